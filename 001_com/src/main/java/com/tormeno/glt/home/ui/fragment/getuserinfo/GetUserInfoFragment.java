/*
 * Adds a card-reader child and a code-scanner child, each only when CheckServicePermissionUtil
 * grants it, and listens on EventBus for their results. Card numbers, scanned codes and face
 * images are passed to the presenter, and a successful lookup is posted again as GetUsetInfoMsg.
 * The children are removed and nulled in onPause and added again in onResume, so they exist only
 * while this fragment is resumed. Every presenter outcome clears the reader's stored card number.
 */
package com.tormeno.glt.home.ui.fragment.getuserinfo;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.GetUsetInfoMsg;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.bean.ReadFaceMsg;
import com.tormeno.glt.home.bean.ScanEwmMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.login.readcard.ReadCardFragment;
import com.tormeno.glt.home.ui.activity.login.scanewm.ScanEwmFragment;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 这个类用来封装读卡、扫码、读脸的代码
 *
 */
public class GetUserInfoFragment extends MVPBaseFragment<GetUserInfoContract.View, GetUserInfoPresenter> implements GetUserInfoContract.View {
    ReadCardFragment readCardFragment;
    ScanEwmFragment scanEwmFragment;
    private FragmentManager fragmentManager;

    @Override
    protected int getContentRes() {
        return R.layout.fragment_getuserinfo;
    }

    @Override
    protected void initView(View rootView) {
        // Kept so that onResume and onPause can add and remove the children without looking it up
        // again.
        fragmentManager = getChildFragmentManager();
        if (CheckServicePermissionUtil.hasPermission("Card")) {
            // onResume repeats this null check, so whichever runs first adds the child and the
            // other skips it, and no container gets two instances.
            if (null == readCardFragment) {
                readCardFragment = ReadCardFragment.getNoSpeekFragment();
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fl_card, readCardFragment).commit();
            }
        }
        if (CheckServicePermissionUtil.hasPermission("ScanCode")) {
            if (null == scanEwmFragment) {
                scanEwmFragment = new ScanEwmFragment();
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fl_scan, scanEwmFragment).commit();
            }
        }
        // EventBus throws when a subscriber registers twice, and initView can run again on the
        // same instance when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void getReadCard(ReadCardMsg readCardMsg) {
        // Concatenating with an empty string turns the card number into text for the presenter.
        mPresenter.getCardInfo("" + readCardMsg.getCardNumber());
    }

    @Subscribe
    public void getScanEwm(ScanEwmMsg scanEwmMsg) {
        mPresenter.getUserInfoByBarCode("" + scanEwmMsg.getEwmCode());
    }

    @Subscribe
    public void getReadFace(ReadFaceMsg readFaceMsg) {
        mPresenter.readFace(readFaceMsg.getBase64());
    }

    /**
     * Every key except back goes to the scanner; the event is dropped while no scanner child
     * exists.
     */
    public void onKeyDownChild(KeyEvent event) {

        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            if (null != scanEwmFragment) {
                scanEwmFragment.onKeyDownChild(event);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This recreates the children that onPause removed.
        if (CheckServicePermissionUtil.hasPermission("Card") && null == readCardFragment) {
            readCardFragment = ReadCardFragment.getNoSpeekFragment();
            fragmentManager.beginTransaction().add(R.id.fl_card, readCardFragment).commit();
        }
        if (CheckServicePermissionUtil.hasPermission("ScanCode") && null == scanEwmFragment) {
            scanEwmFragment = new ScanEwmFragment();
            fragmentManager.beginTransaction().add(R.id.fl_scan, scanEwmFragment).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // One transaction removes both children. The reader is stopped before it is removed, and
        // each field is nulled so onResume creates a new instance.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (null != readCardFragment) {
            readCardFragment.stopRead();
            fragmentTransaction.remove(readCardFragment);
            readCardFragment = null;
        }
        if (null != scanEwmFragment) {
            fragmentTransaction.remove(scanEwmFragment);
            scanEwmFragment = null;
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        // This pairs with the guarded registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart(Disposable d) {
        // The presenter's subscription goes into the base class's mDisposables.
        mDisposables.add(d);
    }

    @Override
    public void success(UserInfoBean.DataBean dataBean) {
        readFinish();
        // The result is sent to any EventBus subscriber of GetUsetInfoMsg.
        EventBus.getDefault().post(new GetUsetInfoMsg(dataBean));
    }

    @Override
    public void onComplete(String response) {
        readFinish();
    }

    @Override
    public void onError(String msg) {
        readFinish();
        // An error also dismisses the base class dialog.
        mCustomDialog.dismiss();
    }

    /**
     * Resets the reader's cardNum to an empty string; nothing happens when no reader is attached.
     */
    private void readFinish() {
        if (null != readCardFragment) {
            readCardFragment.cardNum = "";
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
