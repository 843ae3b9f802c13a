/*
 * Runs class sign-in by ID card or by face. A child reader fragment posts a ReadCardMsg or
 * ReadFaceMsg on EventBus, and this fragment passes it to the presenter. The presenter replies
 * through refUserList, loadUserListError, onComplete or onError. The isLoading flag drops new
 * reads while a request is pending. setTabSelection swaps the card reader and face reader inside
 * R.id.container, and the bt_rlqd button shows rl_fragment with the face reader. The grid colours
 * each member's name by whether they have signed in.
 */
package com.tormeno.glt.home.ui.activity.signin;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.readcard.ReadCardFragment;
import com.tormeno.glt.home.ui.activity.login.readface.ReadFaceFragment;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignInFragment extends MVPBaseFragment<SignInContract.View, SignInPresenter> implements SignInContract.View {
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.tv_zrs)
    TextView tvZrs;
    @BindView(R.id.tv_yqd)
    TextView tvYqd;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rl_fragment)
    RelativeLayout rlFragment;
    @BindView(R.id.bt_rlqd)
    Button btRlqd;
    /**
     * Child fragment manager, so the reader fragments live inside this fragment rather than the
     * activity.
     */
    private FragmentManager fragmentManager;
    private ReadCardFragment readCardFragment;
    private ReadFaceFragment readFaceFragment;
    /**
     * Backing list handed to the adapter; refUserList replaces its contents through replaceData.
     */
    List<UserSignListBean.DataBean.ListBean> listBeans = new ArrayList<>();
    Adapter adapter;
    /**
     * Set when a card or face read is sent to the presenter; cleared by refUserList,
     * loadUserListError and onError.
     */
    boolean isLoading;

    @Override
    protected int getContentRes() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView(android.view.View view) {
        initTitle(MyApp.CurrentFeatures);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> setClickAnimate(v, this::onBackPressed));
        fragmentManager = getChildFragmentManager();
        // The grid uses 4 columns in portrait and 5 in landscape.
        rcv.setLayoutManager(new GridLayoutManager(mActivity, CommonUtil.isPortrait() ? 4 : 5));
        rcv.setAdapter(adapter = new Adapter(listBeans));
        // Stays at Empty until refUserList sets it to Success.
        loadingLayout.setStatus(LoadingLayout.Empty);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //动态改摄像头存在
        if (isCameraCanUse() && CheckServicePermissionUtil.hasPermission("Face")) {
            btRlqd.setVisibility(android.view.View.VISIBLE);
        } else {
            btRlqd.setVisibility(android.view.View.GONE);
        }
        // With the Card permission, the card reader is shown at start; without it, the card icon
        // and label turn INVISIBLE, which keeps their layout space.
        if (CheckServicePermissionUtil.hasPermission("Card")) {
            setTabSelection(0);
        } else {
            iv_card.setVisibility(android.view.View.INVISIBLE);
            tv_card.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public void onStart(Disposable disposable) {
        // Shows the dialog and keeps the disposable so the request can be cancelled with the
        // fragment's other work.
        mCustomDialog.show();
        mDisposables.add(disposable);
    }

    @Override
    public void refUserList(List<UserSignListBean.DataBean.ListBean> listBeans, String className, String allNum, String signNum, int selection) {
        // Replaces the whole grid, then scrolls to the position the presenter chose and updates
        // the class name, total and signed-in count.
        adapter.replaceData(listBeans);
        rcv.scrollToPosition(selection);
        tvBanji.setText(className);
        tvZrs.setText(allNum);
        tvYqd.setText(signNum);
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Success);
        isLoading = false;
    }

    @Override
    public void loadUserListError(String err) {
        mCustomDialog.dismiss();
        showToast(err);
        isLoading = false;
    }

    @Override
    public void onComplete(String id) {
        showToast("签到成功", false);
        mCustomDialog.dismiss();
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(errorMsg);
        isLoading = false;
    }

    @OnClick(R.id.bt_rlqd)
    public void onViewClicked(android.view.View view) {
        // Selects the face reader first, then reveals rl_fragment.
        playClickSound();
        setTabSelection(1);
        rlFragment.setVisibility(android.view.View.VISIBLE);
    }

    @BindView(R.id.iv_card)
    android.view.View iv_card;

    @BindView(R.id.tv_card)
    android.view.View tv_card;

    private boolean isCameraCanUse() {
        boolean canUse = false;
        // Uses the camera2 CameraManager; any exception while listing cameras counts as no usable
        // camera.
        CameraManager mCameraManager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
        try {
            int cameraSize = mCameraManager.getCameraIdList().length;
            canUse = cameraSize > 0;
        } catch (Exception e) {
            canUse = false;
        }
        return canUse;
    }

    @Subscribe
    public void getReadCard(ReadCardMsg msg) {
        // Card reads that arrive while a request is pending are dropped; the card number is turned
        // into a string by appending "".
        if (!isLoading) {
            isLoading = true;
            mPresenter.getCardInfo(msg.getCardNumber() + "");

        }
    }

    @Subscribe
    public void getReadFace(ReadFaceMsg msg) {
        // Closes rl_fragment and returns to the card reader when permitted, which also removes the
        // face reader; the image is then sent only if nothing is loading.
        rlFragment.setVisibility(android.view.View.GONE);
        if (CheckServicePermissionUtil.hasPermission("Card")) {
            setTabSelection(0);
        }
        if (!isLoading) {
            isLoading = true;
            mPresenter.readFace(msg.getBase64());
        }
    }

    @Subscribe
    public void changeCameraMsg(ChangeCameraMsg msg) {
        // Camera type 1 selects case 1, which builds the face reader with its no-argument
        // constructor; any other value selects case 3, built with getInstance(0).
        if (msg.getCameraType() == 1) {
            setTabSelection(1);
        } else {
            setTabSelection(3);
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 先隐藏所有的Fragment，以防有多个Fragment显示在界面上的情
        if (readFaceFragment != null) {
            // The face reader is always removed and nulled first, so cases 1 and 3 always add a
            // fresh instance and switching camera type rebuilds it.
            fragmentTransaction.remove(readFaceFragment);
            readFaceFragment = null;
        }
        // After that removal, only the card reader can still be hidden here.
        hideFragments(fragmentTransaction);

        switch (index) {
            case 0:
                // 如果fragment1为空，则创建一个并添加到界面上
                if (readCardFragment == null) {
                    readCardFragment = ReadCardFragment.getFragment();
                    fragmentTransaction.add(R.id.container, readCardFragment);
                } else {
                    // 如果fragment1不为空，则直接将它显示出来
                    fragmentTransaction.show(readCardFragment);
                }
                break;
            case 1:
                if (readFaceFragment == null) {
                    readFaceFragment = new ReadFaceFragment();
                    fragmentTransaction.add(R.id.container, readFaceFragment);
                } else {
                    fragmentTransaction.show(readFaceFragment);
                }
                break;
            case 3:
                if (readFaceFragment == null) {
                    readFaceFragment = ReadFaceFragment.getInstance(0);
                    fragmentTransaction.add(R.id.container, readFaceFragment);
                } else {
                    fragmentTransaction.show(readFaceFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the swap go ahead even after the fragment's state has been
        // saved, accepting that it may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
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
     * Back handling used by SignInActivity; the null check covers a call after the views have been
     * cleared.
     */
    public void back() {
        if (rlFragment == null) {
            return;
        }
        if (rlFragment.getVisibility() == android.view.View.VISIBLE) {
            rlFragment.setVisibility(android.view.View.GONE);
            // The card reader is shown again only with the Card permission; otherwise the
            // container is left empty.
            if (CheckServicePermissionUtil.hasPermission("Card")) {
                setTabSelection(0);
            }
        } else {

            mActivity.finish();
        }
    }

    public void onBackPressed() {
        if (rlFragment == null) {
            return;
        }
        if (rlFragment.getVisibility() == android.view.View.VISIBLE) {
            rlFragment.setVisibility(android.view.View.GONE);
            // -1 matches no case, so this only removes the face reader and hides the card reader,
            // leaving the container empty.
            setTabSelection(-1);

        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in initView, so no reader events reach this
        // fragment after its views are gone.
        EventBus.getDefault().unregister(SignInFragment.this);
        super.onDestroyView();
    }

    static class Adapter extends BaseQuickAdapter<UserSignListBean.DataBean.ListBean, BaseViewHolder> {
        /**
         * The backgrounds are chosen once, when the adapter is created: style 1 uses drawables,
         * and any other style uses mipmaps.
         */
        private int bgOn = SpUtils.getStyle() == 1 ? R.drawable.bt_blue_20 : R.mipmap.child_bt_qr;
        private int bgOff = SpUtils.getStyle() == 1 ? R.drawable.kuang_df3_20_1dp: R.mipmap.child_bt_sign_off;

        Adapter(@Nullable List<UserSignListBean.DataBean.ListBean> data) {
            super(R.layout.item_sign_user, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserSignListBean.DataBean.ListBean item) {
            // Colours are looked up on every bind. Signed-in names get white text on bgOn; the
            // rest get a style-dependent colour on bgOff.
            int textColorOn = mContext.getResources().getColor(R.color.white);
            int textColorOff = mContext.getResources().getColor(SpUtils.getStyle() == 1?R.color.textBlue:R.color.color_c2c);
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.getUserName());
            tvName.setTextColor((item.isHaveSignIn() ? textColorOn : textColorOff));
            tvName.setBackgroundResource((item.isHaveSignIn() ? bgOn : bgOff));
        }
    }
}
