/*
 * Shows the clock-in types as a two-column grid, lets the user pick one, and submits a clock-in
 * when a card read or a face capture arrives over EventBus. ServiceTypeIndex holds the chosen row
 * (-1 for none) and isLoading blocks a second submission while one is pending. A fresh list load
 * resets both. A child container swaps between the card reader and a face capture fragment. The
 * card reader is kept between switches, while the face fragment is removed and rebuilt on every
 * switch. Card and face controls appear only when CheckServicePermissionUtil grants "Card" or
 * "Face", and face also needs a camera.
 */
package com.tormeno.glt.home.ui.activity.servicepunch;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ChangeCameraMsg;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.bean.ReadFaceMsg;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.readcard.ReadCardFragment;
import com.tormeno.glt.home.ui.activity.login.readface.ReadFaceFragment;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务打卡
 */
public class ServicePunchFragment extends MVPBaseFragment<ServicePunchContract.View, ServicePunchPresenter> implements ServicePunchContract.View {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_card)
    View tv_card;
    @BindView(R.id.iv_card)
    View iv_card;
    @BindView(R.id.bt_rlqd)
    Button btRlqd;

    /**
     * The adapter is built on this list, and the selected index is used to read the clock type id
     * from it when a card or face event arrives.
     */
    List<ServicePunchListBean.DataBean.ListBean> listBeans = new ArrayList<>();
    Adapter adapter;
    @BindView(R.id.rl_fragment)
    RelativeLayout rlFragment;

    private FragmentManager fragmentManager;
    private ReadCardFragment readCardFragment;
    private ReadFaceFragment readFaceFragment;

    @Override
    protected int getContentRes() {
        return R.layout.activity_service_punch;
    }

    @Override
    protected void initView(View mRootView) {
        initTitle(MyApp.CurrentFeatures);
        // The title bar's back icon uses onBackPressed, not back(), so it clears the overlay
        // without restoring the card tab.
        mRootView.findViewById(R.id.iv_back).setOnClickListener(v -> setClickAnimate(v, this::onBackPressed));
        fragmentManager = getChildFragmentManager();
        rcv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rcv.setAdapter(adapter = new Adapter(listBeans));
        // Selecting a row stores its position and redraws every row, so convert can move the
        // highlight from the old row to the new one.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ServiceTypeIndex = position;
            adapter.notifyDataSetChanged();
        });

        // 设置重新加载监听器
        loadingLayout.setStatus(LoadingLayout.Loading);
        // After a failed load, the reload action repeats the list request.
        loadingLayout.setOnReloadListener(v -> mPresenter.GetServiceRecordReportList());

        // Checked first because initView can run again for a new view. Registering twice would
        // throw, and the matching unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The face button is shown only when a camera exists and the "Face" permission is granted.
        // INVISIBLE rather than GONE keeps its space in the layout.
        if (isCameraCanUse() && CheckServicePermissionUtil.hasPermission("Face")) {
            btRlqd.setVisibility(View.VISIBLE);
        } else {
            btRlqd.setVisibility(View.INVISIBLE);
        }

        // With card permission the card reader is put in the container at once. Without it, the
        // card icon and label are removed from the layout.
        if (CheckServicePermissionUtil.hasPermission("Card")) {
            setTabSelection(0);
        } else {
            iv_card.setVisibility(View.GONE);
            tv_card.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so counts are fresh after returning from the record screen.
        mPresenter.GetServiceRecordReportList();
    }

    @Override
    public void onStart(Disposable d) {
        mCustomDialog.show();
        mDisposables.add(d);
        // Marks a request as running so card and face events are ignored until a result or an
        // error clears the flag.
        isLoading = true;
    }

    @Override
    public void onComplete(String msg) {
        showToast(msg, false);
        // After a clock-in succeeds, the list is reloaded, which refreshes the counts and clears
        // the selection and isLoading.
        mPresenter.GetServiceRecordReportList();
    }

    boolean isLoading;

    @Override
    public void rfServicePunchList(List<ServicePunchListBean.DataBean.ListBean> list) {
        adapter.replaceData(list);
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Success);
        // The selection is cleared after each load, so the user must pick a type again before the
        // next clock-in.
        ServiceTypeIndex = -1;
        isLoading = false;
    }

    @Override
    public void loadServicePunchListError(String errorMsg) {
        showToast(errorMsg);
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Error);
        isLoading = false;
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(errorMsg);
        isLoading = false;
    }

    @OnClick({R.id.tv_record, R.id.bt_rlqd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        startActivity(new Intent(mActivity, ServicePunchRecordActivity.class));
                    }
                });
                break;
            case R.id.bt_rlqd:
                // The face flow needs a chosen type first; otherwise only a toast is shown.
                if (ServiceTypeIndex == -1) {
                    showToast("请选择打卡类型");
                    return;
                }
                playClickSound();
                // Builds a fresh face capture fragment and shows the overlay that holds it.
                setTabSelection(1);
                rlFragment.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns true only if the camera service lists at least one camera id. Any exception while
     * querying counts as no camera.
     */
    private boolean isCameraCanUse() {
        boolean canUse = true;
        // 获取CameraManager
        CameraManager mCameraManager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // 获取camera列表
            String[] idList = mCameraManager.getCameraIdList();
            canUse = idList.length > 0;
        } catch (Exception e) {
            canUse = false;
        }
        return canUse;
    }


    private int ServiceTypeIndex = -1;

    class Adapter extends BaseQuickAdapter<ServicePunchListBean.DataBean.ListBean, BaseViewHolder> {

        Adapter(List<ServicePunchListBean.DataBean.ListBean> data) {
            super(R.layout.item_service_punch, data);
        }

        /**
         * Background and colour resources are chosen once per adapter, by whether
         * SpUtils.getStyle() returns 1.
         */
        int bgOn = SpUtils.getStyle() == 1 ? R.drawable.bg_service_ounch_on : R.mipmap.child_bg_service_punch_on;
        int bgOff = SpUtils.getStyle() == 1 ? R.drawable.bg_service_ounch_off : R.mipmap.child_bg_service_punch_off;

        int typeColorOn = R.color.white;
        int typeColorOff = SpUtils.getStyle() == 1 ? R.color.textBlue : R.color.color_66f;

        int countColorOn = SpUtils.getStyle() == 1 ? R.color.color_9fe : R.color.white;
        int countColorOff = R.color.textGrey;

        @Override
        protected void convert(BaseViewHolder helper, ServicePunchListBean.DataBean.ListBean item) {
            // A row is highlighted when its adapter position equals ServiceTypeIndex; with -1 no
            // row matches.
            boolean check = helper.getAdapterPosition() == ServiceTypeIndex;
            // The text from ServiceTxtUtil.getEnText has each "0" replaced by typeCount, so a
            // count of 12 turns the 0 in the template into 12.
            helper.setText(R.id.tv_type, item.getClockName())
                    .setText(R.id.tv_count, ServiceTxtUtil.getEnText("已打卡0次").replace("0", "" + item.getTypeCount()))
                    .setTextColor(R.id.tv_type, getResources().getColor(check ? typeColorOn : typeColorOff))
                    .setTextColor(R.id.tv_count, getResources().getColor(check ? countColorOn : countColorOff));
            helper.itemView.setBackgroundResource(check ? bgOn : bgOff);
        }
    }

    @Subscribe
    public void getReadCard(ReadCardMsg msg) {
        if (ServiceTypeIndex == -1) {
            showToast("请选择打卡类型");
            return;
        }
        // A new card number is ignored while an earlier request is still pending. isLoading is set
        // here before the presenter call, so a second event arriving at once is dropped too.
        if (!isLoading) {
            isLoading = true;
            mPresenter.getCardInfo("" + msg.getCardNumber(), listBeans.get(ServiceTypeIndex).getClockTypeID());
        }
    }

    @Subscribe
    public void getReadFace(ReadFaceMsg msg) {
        // The overlay is hidden and the card reader restored before the checks, so both happen
        // even if no type is selected or a request is running.
        rlFragment.setVisibility(View.GONE);
        if (CheckServicePermissionUtil.hasPermission("Card")) {
            setTabSelection(0);
        }
        if (ServiceTypeIndex == -1) {
            showToast("请选择打卡类型");
            return;
        }
        if (!isLoading) {
            isLoading = true;
            mPresenter.readFace(msg.getBase64(), listBeans.get(ServiceTypeIndex).getClockTypeID());
        }
    }

    @Subscribe
    public void changeCameraMsg(ChangeCameraMsg msg) {
        // A camera type of 1 rebuilds the face fragment with the no-argument constructor. Any
        // other value rebuilds it with getInstance(0).
        if (msg.getCameraType() == 1) {
            setTabSelection(1);
        } else {
            setTabSelection(3);
        }

    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0 表示刷卡，1 表示刷脸，3 表示换摄像头
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The face fragment is removed and dropped on every call, so cases 1 and 3 always create a
        // new one and the show branches under them are not reached. Only the card fragment is
        // reused.
        if (readFaceFragment != null) {
            transaction.remove(readFaceFragment);
            readFaceFragment = null;
        }
        // 先隐藏掉所有的Fragment
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (readCardFragment == null) {
                    // 如果ReadCardFragment为空，则创建一个并添加到界面上
                    readCardFragment = ReadCardFragment.getFragment();
                    transaction.add(R.id.container, readCardFragment);
                } else {
                    // 如果ReadCardFragment不为空，则直接将它显示出来
                    transaction.show(readCardFragment);
                }
                break;
            case 1:
                if (readFaceFragment == null) {
                    // 如果ReadFaceFragment为空，则创建一个并添加到界面上
                    readFaceFragment = new ReadFaceFragment();
                    transaction.add(R.id.container, readFaceFragment);
                } else {
                    // 如果ReadFaceFragment不为空，则直接将它显示出来
                    transaction.show(readFaceFragment);
                }
                break;
            case 3:
                if (readFaceFragment == null) {
                    // 如果ReadFaceFragment为空，则创建一个并添加到界面上
                    readFaceFragment = ReadFaceFragment.getInstance(0);
                    transaction.add(R.id.container, readFaceFragment);
                } else {
                    // 如果ReadFaceFragment不为空，则直接将它显示出来
                    transaction.show(readFaceFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even if the fragment's state has
        // already been saved, for example when an event arrives after the screen has gone to the
        // background.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (readCardFragment != null) {
            transaction.hide(readCardFragment);
        }
        if (readFaceFragment != null) {
            transaction.hide(readFaceFragment);
        }
    }

    /**
     * Used by the hosting activity. The first press closes the face overlay and goes back to the
     * card reader if allowed; a press with no overlay finishes the activity.
     */
    public void back() {
        if (rlFragment.getVisibility() == View.VISIBLE) {
            rlFragment.setVisibility(View.GONE);
            if (CheckServicePermissionUtil.hasPermission("Card")) {
                setTabSelection(0);
            }
        } else {
            mActivity.finish();
        }
    }

    public void onBackPressed() {
        if (rlFragment == null) mActivity.finish();
        else if (rlFragment.getVisibility() == View.VISIBLE) {
            rlFragment.setVisibility(View.GONE);
            // -1 matches no case, so this only removes the face fragment and hides the card
            // reader, leaving the container empty.
            setTabSelection(-1);
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters together with the view so events no longer reach bound views that are gone;
        // initView registers again if the view is rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
