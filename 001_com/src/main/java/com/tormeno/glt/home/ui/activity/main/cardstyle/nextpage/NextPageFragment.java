/*
 * Shows further service entries in a scrolling grid of cards, three columns in portrait and six
 * otherwise. initView builds the RecyclerView and its adapter over listNext, and initData swaps in
 * new entries. Adapter.convert binds each entry to a card's name texts, background colour and
 * icon. A tap on a card either starts LoginActivity or opens the entry's link and reports the
 * click to the server.
 */
package com.tormeno.glt.home.ui.activity.main.cardstyle.nextpage;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NextPageFragment extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    Adapter adapter;
    /**
     * The same list object backs the adapter and is read by position in the click handler, so both
     * see the same entries.
     */
    List<HomeListBean.DataBean.ListBean> listNext = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.fragment_card_style_next_page;
    }

    @Override
    protected void initView(View view) {
        // The column count is fixed when the view is built, with CommonUtil.isPortrait choosing
        // between 3 and 6.
        rcv.setLayoutManager(new GridLayoutManager(mActivity, CommonUtil.isPortrait() ? 3 : 6));
        adapter = new Adapter(listNext);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> setClickAnimate(view1, () -> {
            // Looks up the tapped entry by adapter position in listNext, which relies on
            // replaceData filling this same list.
            HomeListBean.DataBean.ListBean listBean = listNext.get(position);
            MyApp.CurrentFeatures = ServiceTxtUtil.getEnText(listBean.getName());
            // An OID of "-1" starts LoginActivity instead of a service and sends no click report.
            if (listBean.getOID().equals("-1")) {
                LoginActivity.start(mActivity, "退出学生模式");
            } else {
                // Stored in a static field before the link is opened.
                CheckServicePermissionUtil.PermissionGrout = listBean.getRightGroup();
                CommonUtil.startActivityByLink(mActivity, listBean.getOID(), listBean.getAppType(), listBean.getUrl());
                /**
                 * 上报服务点击数量接口
                 */
                createappsclickrecord(listBean.getOID());
            }
        }));
    }

    /**
     * The parameter shadows the listNext field. Entries passed before initView has created the
     * adapter are dropped, since adapter is still null.
     */
    public void initData(List<HomeListBean.DataBean.ListBean> listNext) {
        if (adapter != null) {
            adapter.replaceData(listNext);
        }
    }

    /**
     * Posts the device id, service OID and school code as JSON, checks the response string with
     * CheckServiceMessageUtil.check and parses it into a BaseBean.
     */
    public void createappsclickrecord(String appsOid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", SpUtils.getAndroidDeviceId());
        jsonObject.put("appsOid", appsOid);
        jsonObject.put("schoolID", SpUtils.getCode());
        jsonObject.put("content", "");
        Observable<BaseBean> baseBeanObservable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()
                + "micro/dc/open/library/appsclickrecord/createappsclickrecord")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class));

        // Success and error are ignored; the disposable is kept in mDisposables with the
        // fragment's other subscriptions.
        baseBeanObservable.compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {

                    }

                    @Override
                    public void onError(String errMsg) {

                    }
                });
    }

    /**
     * Binds entries to the item_home card layout, with the constructor's list as the adapter's
     * data.
     */
    class Adapter extends BaseQuickAdapter<HomeListBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<HomeListBean.DataBean.ListBean> data) {
            super(R.layout.item_home, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeListBean.DataBean.ListBean listBean) {
            // The item root must be a CardView with TextView, TextView and ImageView as children
            // 0, 1 and 2, or the casts throw. Unlike HomeFragment, the second name line stays
            // visible here.
            CardView cardView = (CardView) helper.itemView;
            TextView name = (TextView) cardView.getChildAt(0);
            TextView nameen = (TextView) cardView.getChildAt(1);
            nameen.setElevation(1);
            ImageView logo = (ImageView) cardView.getChildAt(2);
            name.setText(ServiceTxtUtil.getText(listBean.getName(), 0));
            nameen.setText(ServiceTxtUtil.getText(listBean.getName(), 1));
            // Color.parseColor throws IllegalArgumentException if the colour string is not a
            // recognised format.
            cardView.setCardBackgroundColor(Color.parseColor(listBean.getIconColor()));
            Glide.with(mActivity).load(listBean.getIcon()).into(logo);
        }
    }
}
