// Stand-in for Banner 1.4.x (com.youth.banner): the page coming in grows to full size, the one going out shrinks and fades.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomInTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1, Math.abs(position));
        float scale = 1 - offset * 0.5f;
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - offset);
    }
}
