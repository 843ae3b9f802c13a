// Stand-in for the Banner 1.4.x fork the project used (com.youth.banner): a looping ViewPager of images shown
// through an ImageLoaderInterface, with auto play, a dot indicator and a public viewPager.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    // banner styles: only the circle indicator is drawn here; any other style (e.g. 6) shows none
    private static final int CIRCLE_INDICATOR = 1;
    // indicator gravities
    private static final int LEFT = 5, RIGHT = 7;

    public ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private int bannerStyle = CIRCLE_INDICATOR;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable autoTask = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1 && autoPlay) {
                int current = viewPager.getCurrentItem();
                // past the last image: go on from the first one's own page
                if (current > images.size()) viewPager.setCurrentItem(current = 1, false);
                viewPager.setCurrentItem(current + 1);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null)
                    pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                for (int i = 0; i < indicator.getChildCount(); i++)
                    indicator.getChildAt(i).setBackground(dot(i == real));
                if (pageChangeListener != null) pageChangeListener.onPageSelected(real);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // the extra pages at both ends stand for the last and the first image: jump to the real one
                int count = images.size();
                // The jump off an end page to its real page happens only once scrolling is idle
                // here, while Banner 1.4.x also makes that jump when a drag starts.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) viewPager.setCurrentItem(count, false);
                    else if (current == count + 1) viewPager.setCurrentItem(1, false);
                }
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private int toRealPosition(int position) {
        int count = images.size();
        if (count <= 1) return 0;
        return ((position - 1) % count + count) % count;
    }

    private GradientDrawable dot(boolean selected) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? Color.WHITE : Color.argb(136, 128, 128, 128));
        return dot;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        int gravity = type == LEFT ? Gravity.START : type == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        indicator.requestLayout();
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            return setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            // A transformer class that cannot be created throws here, while Banner 1.4.x only logs
            // the failure and goes on without a page animation.
            throw new IllegalArgumentException(e);
        }
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    /** Builds the pages and the indicator from the images set, and starts auto play. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        int count = images.size();
        List<View> pages = new ArrayList<>();
        // with more than one image the pager gets the last image before the first and the first after the last
        for (int i = count > 1 ? -1 : 0; i < (count > 1 ? count + 1 : count); i++) {
            int real = (i + count) % count;
            View page = imageLoader == null ? null : imageLoader.createImageView(getContext());
            if (page == null) page = new ImageView(getContext());
            if (page instanceof ImageView) ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(real), page);
            page.setOnClickListener(v -> {
                if (listener != null) listener.OnBannerClick(real);
            });
            pages.add(page);
        }
        indicator.removeAllViews();
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dot.setBackground(dot(i == 0));
            indicator.addView(dot, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        if (autoPlay) startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(autoTask);
        handler.postDelayed(autoTask, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoTask);
    }

    /** Stops auto play and drops every pending task of the banner. */
    public void releaseBanner() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a finger on the banner holds auto play until it lifts
        if (autoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) stopAutoPlay();
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }
}
