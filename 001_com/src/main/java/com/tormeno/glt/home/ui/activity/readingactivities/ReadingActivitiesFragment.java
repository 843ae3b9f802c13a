/*
 * Shows reading activities in three groups: ongoing ones in an auto-playing banner with a page
 * indicator, not-started ones in a horizontal list, and past ones in a two-column grid. Each
 * onResume, and each reload from the error state, asks the presenter for the list. The presenter
 * then calls onStart, followed by onComplete with the raw JSON or by onError. onComplete parses
 * the JSON, rebuilds the banner from the ongoing entries and swaps the data of both adapters.
 * Tapping an entry anywhere on the screen opens EventDetailsActivity with that entry's ItemID.
 */
package com.tormeno.glt.home.ui.activity.readingactivities;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.imageLoader.RoundGlideImageLoader;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.readingactivities.eventdetails.EventDetailsActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.pageRecyelerView.PageIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.transformer.CardTransformer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReadingActivitiesFragment extends MVPBaseFragment<ReadingActivitiesContract.View, ReadingActivitiesPresenter> implements ReadingActivitiesContract.View {


    @BindView(R.id.banner)
    Banner mBrImgs;
    @BindView(R.id.indicator)
    PageIndicatorView indicator;
    @BindView(R.id.rcv_new)
    RecyclerView rcvNew;
    @BindView(R.id.rcv_old)
    RecyclerView rcvOld;

    /**
     * Ongoing activities behind the banner, rebuilt on every successful load; the banner click
     * handler maps a page position to an entry here.
     */
    List<ReadingHdBean.DataBean.ListBean> topList = new ArrayList<>();
    /**
     * Not-started activities; the list given to adapterNew, which its click handler reads by the
     * tapped position.
     */
    List<ReadingHdBean.DataBean.ListBean> centerList = new ArrayList<>();
    /**
     * Past activities; the list given to adapterOld, which its click handler reads by the tapped
     * position.
     */
    List<ReadingHdBean.DataBean.ListBean> bottomList = new ArrayList<>();
    AdapterNew adapterNew;
    AdapterOld adapterOld;

    @Override
    protected int getContentRes() {
        return R.layout.activity_activities_center;
    }

    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);
        // A negative page margin lets neighbouring banner pages overlap by 5 pixels.
        mBrImgs.viewPager.setPageMargin(-5);
        // The banner waits 5000 ms before it auto-scrolls to the next page.
        mBrImgs.setDelayTime(5000);
        mBrImgs.setBannerStyle(6);
        mBrImgs.setIndicatorGravity(BannerConfig.CENTER);
        mBrImgs.setPageTransformer(true, new CardTransformer());

        rcvNew.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        rcvNew.setAdapter(adapterNew = new AdapterNew(centerList));
        // The empty layout is shown whenever the not-started list holds no entries.
        adapterNew.setEmptyView(R.layout.rcv_empty_new_huodong, rcvNew);
        adapterNew.setOnItemClickListener((adapter, view1, position) -> {
            playClickSound();
            CommonUtil.startActivity(mActivity, EventDetailsActivity.class, centerList.get(position).getItemID());
        });

        // Two columns, so past activities fill in row by row, two to a row.
        rcvOld.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rcvOld.setAdapter(adapterOld = new AdapterOld(bottomList));
        adapterOld.setEmptyView(R.layout.rcv_empty_old_huodong, rcvOld);
        adapterOld.setOnItemClickListener((adapter, view12, position) -> {
            playClickSound();
            CommonUtil.startActivity(mActivity, EventDetailsActivity.class, bottomList.get(position).getItemID());
        });

        // Retrying from the error state issues the same request as onResume.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                mPresenter.GetActivityList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than only in initView reloads the lists each time the screen comes
        // back, for example after returning from the details page.
        mPresenter.GetActivityList();
    }

    @Override
    public void onStart(Disposable disposable) {
        // The subscription joins the fragment's other disposables, and the loading state is shown
        // until onComplete or onError replaces it.
        mDisposables.add(disposable);
        loadingLayout.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void onComplete(String response) {
        ReadingHdBean readingHdBean = new MyGson().fromJson(response, ReadingHdBean.class);
        // A server-flagged error goes through onError with the server's own message, and the
        // previous lists stay as they were.
        if (readingHdBean.isIserror()) {
            onError(readingHdBean.getErrormsg());
            return;
        }
        // Clearing first keeps repeated loads from stacking duplicate banner entries.
        topList.clear();
        ReadingHdBean.DataBean data = readingHdBean.getData();
        topList.addAll(data.getOngoingList());
        List<String> strings = new ArrayList<>();
        for (ReadingHdBean.DataBean.ListBean listBean : topList) {
            // getItemImg turns a missing image into an empty string, so every ongoing entry still
            // gets its own banner slot.
            strings.add(listBean.getItemImg());
        }
        // Placeholder images keep the banner populated when nothing is ongoing
        if (strings.size() == 0) {
            strings.add("");
            strings.add("");
            strings.add("");
        }
        // The indicator is sized to the banner's page count, placeholders included, so with no
        // ongoing entries it shows three dots.
        indicator.initIndicator(strings.size());
        // Banner images are drawn with 10 dp rounded corners.
        mBrImgs.setImages(strings).setImageLoader(new RoundGlideImageLoader(SizeUtils.dp2px(10.0F))).start();
        mBrImgs.setOnBannerListener(position -> {
            playClickSound();
            // Placeholder pages have no matching entry: with topList empty, page 0 fails 0 < 0, so
            // the tap only plays the sound.
            if (position < topList.size()) {
                CommonUtil.startActivity(mActivity, EventDetailsActivity.class, topList.get(position).getItemID());
            }
        });

        mBrImgs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the separate indicator in step with the banner's selected page.
                indicator.setSelectedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapterNew.replaceData(data.getNotStartedList());
        adapterOld.replaceData(data.getHistoryList());
        // Success is set only after the banner and both lists are filled.
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void onError(String errorMsg) {
        // The error state is where the reload listener set in initView can start another fetch.
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(errorMsg);
    }

    @Override
    public void onStop() {
        // Halts the auto-play that start() began in onComplete while the screen is not visible.
        mBrImgs.stopAutoPlay();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds not-started activities; the row layout is chosen from SpUtils.getStyle() once, when
     * the adapter is built, so a later style change needs a new adapter.
     */
    static class AdapterNew extends BaseQuickAdapter<ReadingHdBean.DataBean.ListBean, BaseViewHolder> {


        AdapterNew(List<ReadingHdBean.DataBean.ListBean> data) {
            super(SpUtils.getStyle() == 1 ? R.layout.item_huodong_new : R.layout.child_item_reading_huodong, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReadingHdBean.DataBean.ListBean item) {
            // If an image fails to load, the default book icon is shown instead.
            RequestOptions options = new RequestOptions().error(R.drawable.icon_default_book);
            Glide.with(mContext).load(item.getItemImg()).apply(options).into((ImageView) helper.getView(R.id.iv_img));

            // The deadline line is a label from ServiceTxtUtil, a space and the sign-up end time;
            // tv_sj joins start and end with a bare dash.
            helper.setText(R.id.tv_name, item.getItemTitle())
                    .setText(R.id.tv_jlsj, ServiceTxtUtil.getEnText("报名截止") + " " + item.getSignEndTime())
            .setText(R.id.tv_sj, item.getItemStartTime() + "-" + item.getItemEndTime());
        }
    }

    /**
     * Binds past activities with the same style rule, showing only title, image and a date range
     * with a spaced dash.
     */
    static class AdapterOld extends BaseQuickAdapter<ReadingHdBean.DataBean.ListBean, BaseViewHolder> {


        AdapterOld(List<ReadingHdBean.DataBean.ListBean> data) {
            super(SpUtils.getStyle() == 1 ? R.layout.item_huodong_old : R.layout.child_item_reading_huodong, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReadingHdBean.DataBean.ListBean item) {
            RequestOptions options = new RequestOptions().error(R.drawable.icon_default_book);
            Glide.with(mContext).load(item.getItemImg()).apply(options).into((ImageView) helper.getView(R.id.iv_img));

            helper.setText(R.id.tv_name, item.getItemTitle())
                    .setText(R.id.tv_sj, item.getItemStartTime() + " - " + item.getItemEndTime());

        }
    }

}
