/*
 * Registration screen. Name, phone and code are entered. tv_send requests a code and starts a 60 s
 * countdown, and tv_zhuce registers. If the server reports no bound face, the form hides and a
 * ReadFaceFragment opens in the container. Its capture arrives over EventBus, the presenter checks
 * it, and checkFace uploads it with the phone number. llTab visibility and readFaceFragment
 * together mark face mode, and onStart and onStop use them to rebuild the camera fragment.
 */
package com.tormeno.glt.home.ui.activity.userregister;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.bean.ReadFaceMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.readface.ReadFaceFragment;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserRegisterFragment extends MVPBaseFragment<UserRegisterContract.View, UserRegisterPresenter>
        implements UserRegisterContract.View {

    @BindView(R.id.ll_table)
    LinearLayout llTab;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.container)
    CardView container;

    /**
     * The child manager keeps ReadFaceFragment inside this fragment's container and lifecycle.
     */
    private FragmentManager fragmentManager;
    /**
     * This is null whenever no face capture is shown. startInput and onStart create it; inputFace
     * and onStop remove it.
     */
    private ReadFaceFragment readFaceFragment;

    @Override
    protected int getContentRes() {
        return R.layout.activity_user_regist;
    }

    @Override
    protected void initView(android.view.View view) {
        initTitle(MyApp.CurrentFeatures);
        fragmentManager = getChildFragmentManager();
        // The guard avoids registering twice if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * With the default mode, the event arrives on the thread that posted it, and the presenter
     * call runs there.
     */
    @Subscribe
    public void getReadFace(ReadFaceMsg readFaceMsg) {
        String base64 = readFaceMsg.getBase64();
        mPresenter.checkFaceData(base64);
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(errorMsg);
    }

    @OnClick({R.id.ll_back, R.id.tv_send, R.id.tv_zhuce})
    public void onViewClicked(android.view.View view) {
        // All three fields are read before the switch, even for back.
        String trimName = CommonUtil.trimEdit(etName);
        String trimPhone = CommonUtil.trimEdit(etPhone);
        String trimYzm = CommonUtil.trimEdit(etYzm);
        switch (view.getId()) {
            case R.id.ll_back:
                mActivity.finish();
                break;
            case R.id.tv_send:
                // A code request needs a name and a phone number but not the code field.
                if (TextUtils.isEmpty(trimName)) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(trimPhone)) {
                    showToast("请输入手机号");
                    return;
                }
                mPresenter.sendCode(trimPhone);
                break;
            case R.id.tv_zhuce:
                // Checks run in order name, phone, code, and the first empty field stops with its
                // toast.
                if (TextUtils.isEmpty(trimName)) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(trimPhone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(trimYzm)) {
                    showToast("请输入验证码");
                    return;
                }
                mPresenter.regist(trimName, trimPhone, trimYzm);
                break;
        }
    }

    @Override
    public void sendCodeSuccess(String msg) {
        showToast(ServiceTxtUtil.getEn("发送成功"), false);
        // The button stays disabled until the countdown's onFinish re-enables it.
        mCountDownTimer.start();
        tvSend.setEnabled(false);
    }

    @Override
    public void userRegistInfo(UserRegistBean.DataBean dataBean) {
        // A user who already has a bound face only sees a toast; anyone else moves on to face
        // capture.
        if (dataBean.isBindFace()) {
            showToast("用户已注册", false);
        } else {
            startInput();
        }
    }

    /**
     * The old ReadFaceFragment is removed in the same transaction that adds the new one, so the
     * container holds one. commitAllowingStateLoss lets this run after state is saved, but the
     * change may not survive a restore.
     */
    private void startInput() {
        mCountDownTimer.onFinish();
        llTab.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (readFaceFragment != null) {
            fragmentTransaction.hide(readFaceFragment);
            fragmentTransaction.remove(readFaceFragment);
            readFaceFragment = null;
        }
        readFaceFragment = new ReadFaceFragment();
        fragmentTransaction.add(R.id.container, readFaceFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The response is JSON parsed into BaseBean. On an error the server message shows and capture
     * stays open. On success the camera is removed, the countdown is cancelled, the send button is
     * restored, the form comes back and the fields clear for the next user.
     */
    @Override
    public void inputFace(String msg) {
        mCustomDialog.dismiss();
        MyGson gson = new MyGson();
        BaseBean baseBean = gson.fromJson(msg, BaseBean.class);
        if (baseBean.isIserror()) {
            showToast(baseBean.getErrormsg());
        } else {
            showToast("录入成功", false);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (readFaceFragment != null) {
                fragmentTransaction.hide(readFaceFragment);
                fragmentTransaction.remove(readFaceFragment);
                readFaceFragment = null;
            }
            fragmentTransaction.commitAllowingStateLoss();
            mCountDownTimer.onFinish();
            mCountDownTimer.cancel();
            tvSend.setEnabled(true);
            tvSend.setText(ServiceTxtUtil.getEnText("获取验证码"));
            tvSend.setTextColor(getResources().getColor(R.color.textBlue));
            llTab.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            etName.getText().clear();
            etPhone.getText().clear();
            etYzm.getText().clear();
        }
    }

    @Override
    public void checkFace(String data) {
        // Called after the presenter accepts the captured face; the number is trimmed again from
        // the phone field.
        mPresenter.inputFaceInfo(CommonUtil.trimEditNumber(etPhone), data);
    }

    @Override
    public void onInputFaceErr(String msg) {
        mCustomDialog.dismiss();
        showToast(msg);
    }

    /**
     * This counts 60000 ms in 1000 ms ticks and shows whole seconds by integer division, so 59999
     * ms shows "59S".
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setText((millisUntilFinished / 1000) + "S");
            tvSend.setTextColor(getResources().getColor(R.color.textGrey2));
        }

        @Override
        public void onFinish() {
            tvSend.setEnabled(true);
            tvSend.setText(ServiceTxtUtil.getEnText("获取验证码"));
            tvSend.setTextColor(getResources().getColor(R.color.textBlue));
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // The camera fragment is dropped when the screen stops, unless the activity is finishing.
        // onStart adds it back.
        if (readFaceFragment != null && !mActivity.isFinishing()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(readFaceFragment);
            fragmentTransaction.commitAllowingStateLoss();
            readFaceFragment = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new fragment is created only in face mode (llTab GONE) when none exists. The null
        // check covers a call before views are bound.
        if (readFaceFragment == null && llTab != null && llTab.getVisibility() == View.GONE) {
            readFaceFragment = new ReadFaceFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, readFaceFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling stop events and ticks from reaching destroyed views.
        EventBus.getDefault().unregister(this);
        mCountDownTimer.cancel();
    }
}
