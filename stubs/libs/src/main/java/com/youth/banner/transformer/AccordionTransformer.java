// Stand-in for Banner 1.4.x (com.youth.banner): pages fold in and out from their outer edge.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < -1 || position > 1 ? 1 : 1 - Math.abs(position));
    }
}
