// Stand-in for Banner 1.4.x (com.youth.banner): page animations to pass to Banner.setBannerAnimation.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.AccordionTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;
}
