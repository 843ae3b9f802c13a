/*
 * Shows the sign-in screen for one reading activity and signs users in as they are identified.
 * initView lists the permitted entry methods and requests the activity info. loadEventSignBean
 * fills the header, counts and entrant grid, and on the first load adds a GetUserInfoFragment.
 * Identified users arrive as GetUsetInfoMsg events on EventBus and pass the presenter's
 * isNeedReturn filter. They come back through sign and trigger EnterActivity, and onComplete then
 * reloads the info so the counts and grid refresh.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventsign;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baiduTTS.BaiduTTSUtil;
import com.tormeno.glt.home.bean.GetUsetInfoMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.fragment.getuserinfo.GetUserInfoFragment;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventSignFragment extends MVPBaseFragment<EventSignContract.View, EventSignPresenter> implements EventSignContract.View {
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.iv_hb)
    ImageView ivHb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sj)
    TextView tvSj;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_ybm)
    TextView tvYbm;
    @BindView(R.id.tv_yqd)
    TextView tvYqd;
    /**
     * Wraps userBeans. Later loads swap its rows through replaceData.
     */
    Adapter adapter;
    /**
     * Null until the first successful load, then the same instance is kept across reloads.
     */
    GetUserInfoFragment fragment;

    List<EventSignBean.DataBean.UserBean> userBeans = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_event_sign;
    }

    @Override
    protected void initView(View view) {
        // Six entrants per grid row.
        rcv.setLayoutManager(new GridLayoutManager(mActivity, 6));
        rcv.setAdapter(adapter = new Adapter(userBeans));
        adapter.setEmptyView(R.layout.rcv_empty_page, rcv);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each permitted method adds its label followed by a one-character separator. For example,
        // Card and Face give "label1、label2、", which is trimmed below.
        StringBuilder stringBuilder = new StringBuilder();
        if (CheckServicePermissionUtil.hasPermission("Card")) {
            stringBuilder.append(ServiceTxtUtil.getEnText("刷卡"));
            stringBuilder.append("、");
        }
        if (CheckServicePermissionUtil.hasPermission("Face")) {
            stringBuilder.append(ServiceTxtUtil.getEnText("人脸"));
            stringBuilder.append("、");
        }
        if (CheckServicePermissionUtil.hasPermission("ScanCode")) {
            stringBuilder.append(ServiceTxtUtil.getEnText("扫码"));
            stringBuilder.append("、");
        }
        String enterTypes = stringBuilder.toString();
        // With no permitted method there is no way to identify users, so the screen closes before
        // any request is made.
        if (enterTypes.length() == 0) {
            showToast("未授权登录方式");
            mActivity.finish();
            return;
        }
        // Drops the trailing separator. This works because the separator is a single character.
        tvType.setText(enterTypes.substring(0, enterTypes.length() - 1));
        loadingLayout.setStatus(LoadingLayout.Loading);
        // From the error state, reload retries the same request with the same id.
        loadingLayout.setOnReloadListener(v -> mPresenter.GetSignEnterActivityInfo(getType()));
        mPresenter.GetSignEnterActivityInfo(getType());

    }

    /**
     * Handles the event from any poster on the default bus. The presenter decides whether this
     * user is signed.
     */
    @Subscribe
    public void getUserInfo(GetUsetInfoMsg msg) {
        mPresenter.isNeedReturn(msg.getDataBean());
    }

    public void onKeyDownChild(KeyEvent event) {
        // the reader fragment only exists once the activity info has loaded
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && fragment != null)
            fragment.onKeyDownChild(event);
    }

    @Override
    public void onStart(Disposable disposable) {
        // Collected in mDisposables, which MVPBaseFragment holds.
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {
        // The dialog is dismissed first, so it closes even when the response is empty and nothing
        // else happens.
        mCustomDialog.dismiss();
        if (TextUtils.isEmpty(response)) {
            return;
        } else {
            // The toast is skipped while BaiduTTSUtil.ISSPEEK is true, and the same rule applies
            // in onError.
            if (!BaiduTTSUtil.ISSPEEK)
                showToast(response, false);
            // Reloads after a completed entry so the counts and grid show it. A server refusal
            // arrives in onError instead and does not reload.
            mPresenter.GetSignEnterActivityInfo(getType());
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (!BaiduTTSUtil.ISSPEEK)
            showToast(errorMsg);
        mCustomDialog.dismiss();
    }

    @Override
    public void loadEventSignBean(EventSignBean.DataBean dataBean) {
        tvName.setText(dataBean.getItemTitle());
        tvSj.setText(dataBean.getItemEndTime());
        tvAll.setText(dataBean.getLimitNum());
        tvYbm.setText(dataBean.getSignNum());
        tvYqd.setText(dataBean.getEntetNum());
        // Replaces the rows with the new entrant list. An empty list shows the empty view set in
        // initView.
        adapter.replaceData(dataBean.getEntryList());
        Glide.with(mActivity).load(dataBean.getItemImg()).apply(new RequestOptions().error(R.drawable.icon_default_book)).into(ivHb);
        loadingLayout.setStatus(LoadingLayout.Success);
        // The reader fragment is added only after the first successful load, so users cannot be
        // identified before the activity info is shown. Reloads reuse the same reader.
        if (fragment == null) {
            fragment = new GetUserInfoFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_face, fragment).commit();
        }
    }

    @Override
    public void loadEventSignBeanError(String msg) {
        showToast(msg);
        // The error status lets the user retry through the reload listener set in initView.
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void sign(UserInfoBean.DataBean dataBean) {
        // getType supplies the activity id for both the info request and the entry request.
        mPresenter.EnterActivity(dataBean.getUserBarCode(), getType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    static class Adapter extends BaseQuickAdapter<EventSignBean.DataBean.UserBean, BaseViewHolder> {
        Adapter(List<EventSignBean.DataBean.UserBean> data) {
            super(R.layout.item_event_sign, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventSignBean.DataBean.UserBean item) {
            // Entrants with an empty EnterTime, or with no image, show the first character of
            // their name. Only entered users with an image show the picture.
            ImageView ivXb = helper.getView(R.id.iv_tx);
            TextView tvXb = helper.getView(R.id.tv_xing);
            if (TextUtils.isEmpty(item.getEnterTime())) {
                ivXb.setVisibility(View.GONE);
                tvXb.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(item.getUserImg())) {
                    ivXb.setVisibility(View.GONE);
                    tvXb.setVisibility(View.VISIBLE);
                } else {
                    ivXb.setVisibility(View.VISIBLE);
                    tvXb.setVisibility(View.GONE);
                    Glide.with(mContext).load(item.getUserImg()).apply(new RequestOptions().error(R.drawable.icon_mrtx)).into(ivXb);

                }
            }
            // Colours follow EnterTime. Empty gives a grey letter on the off background and a grey
            // name. Entered gives a white letter on blue and a black name. substring(0, 1) throws
            // on an empty name.
            helper.setText(R.id.tv_xing, item.getUserName().substring(0, 1))
                    .setBackgroundColor(R.id.tv_xing, mContext.getResources().getColor(TextUtils.isEmpty(item.getEnterTime()) ? R.color.bg_event_sign_off : R.color.textBlue))
                    .setTextColor(R.id.tv_xing, mContext.getResources().getColor(TextUtils.isEmpty(item.getEnterTime()) ? R.color.textGrey1 : R.color.white))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(!TextUtils.isEmpty(item.getEnterTime()) ? R.color.textBlack : R.color.textGrey1))
                    .setText(R.id.tv_name, item.getUserName());

        }
    }
}
