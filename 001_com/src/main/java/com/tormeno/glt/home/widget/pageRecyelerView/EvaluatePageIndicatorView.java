/*
 * Draws a centered horizontal row of dot views as a page indicator. The constructors convert the
 * dot width, height and margin from dp to pixels once. initIndicator then builds the dots.
 * setSelectedPage only has an effect after that, since it returns at once while no dot list
 * exists. Both methods swap each dot between a normal and a selected drawable and between two
 * layout-param objects, which are the same size here.
 */
package com.tormeno.glt.home.widget.pageRecyelerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面指示器
 */
public class EvaluatePageIndicatorView extends LinearLayout {

    private Context mContext = null;

    private int dotWSize = 8;							// 定义点的宽
    private int dotHSize = 8;							// 定义点的高
    private int margins = 4;							// 定义点的左右间距

    private List<View> indicatorViews = null;			// 存储指示器视图数组
    LayoutParams paramsOff;
    LayoutParams paramsOn;
    /**
     * Number of dots last built by initIndicator; stays 0 until it is called.
     */
    private int count = 0;

    public int getCount() {
        return count;
    }

    public EvaluatePageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EvaluatePageIndicatorView(Context context) {
        this(context, null);
    }

    public EvaluatePageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     * @param context
     */
    private void init(Context context) {
        // Runs once from the three-argument constructor, which the other two delegate to; the dp
        // fields are overwritten with pixel values, so running this again would scale them twice.
        mContext = context;
        setGravity(Gravity.CENTER);				// 设置组件居中
        setOrientation(LinearLayout.HORIZONTAL);// 设置线性排列方式为水平
        // 计算尺寸
        dotWSize = SizeUtils.dp2px(dotWSize);
        dotHSize = SizeUtils.dp2px(dotHSize);
        margins = SizeUtils.dp2px(margins);
    }

    /**
     * 创建指示器视图
     * @param count			// 指示器的个数
     * @param index			// 默认显示的索引，超出范围时选中最后一个
     */
    public void initIndicator(int count, int index) {
        // The first call creates the list; later calls drop the old dots from both the list and
        // the layout so repeated calls do not add up.
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<View>();
        } else {
            indicatorViews.clear();
            removeAllViews();
        }
        this.count = count;
        // 初始化关闭点的样式
        paramsOff = new LayoutParams(dotWSize, dotHSize);
        paramsOff.setMargins(margins, 0, margins, 0);
        // 初始化开启点的样式
        paramsOn  = new LayoutParams(dotWSize, dotHSize);
        // Off and on params are both dotWSize by dotHSize with horizontal margins only, so
        // selecting a dot changes its drawable but not its size.
        paramsOn.setMargins(margins, 0, margins, 0);
        // 创建页面指示器
        View view = null;
        for (int i = 0; i < count; i++) {
            // 创建关闭的视图
            view = new View(mContext);
            view.setBackgroundResource(R.mipmap.ic_evaluate_indicator_normal);
            addView(view, paramsOff);
            // 将其加入到指示器集合
            indicatorViews.add(view);
        }
        // Example: count 3 with index 1 selects the second dot, while index 5, or any index of
        // count or more, falls to the else branch and selects the third.
        if(indicatorViews.size()>0&&index<indicatorViews.size()) {
            // 创建要开启的视图，并设置它的基本样式
            view = indicatorViews.get(index);
            view.setLayoutParams(paramsOn);
            view.setBackgroundResource(R.mipmap.ic_evaluate_indicator_selected);
        }else{
            // With count 0 there is nothing to select, so the method stops after clearing the old
            // dots.
            if(indicatorViews.size()==0) return;
            view = indicatorViews.get(indicatorViews.size()-1);
            view.setLayoutParams(paramsOn);
            view.setBackgroundResource(R.mipmap.ic_evaluate_indicator_selected);
        }
    }

    /**
     * 创建指示器视图，默认选中第一个点
     * @param count
     */
    public void initIndicator(int count) {
        initIndicator(count, 0);
    }

    /**
     * 设置当前选中的页
     * @param selected		// 选中的索引
     */
    public void setSelectedPage(int selected) {
        // Before the first initIndicator there are no dots, so the call does nothing.
        if(indicatorViews == null) return;
        // 设置当前页
        for (int i = 0; i < indicatorViews.size(); i++) {
            View view = indicatorViews.get(i);
            // Every dot is reset on each call, so only the dot at selected is highlighted; an
            // index outside 0..count-1 leaves all dots unselected.
            if(i == selected) {
                view.setLayoutParams(paramsOn);
                view.setBackgroundResource(R.mipmap.ic_evaluate_indicator_selected);
            } else {
                // 设置为非选中
                view.setBackgroundResource(R.mipmap.ic_evaluate_indicator_normal);
                view.setLayoutParams(paramsOff);
            }
        }
    }
}
