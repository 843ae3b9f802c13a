/*
 * Shows a centered horizontal row of dots as a page indicator, where the selected dot is drawn
 * twice as wide as the others. Sizes are converted from dp to pixels once at construction.
 * initIndicator builds the dots, and setSelectedPage then moves the highlight. The selected
 * drawable is chosen from SpUtils.getStyle(): style 1 uses bg_indicator_on and any other value
 * uses yuan_911.
 */
package com.tormeno.glt.home.widget.pageRecyelerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面指示器
 */
public class PageIndicatorView extends LinearLayout {

    private Context mContext = null;
    private int dotWSize = 6;                            // 定义点的宽
    private int dotHSize = 6;                            // 定义点的高
    private int margins = 2;                            // 定义点的间距

    private List<View> indicatorViews = null;            // 存储指示器视图数组
    LayoutParams paramsOff;
    LayoutParams paramsOn;
    private int color;

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        setGravity(Gravity.CENTER);                // 设置组件居中
        setOrientation(LinearLayout.HORIZONTAL);// 设置线性排列方式为水平
        // 计算尺寸
        dotWSize = SizeUtils.dp2px(dotWSize);
        dotHSize = SizeUtils.dp2px(dotHSize);
        margins = SizeUtils.dp2px(margins);
    }

    /**
     * 创建指示器视图
     *
     * @param count 指示器的个数
     * @param index 默认显示的索引，超出范围时选中最后一个
     */
    public void initIndicator(int count, int index) {
        // The default color comes from the textBlue resource and is handed to the three-argument
        // overload, which does the actual building.
        color = getResources().getColor(R.color.textBlue);
        initIndicator(count, index, color);
    }

    /**
     * 创建指示器视图
     *
     * @param count 指示器的个数
     * @param index 默认显示的索引，超出范围时选中最后一个
     * @param color 指示器颜色
     */
    public void initIndicator(int count, int index, int color) {
        this.color = color;
        // The first call creates the list; later calls remove the old dots from both the list and
        // the layout before rebuilding, so counts never accumulate.
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<View>();
        } else {
            indicatorViews.clear();
            removeAllViews();
        }
        // 初始化关闭点的样式
        paramsOff = new LayoutParams(dotWSize, dotHSize);
        paramsOff.setMargins(margins, margins, margins, margins);

        // 初始化开启点的样式
        paramsOn = new LayoutParams(dotWSize * 2, dotHSize);
        // The selected dot is dotWSize*2 wide; with the 6 dp defaults that is a 12 by 6 dp pill
        // beside 6 by 6 dp dots, and both kinds get the 2 dp margin on all four sides.
        paramsOn.setMargins(margins, margins, margins, margins);

        // 创建页面指示器
        View view = null;
        for (int i = 0; i < count; i++) {
            // 创建关闭的视图
            view = new View(mContext);
            view.setBackgroundResource(R.drawable.yuan_huise);
            addView(view, paramsOff);
            // 将其加入到指示器集合
            indicatorViews.add(view);
        }
        // Example: count 4 with index 2 widens the third dot, while index 4 or higher goes to the
        // else branch and widens the fourth.
        if (indicatorViews.size() > 0 && index < indicatorViews.size()) {
            // 创建要开启的视图，并设置它的基本样式
            view = indicatorViews.get(index);
            view.setLayoutParams(paramsOn);
            view.setBackgroundResource(SpUtils.getStyle() == 1 ? R.drawable.bg_indicator_on : R.drawable.yuan_911);
        } else {
            // With count 0 the old dots are already cleared and there is nothing to highlight.
            if (indicatorViews.size() == 0) return;
            view = indicatorViews.get(indicatorViews.size() - 1);
            view.setLayoutParams(paramsOn);
            view.setBackgroundResource(SpUtils.getStyle() == 1 ? R.drawable.bg_indicator_on : R.drawable.yuan_911);
        }
    }


    /**
     * 创建指示器视图，默认选中第一个点
     *
     * @param count
     */
    public void initIndicator(int count) {
        initIndicator(count, 0);
    }

    /**
     * 设置当前选中的页
     *
     * @param selected 选中的索引
     */
    public void setSelectedPage(int selected) {
        // Nothing to update until initIndicator has created the dot list.
        if (indicatorViews == null) return;
        // 设置当前页
        for (int i = 0; i < indicatorViews.size(); i++) {
            View view = indicatorViews.get(i);
            // Each pass resets every dot, so at most one is wide and highlighted; an index outside
            // 0..count-1 leaves every dot in the normal state.
            if (i == selected) {
                view.setLayoutParams(paramsOn);
                view.setBackgroundResource(SpUtils.getStyle() == 1 ? R.drawable.bg_indicator_on : R.drawable.yuan_911);

            } else {
                // 设置为非选中
                view.setBackgroundResource(R.drawable.yuan_huise);
                view.setLayoutParams(paramsOff);
            }
        }
    }
}
