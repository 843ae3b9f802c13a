/*
 * Shows the app catalog: a banner on top and a vertical list of app categories, each holding a
 * grid of app icons. initView wires the list adapter and a reload action, then asks the presenter
 * for the app list and for the banner. Results come back through onStart, onComplete, onError,
 * loadBanner and loadBannerErr. The outer Adapter binds one category per row and builds a
 * ChildAdapter for that category's apps. Tapping an app stores its right group in
 * CheckServicePermissionUtil and opens AppInfoActivity with that app.
 */
package com.tormeno.glt.home.ui.activity.applist;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.imageLoader.GlideImageLoader;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.appinfo.AppInfoActivity;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.youth.banner.Banner;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends MVPBaseFragment<AppListContract.View, AppListPresenter>
        implements AppListContract.View {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.banner)
    Banner banner;
    List<AllAppBean.DataBean.ListBean> listBeans = new ArrayList<>();
    Adapter adapter;

    @Override
    protected int getContentRes() {
        return R.layout.activity_app_list;
    }

    @Override
    protected void initView(View view) {
        initTitle("");

        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.setAdapter(adapter = new Adapter(listBeans));

        // Reloading refetches only the app list, not the banner.
        loadingLayout.setOnReloadListener(v -> mPresenter.loadAllApp());

        mPresenter.loadAllApp();

        mPresenter.loadBanner();

    }

    @Override
    public void onStart(Disposable d) {
        // Both requests call this, so each one adds its disposable and switches the loading layout
        // to Loading.
        mDisposables.add(d);
        loadingLayout.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void onComplete(String string) {
        AllAppBean appBean = new MyGson().fromJson(string, AllAppBean.class);
        // Order matters: a server error takes precedence over the count, and a zero count shows
        // Empty without looking at the list.
        if (appBean.isIserror()) {
            showToast(appBean.getErrormsg());
            loadingLayout.setStatus(LoadingLayout.Error);
            return;
        }
        if (appBean.getData().getCount() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            return;
        }
        // Only on this path does the list receive new data and the layout reach Success.
        adapter.replaceData(appBean.getData().getList());
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void onError(String err) {
        // The message argument is not shown; the loading layout's error state stands for any
        // failure.
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void loadBanner(String s) {
        BannerBean bean= new MyGson().fromJson(s, BannerBean.class);
        if (bean.isIserror()) {
            // A server error shows the numeric error code and leaves the banner without images.
            showToast(bean.getErrorcode());
            return;
        }
        // The list holds one URL per banner entry for the current orientation, or a single empty
        // string when there are no entries.
        List<String> list = bean.getData().getList();
        banner.setImages(list)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    public void loadBannerErr(String s) {
        // The message is ignored; a single empty entry gives the banner one blank slot rather than
        // none.
        List<String> strings = new ArrayList<>();
        strings.add("");
        banner.setImages(strings)
                .setImageLoader(new GlideImageLoader())
                .start();
    }


    class Adapter extends BaseQuickAdapter<AllAppBean.DataBean.ListBean, BaseViewHolder> {
        Adapter(List<AllAppBean.DataBean.ListBean> data) {
            // The row layout depends on the stored style, which the presenter reads.
            super(mPresenter.getItemAppTypeRes(), data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllAppBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_type, ServiceTxtUtil.getEnText(item.getName()));
            View lineView = helper.getView(R.id.v_line);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // each category needs a valid color such as #FF8800; the one value colors both the
            // line and the card.
            int color = Color.parseColor(item.getColor());
            lineView.setBackgroundColor(color);
            CardView cardView = helper.getView(R.id.card_line);
            cardView.setCardBackgroundColor(color);

            RecyclerView rcvApp = helper.getView(R.id.rcv_app);
            // Five columns in portrait and ten in landscape; for example, 12 apps fill three
            // portrait rows (5, 5, 2) or two landscape rows (10, 2).
            rcvApp.setLayoutManager(new GridLayoutManager(mContext, CommonUtil.isPortrait() ? 5 : 10));
            // A new child adapter is built on every bind, so a recycled row shows the apps of the
            // category it is now bound to.
            ChildAdapter childAdapter = new ChildAdapter(item.getApps());
            rcvApp.setAdapter(childAdapter);
            childAdapter.setOnItemClickListener((adapter, view, position) -> setClickAnimate(view, () -> {
                // The app is read by position from this row's list only when the click animation's
                // callback runs.
                AllAppBean.DataBean.ListBean.AppsBean appsBean = item.getApps().get(position);

                // Written to a static field before the activity starts, so it holds the right
                // group of the most recently opened app.
                CheckServicePermissionUtil.PermissionGrout = appsBean.getRightGroup();

                CommonUtil.startActivity(mContext, AppInfoActivity.class, appsBean);
            }));
        }


        class ChildAdapter extends BaseQuickAdapter<AllAppBean.DataBean.ListBean.AppsBean, BaseViewHolder> {
            public ChildAdapter(List<AllAppBean.DataBean.ListBean.AppsBean> data) {
                super(mPresenter.getItemAppListRes(), data);
            }

            @Override
            protected void convert(BaseViewHolder helper, AllAppBean.DataBean.ListBean.AppsBean item) {
                CardView cardBgColor = helper.getView(R.id.card_bg_color);
                CardView cardAppColor = helper.getView(R.id.card_app_color);
                // The icon color fills the inner card and the icon shadow fills the outer one;
                // both go through Color.parseColor and must be valid color strings.
                cardAppColor.setCardBackgroundColor(Color.parseColor(item.getIconColor()));
                cardBgColor.setCardBackgroundColor(Color.parseColor(item.getIconShadow()));
                helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getName()));
                ImageView imageView = helper.getView(R.id.iv_logo);
                Glide.with(mContext).load(item.getIcon()).into(imageView);

            }
        }
    }
}
