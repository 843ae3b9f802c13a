// Stand-in for the Banner 1.4.x fork the project used (com.youth.banner): the current page lies on top as a card,
// its neighbours smaller and dimmed beside it.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1, Math.abs(position));
        float scale = 1 - offset * (1 - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - offset * 0.4f);
        page.setTranslationZ(-offset);
    }
}
