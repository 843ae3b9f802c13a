/*
 * Shows the server's app list as a tappable grid and opens the chosen entry. initView builds the
 * grid and adapter, then asks the presenter to load the list, which answers through onComplete or
 * onError. onComplete parses the JSON, keeps only student apps unless the intent's "all" extra is
 * true, and refills the adapter. A tap stores the entry's title text in a shared static field, and
 * for ordinary entries also its rights group, before navigating. It then asks the presenter to log
 * the click.
 */
package com.tormeno.glt.home.ui.activity.allapp;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the apps from the server (in student mode only the student apps, unless opened with "all"). A tap opens the app's link, or, for the entry with OID "-1",
 * the login screen to leave student mode.
 */
public class AllAppActivity extends MVPBaseActivity<AllAppContract.View, AllAppPresenter> implements AllAppContract.View {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    Adapter adapter;
    /**
     * Passed to the adapter as its data and indexed by adapter position in the click handler, so a
     * tap reads the entry at that place in this list.
     */
    List<HomeListBean.DataBean.ListBean> listBeans = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_class_card_all_app;
    }

    @Override
    public void initView() {
        // Four columns in portrait and six otherwise; for example, 10 apps in portrait fill rows
        // of 4, 4 and 2.
        rcv.setLayoutManager(new GridLayoutManager(mContext, CommonUtil.isPortrait() ? 4 : 6));
        rcv.setAdapter(adapter = new Adapter(listBeans));


        // The body runs as the callback of setClickAnimate, not directly on the tap, and the click
        // record is sent for every entry, the "-1" entry included.
        adapter.setOnItemClickListener((adapter, view, position) -> setClickAnimate(view, () -> {
                    //列表跳转
                    HomeListBean.DataBean.ListBean listBean = listBeans.get(position);
                    //用于显示标题
                    MyApp.CurrentFeatures = ServiceTxtUtil.getEnText(listBean.getName());
                    //跳转
                    if (listBean.getOID().equals("-1")) {
                        //退出学生模式
                        LoginActivity.start(mContext, "退出学生模式");
                    } else {
                        //存一下 当前用户拥有的权限
                        CheckServicePermissionUtil.PermissionGrout = listBean.getRightGroup();
                        CommonUtil.startActivityByLink(mContext, listBean.getOID(), listBean.getAppType(), listBean.getUrl());
                    }
                    //记录一下点击数量
                    mPresenter.createappsclickrecord(listBean.getOID());
                })
        );
        // Called last, after the adapter exists, because onComplete writes into it.
        mPresenter.loadMainList();
    }


    @Override
    public void onComplete(String response) {
        try {
            HomeListBean homeListBean = new MyGson().fromJson(response, HomeListBean.class);
            // When the server flags an error, the grid keeps its current data and the screen stays
            // open.
            if (!homeListBean.isIserror()) {
                // The "all" extra defaults to false, so a plain launch shows only what
                // CommonUtil.studentApps keeps.
                List<HomeListBean.DataBean.ListBean> list = getIntent().getBooleanExtra("all", false) ? homeListBean.getData().getList() : CommonUtil.studentApps(homeListBean.getData().getList());
                adapter.replaceData(list);
            }
        } catch (Exception e) {
            showToast("数据解析异常");
            finish();
        }
    }

    @Override
    public void onError(String errorMsg) {
        // loadMainList passes a fixed retry message here rather than the underlying error text.
        showToast(errorMsg);
        finish();
    }


    @OnClick(R.id.hp_cv_back)
    public void onViewClicked(View view) {
        setClickAnimate(view, () -> {
            finish();
        });
    }


    class Adapter extends BaseQuickAdapter<HomeListBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<HomeListBean.DataBean.ListBean> data) {
            super(R.layout.item_class_card_all_app, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeListBean.DataBean.ListBean item) {
            CardView cardView;
            ImageView ivLogo;

            cardView = helper.getView(R.id.card_app_color);
            ivLogo = helper.getView(R.id.iv_logo);

            // Color.parseColor throws on a string it cannot parse, so each entry's icon color has
            // to be a valid color string such as "#3F51B5".
            cardView.setCardBackgroundColor(Color.parseColor(item.getIconColor()));
            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getName()));
            // Only the decoded resource is cached on disk, not the original download.
            Glide.with(mContext)
                    .load(item.getIcon())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(ivLogo);

        }
    }
}
