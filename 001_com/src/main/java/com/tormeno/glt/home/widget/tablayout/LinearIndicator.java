package com.tormeno.glt.home.widget.tablayout;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A line indicator under the selected tab, in the selected tab text colour, with rounded ends.
 */
public class LinearIndicator extends CustomIndicator {

    @Override
    protected Drawable createDrawable() {
        GradientDrawable line = new GradientDrawable();
        int color = mTabLayout.getTabTextColors() == null ? 0xFF3385FF
                : mTabLayout.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0xFF3385FF);
        line.setColor(color);
        line.setCornerRadius(mHeight > 0 ? mHeight / 2f : 0);
        return line;
    }
}
