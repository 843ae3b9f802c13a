/*
 * Screen with three tabs whose ViewPager pages are ActivityRecordFragment instances, created from
 * each tab's index. The TabLayout is linked to the pager, then given a line indicator and text
 * that turns bold on the selected tab. The back row closes the screen.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.widget.tablayout.BaseText;
import com.tormeno.glt.home.widget.tablayout.LinearIndicator;

public class ActivityRecordActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab order matters: each index becomes the fragment's position, and the fragment reads 1 and
     * 2 as score-type filters. The array length also sets the page count.
     */
    private String[] title = {"全部","加分","扣除积分"};

    @Override
    public int getContentView() {
        return R.layout.activity_activity_record;
    }

    @Override
    public void initView() {
        isShowBack = false;
        isScreenSaver = true;

        initTabLayout();
    }

    /**
     * TabLayout初始化
     */
    public void initTabLayout() {
        CustomFragmentAdapter fragmentAdapter = new CustomFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        // The adapter is set first, so setupWithViewPager can build one tab per page and take its
        // labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        LinearIndicator linearIndicator = new LinearIndicator();
        linearIndicator.bindTabLayout(tabLayout);
        // The indicator is 4 dp tall and 30 dp wide, converted to pixels for the current screen
        // density.
        linearIndicator.setHeight(SizeUtils.dp2px(4)).setWidth(SizeUtils.dp2px(30));
        linearIndicator.bind();

        //文字
        BaseText baseText = new BaseText();
        baseText.bindTabLayout(tabLayout);
        baseText.setNormalTextBold(false).setSelectTextBold(true);
        baseText.bind();
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    class CustomFragmentAdapter extends FragmentPagerAdapter {
        public CustomFragmentAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment yet
            // for that position, so each tab's fragment is created once and reused after that.
            return ActivityRecordFragment.newInstance(position);
        }

        /**
         * The empty body skips the default detach, so a page that leaves the pager's range stays
         * in place and keeps its loaded list.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        @Override
        public CharSequence getPageTitle(int position) {

            return title[position];
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }
}
