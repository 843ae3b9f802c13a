/*
 * Runs a rotating screen saver: it reads a '*'-separated list of page names from SpUtils, turns
 * each recognised name into a fragment and shows them in a ViewPager. The WeakHandler drives the
 * loop: startPlay queues message 0, and handleMessage moves playIndex forward with wrap-around,
 * shows that page and calls startPlay again. Manual swipes update playIndex through the page
 * listener, so the timer carries on from the page the user chose. A ScreenSaverStopMsg event
 * restarts the countdown, and onDestroy drops queued messages and unregisters from EventBus.
 */
package com.tormeno.glt.home.ui.activity.screensaver;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ScreenSaverStopMsg;
import com.tormeno.glt.home.ui.activity.bookranking.BookRankingFragment;
import com.tormeno.glt.home.ui.activity.bookreview.BookReviewFragment;
import com.tormeno.glt.home.ui.activity.booksearch.BookSearchFragment;
import com.tormeno.glt.home.ui.activity.campusselection.main.EvaluateMainFragment;
import com.tormeno.glt.home.ui.activity.counter.CounterFragment;
import com.tormeno.glt.home.ui.activity.fastvideo.FastVideoFragment;
import com.tormeno.glt.home.ui.activity.floatingcabinet.FloatingCabinetFragment;
import com.tormeno.glt.home.ui.activity.graphicpublish.RecommendNewsFragment;
import com.tormeno.glt.home.ui.activity.readingactivities.ReadingActivitiesFragment;
import com.tormeno.glt.home.ui.activity.recommendbook.RecommendBookFragment;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.viewPagerAdapter.TabFragmentPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScreenSaverActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Pages in the order their names appear in the saved setting; the handler also uses its size
     * for wrap-around.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    FragmentManager fragmentManager;
    /**
     * Index of the page now shown, written both by the page listener and by the handler.
     */
    private int playIndex = 0;
    /**
     * The handler holds the activity only through a WeakReference, so queued delayed messages do
     * not hold a strong reference to it.
     */
    WeakHandler handler = new WeakHandler(this);

    @Override
    public int getContentView() {
        return R.layout.activity_screen_saver;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        String screenSaver = SpUtils.getScreenSaver();
        // The "[*]" character class matches a literal asterisk, since a bare "*" is not a valid
        // regex; "A*B" gives ["A", "B"].
        String[] temp = screenSaver.split("[*]");
        for (String s : temp) {
            Fragment fragment = getFragment(s);
            // Names that getFragment does not recognise give null and are skipped.
            if (fragment != null) {
                fragmentList.add(fragment);
            }
        }
        // With no usable page, returning here skips the adapter setup and the EventBus
        // registration.
        if (fragmentList.size() == 0) {
            showToast("暂无屏保数据");
            finish();
            return;
        }
        // A limit equal to the page count keeps every page alive, so rotation never rebuilds a
        // fragment.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(fragmentManager, fragmentList);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                playIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(playIndex);
        EventBus.getDefault().register(this);
        // A single page gets no timer from here, although a later ScreenSaverStopMsg still starts
        // one through pausePlay.
        if (fragmentList.size() > 1) {
            startPlay();
        }
    }

    /**
     * Builds a new fragment for one saved page name by exact string match; any other name returns
     * null.
     */
    public Fragment getFragment(String link) {
        switch (link) {
            case "图书检索":
                return new BookSearchFragment();
            case "外借排行":
                return new BookRankingFragment();
            case "阅读活动":
                return new ReadingActivitiesFragment();
            case "漂流书柜":
                return new FloatingCabinetFragment();
            case "新闻":
                return new RecommendNewsFragment();
            case "数据统计":
                return new CounterFragment();
            case "图书推荐":
                return new RecommendBookFragment();
            case "校园书评":
                return new BookReviewFragment();
            case "知识海报":
                return new FastVideoFragment();
            case "校园评选":
                return new EvaluateMainFragment();
        }
        return null;
    }

    private void startPlay() {
        handler.removeMessages(0);
        // Removing pending message 0 first keeps only one tick queued; the delay is the saved
        // change time times 3000 ms, so a value of 5 waits 15000 ms.
        handler.sendEmptyMessageDelayed(0,  SpUtils.getScreenSaverChangeTime() * 1000 * 3);
    }

    /**
     * Each event restarts the full countdown, so the current page stays at least one more
     * interval.
     */
    @Subscribe
    public void pausePlay(ScreenSaverStopMsg screenSaverStopMsg) {
        startPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queue stops the rotation loop from touching the destroyed activity's views.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    static class WeakHandler extends Handler {
        private WeakReference<ScreenSaverActivity> weakActivity;

        public WeakHandler(ScreenSaverActivity activity) {
            weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Does nothing once the activity has been collected, which also ends the loop because
            // startPlay is not called again.
            if (weakActivity != null && weakActivity.get() != null) {
                ScreenSaverActivity activity = weakActivity.get();
                activity.playIndex++;
                // Wraps to the first page: with 3 pages, index 2 becomes 3 and is reset to 0.
                if (activity.playIndex >= activity.fragmentList.size()) {
                    activity.playIndex = 0;
                }
                activity.viewpager.setCurrentItem(activity.playIndex);
                activity.startPlay();
            }
            super.handleMessage(msg);
        }
    }
}
