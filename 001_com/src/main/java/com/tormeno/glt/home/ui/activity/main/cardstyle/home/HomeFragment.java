/*
 * Shows a fixed grid of 6, 9 or 12 cards and fills them with service entries. getInstance stores
 * the grid size as an argument, and getContentRes picks the matching layout. initView then walks
 * that layout and collects each card's views in layout order. initData binds entry i to card i,
 * hides cards left with empty names, and wires clicks that either start LoginActivity or open the
 * entry's link and report the click to the server.
 */
package com.tormeno.glt.home.ui.activity.main.cardstyle.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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

/**
 * 6/9/12宫格卡片式Fragment
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    /**
     * Cards in depth-first layout order; initData maps list index i to the i-th element, so the
     * layout order decides where each entry appears.
     */
    List<CardViewItem> cardViewItems = new ArrayList<>();

    public static HomeFragment getInstance(int styleType) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("styleType", styleType);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected int getContentRes() {
        int lyForStyle;
        // Only 6 and 12 are matched; any other value, or a missing argument (default 9), selects
        // the 9-card layout.
        switch (mBundle.getInt("styleType", 9)) {
            case 6:
                lyForStyle = R.layout.fragment_card_style_home_6;
                break;
            case 12:
                lyForStyle = R.layout.fragment_card_style_home_12;
                break;
            default:
                lyForStyle = R.layout.fragment_card_style_home_9;
                break;
        }
        return lyForStyle;
    }

    @Override
    protected void initView(View view) {
        // Cleared first so a second initView call does not append the new view's cards after stale
        // ones.
        cardViewItems.clear();
        findCardView(rootLayout);
    }

    /**
     * Descends only into LinearLayout children, so a CardView inside any other container type is
     * not collected. Each CardView needs a TextView at child 0, a TextView at child 1 and an
     * ImageView at child 2, or the casts throw ClassCastException.
     */
    private void findCardView(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View childAt = linearLayout.getChildAt(i);
            if (childAt instanceof CardView) {
                CardView cardView = (CardView) childAt;
                TextView name = (TextView) cardView.getChildAt(0);
                TextView nameen = (TextView) cardView.getChildAt(1);
                // The second name line is hidden on this grid, though initData still sets its
                // text.
                nameen.setVisibility(View.GONE);
                nameen.setElevation(1);
                ImageView logo = (ImageView) cardView.getChildAt(2);
                cardViewItems.add(new CardViewItem(name, nameen, logo, cardView));
            }
            if (childAt instanceof LinearLayout) {
                findCardView((LinearLayout) childAt);
            }
        }
    }

    public void initData(List<HomeListBean.DataBean.ListBean> listhome) {
        // Returns at once if no cards were found. Otherwise entry i fills card i, so the list must
        // hold no more entries than there are cards.
        if (cardViewItems.size() == 0) return;
        for (int i = 0; i < listhome.size(); i++) {
            CardViewItem cardViewItem = cardViewItems.get(i);
            HomeListBean.DataBean.ListBean listBean = listhome.get(i);
            cardViewItem.getName().setText(ServiceTxtUtil.getText(listBean.getName(), 0));
            cardViewItem.getNameEn().setText(ServiceTxtUtil.getText(listBean.getName(), 1));
            // Color.parseColor throws IllegalArgumentException if the colour string is not a
            // recognised colour format.
            cardViewItem.getCardView().setCardBackgroundColor(Color.parseColor(listBean.getIconColor()));

            Glide.with(mActivity)
                    .load(listBean.getIcon())
                    .into(cardViewItem.getLogo());

            // listBean is a fresh local per iteration, so each card's listener acts on its own
            // entry.
            cardViewItem.getCardView().setOnClickListener(view -> setClickAnimate(view, () -> {
                MyApp.CurrentFeatures = ServiceTxtUtil.getEnText(listBean.getName());
                // An OID of "-1" starts LoginActivity instead of a service, and no click is
                // reported.
                if (listBean.getOID().equals("-1")) {
                    LoginActivity.start(mActivity, "退出学生模式");
                } else {
                    CheckServicePermissionUtil.PermissionGrout = listBean.getRightGroup();
                    CommonUtil.startActivityByLink(mActivity, listBean.getOID(), listBean.getAppType(), listBean.getUrl());
                    /**
                     * 上报服务点击数量接口
                     */
                    createappsclickrecord(listBean.getOID());
                }
            }));
        }
        // Hides cards whose name is empty. With nine cards and seven entries, cards 8 and 9 keep
        // their layout text and are hidden only if it is empty.
        for (CardViewItem cardViewItem : cardViewItems) {
            if (TextUtils.isEmpty(cardViewItem.getName().getText().toString())) {
                cardViewItem.getCardView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the device id, service OID and school code as JSON, runs the response string through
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

        // Success and error are both ignored, so the report never changes the navigation already
        // started; the disposable is kept in mDisposables with the fragment's other subscriptions.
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
}
