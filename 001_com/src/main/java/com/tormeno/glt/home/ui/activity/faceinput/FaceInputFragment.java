/*
 * Runs a two-step face entry: a user is identified by a card read (tab 0) or by picking a name
 * (tab 2), then a confirmation dialog opens face capture (tab 1 or 3). Card numbers and face
 * images arrive as EventBus messages and go to the presenter; onComplete turns a user-info reply
 * into userinfo, and checkFace submits an image with that user's barcode, answered through
 * inputFace or onInputFaceErr. mTag is the tab on screen, type the chosen identification tab,
 * oldTag the tab restored afterwards. btQx is visible only during face capture, which is how back
 * presses choose between cancelling and finishing.
 */
package com.tormeno.glt.home.ui.activity.faceinput;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.bean.ChangeCameraMsg;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.bean.ReadFaceMsg;
import com.tormeno.glt.home.bean.SelectUserMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.login.readcard.ReadCardFragment;
import com.tormeno.glt.home.ui.activity.login.readface.ReadFaceFragment;
import com.tormeno.glt.home.ui.activity.selectpeople.SelectPeopleFragment;
import com.tormeno.glt.home.ui.activity.selectpeople.gradetree.GradeTreePeopleFragment;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.DialogCardInput;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaceInputFragment extends MVPBaseFragment<FaceInputContract.View, FaceInputPresenter> implements FaceInputContract.View {
    @BindView(R.id.net_tv_skdl)
    TextView netTvSkdl;
    @BindView(R.id.net_tv_sldl)
    TextView netTvSldl;
    @BindView(R.id.v_skdl)
    View vSkdl;
    @BindView(R.id.v_sldl)
    View vSldl;
    @BindView(R.id.ll_tab)
    View llTab;
    @BindView(R.id.bt_qx)
    Button btQx;
    UserInfoBean.DataBean userinfo;
    private FragmentManager fragmentManager;

    private ReadCardFragment readCardFragment;
    private ReadFaceFragment readFaceFragment;
    private BaseFragment selectPeopleFragment;
    /**
     * -1 means no tab yet, so the first setTabSelection never hits its same-tab shortcut. 0 is the
     * card reader, 1 the face reader, 2 the people picker, 3 a face reader built with
     * getInstance(0).
     */
    private int mTag = -1;
    /**
     * Set to 0 by selectCard and 1 by selectPeople; cancel and back use it to return to the
     * identification tab the user chose.
     */
    private int type = 0;
    private DialogCardInput dialogCardInput;
    /**
     * Tab on screen when face capture started; inputFace and onError switch back to it.
     */
    private int oldTag;

    @Override
    protected int getContentRes() {
        return R.layout.activity_input_face;
    }

    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);
        dialogCardInput = new DialogCardInput(mActivity);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> setClickAnimate(v, () -> onBackPressed()));
        fragmentManager = getChildFragmentManager();
        // EventBus rejects registering the same subscriber twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTab();
        btQx.setVisibility(View.GONE);
        // The people picker is the default start tab.
        selectPeople();
    }

    @Override
    public void onDestroy() {
        dialogCardInput.dismiss();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setTabSelection(int mTag) {
        // Re-selecting the shown tab does nothing, so callers that need a rebuild must first reset
        // mTag, as onStart does.
        if (this.mTag == mTag) {
            return;
        }
        this.mTag = mTag;
        clearUi();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both readers are removed and nulled on every switch, so cases 0, 1 and 3 always build a
        // fresh fragment; only the people picker survives and is hidden or shown.
        if (readFaceFragment != null) {
            transaction.remove(readFaceFragment);
            readFaceFragment = null;
        }
        if (readCardFragment != null) {
            transaction.remove(readCardFragment);
            readCardFragment = null;
        }
        hideFragments(transaction);
        switch (mTag) {
            case 0:
                if (readCardFragment == null) {
                    readCardFragment = ReadCardFragment.getNoSpeekFragment();
                    transaction.add(R.id.container, readCardFragment);
                } else {
                    transaction.show(readCardFragment);
                }
                break;
            case 1:
                if (readFaceFragment == null) {
                    readFaceFragment = new ReadFaceFragment();

                    transaction.add(R.id.container, readFaceFragment);
                } else {
                    transaction.show(readFaceFragment);
                }
                break;
            case 2:  //2 选择人物
                if (selectPeopleFragment == null) {
                    // Organization setting 0 gives the flat people list, any other value the grade
                    // tree.
                    if (SpUtils.getSchoolOrganization() == 0) {
                        selectPeopleFragment = new SelectPeopleFragment();

                    } else {
                        selectPeopleFragment = new GradeTreePeopleFragment();
                    }
                    transaction.add(R.id.container, selectPeopleFragment);
                } else {
                    transaction.show(selectPeopleFragment);
                }
                break;
            case 3:
                if (readFaceFragment == null) {
                    readFaceFragment = ReadFaceFragment.getInstance(0);
                    transaction.add(R.id.container, readFaceFragment);
                } else {
                    transaction.show(readFaceFragment);
                }
                break;
        }
        // Unlike commit, this does not throw when the switch happens after the fragment state has
        // been saved.
        transaction.commitAllowingStateLoss();

    }

    private void hideFragments(FragmentTransaction transaction) {
        if (readCardFragment != null) {
            transaction.hide(readCardFragment);
        }
        if (readFaceFragment != null) {
            transaction.hide(readFaceFragment);
        }

        if (selectPeopleFragment != null) {
            transaction.hide(selectPeopleFragment);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The face reader is removed whenever the fragment stops, unless the activity is
        // finishing; onStart rebuilds it.
        if (readFaceFragment != null && !mActivity.isFinishing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(readFaceFragment);
            transaction.commitAllowingStateLoss();
            readFaceFragment = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (readFaceFragment == null && (mTag == 1 || mTag == 3)) {
            int tag = mTag;
            // Resetting mTag gets past the same-tab check, so the face reader is added again on
            // the tab it was on.
            mTag = -1;
            setTabSelection(tag);
        }
    }

    private void clearUi() {
        dialogCardInput.dismiss();

    }

    @Subscribe
    public void getReadCard(ReadCardMsg readCardMsg) {
        // Prefixing an empty string turns the card number into a String for the presenter.
        mPresenter.getCardInfo("" + readCardMsg.getCardNumber());
    }

    @Subscribe
    public void getReadFace(ReadFaceMsg readFaceMsg) {
        String base64 = readFaceMsg.getBase64();
        mPresenter.checkFaceData( base64);
    }


    @Subscribe
    public void selectUser(SelectUserMsg selectUserMsg) {
        // An empty selection only closes the dialog; userinfo keeps its previous value.
        if (selectUserMsg.isNull()) {
            clearUi();
            return;
        }
        // Selection builds userinfo locally from the picked barcode, name and class, with no
        // lookup as on the card path.
        UserInfoBean.DataBean dataBean = new UserInfoBean.DataBean();
        dataBean.setUserBarCode(selectUserMsg.getCode());
        dataBean.setUserName(selectUserMsg.getName());
        dataBean.setUserDept(selectUserMsg.getClassName());
        this.userinfo = dataBean;
        dialogCardInput.show(getView(), 1, userinfo.getUserName(), userinfo.getUserBarCode(), userinfo.getUserDept(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a barcode the confirm click does nothing.
                if ( TextUtils.isEmpty(userinfo.getUserBarCode())) {
                    return;
                }
                llTab.setVisibility(View.GONE);
                btQx.setVisibility(View.VISIBLE);
                // Remembering the current tab before switching to face capture lets inputFace and
                // onError return to it.
                oldTag=mTag;
                setTabSelection(1);
            }
        });

    }

    @Subscribe
    public void changeCameraMsg(ChangeCameraMsg changeCameraMsg) {
        // Camera type 1 selects tab 1 with a plain ReadFaceFragment; any other value selects tab
        // 3, e.g. type 2 while on tab 1 removes that reader and adds getInstance(0).
        if (changeCameraMsg.getCameraType() == 1) {
            setTabSelection(1);
        } else {
            setTabSelection(3);
        }
    }
    @Override
    public void onStart(Disposable d) {
        mDisposables.add(d);
        mCustomDialog.show();
    }

    @Override
    public void onComplete(String response) {
        mCustomDialog.dismiss();
        UserInfoBean userInfobean = new MyGson().fromJson(response, UserInfoBean.class);
        // On an error reply the face reader is told of the failure only when on tab 1, the card
        // reader's cardNum is emptied and the dialog closed; userinfo is left unchanged.
        if (userInfobean.isIserror()) {
            if (mTag == 1)
                readFaceFragment.readFaceErr();
            if (readCardFragment != null) {
                readCardFragment.cardNum = "";
            }
            clearUi();
            showToast(userInfobean.getErrormsg());
            return;
        }
        showToast("读卡成功", false);
         userinfo = userInfobean.getData();

        // Same confirm dialog as in selectUser, now filled from the server reply.
        dialogCardInput.show(getView(), 1, userinfo.getUserName(), userinfo.getUserBarCode(), userinfo.getUserDept(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( TextUtils.isEmpty(userinfo.getUserBarCode())) {
                    return;
                }
                llTab.setVisibility(View.GONE);
                btQx.setVisibility(View.VISIBLE);
                oldTag=mTag;
                setTabSelection(1);
            }
        });
    }

    @Override
    public void checkFace(String image) {
         // Relies on userinfo set earlier by onComplete or selectUser; the image is sent under
         // that user's barcode.
         mPresenter.inputFaceInfo(userinfo.getUserBarCode(),image);
    }

    @Override
    public void inputFace(String response) {
        mCustomDialog.dismiss();
        BaseBean baseBean= new MyGson().fromJson(response, BaseBean.class);
        if (baseBean.isIserror())
        {
            showToast( baseBean.getErrormsg());
        }else {
            showToast( "录入成功",false);
        }
        // Whatever the outcome, the screen leaves face capture: tabs come back, cancel is hidden
        // and oldTag is reselected, which for a reader tab builds a fresh reader.
        clearUi();
        showTab();
        btQx.setVisibility(View.GONE);
        setTabSelection(oldTag);
    }

    @Override
    public void onInputFaceErr(String msg) {
        showToast(msg);
        mCustomDialog.dismiss();
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        // Resets as inputFace does, plus the card reader's cardNum.
        if (readCardFragment != null) {
            readCardFragment.cardNum = "";
        }
        clearUi();
        showTab();
        btQx.setVisibility(View.GONE);
        showToast(errorMsg);
        setTabSelection(oldTag);
    }

    private void showTab() {
        // Tabs are shown only with the "Card" service permission; without it the user stays on the
        // default people picker.
        if (CheckServicePermissionUtil.hasPermission("Card")) {
            llTab.setVisibility(View.VISIBLE);
        } else {
            llTab.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.net_tv_skdl, R.id.net_tv_sldl, R.id.bt_qx})
    public void onViewClicked(View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.net_tv_skdl:
                 selectCard();
                break;
            case R.id.net_tv_sldl:
                selectPeople();
                break;
            case R.id.bt_qx:
                 showTab();
                btQx.setVisibility(View.GONE);
                // Cancel leaves face capture and returns to the identification tab recorded in
                // type.
                if (type==0){
                    selectCard();
                }else {
                    selectPeople();
                }


                break;
        }
    }

    private void selectCard() {
        type=0;
        // Style 1 only swaps the tab backgrounds; other styles also use a mipmap highlight and
        // swap the label colours.
        if (SpUtils.getStyle() == 1) {
            vSkdl.setBackgroundResource(R.drawable.bg_tab_select);
            vSldl.setBackgroundResource(R.drawable.bg_transaction);
        } else {
            vSkdl.setBackgroundResource(R.mipmap.child_bt_skdl);
            vSldl.setBackgroundResource(R.drawable.bg_transaction);
            netTvSkdl.setTextColor(getResources().getColor(R.color.white));
            netTvSldl.setTextColor(getResources().getColor(R.color.color_c2c));
        }
        setTabSelection(0);
        // The prompt toast shows on every call, even when setTabSelection found the tab already
        // shown.
        showToast( "请放置身份卡",false);
    }

    private void selectPeople() {
        type=1;
        if (SpUtils.getStyle() == 1) {
            vSkdl.setBackgroundResource(R.drawable.bg_transaction);
            vSldl.setBackgroundResource(R.drawable.bg_tab_select);
        } else {
            vSldl.setBackgroundResource(R.mipmap.child_bt_skdl);
            vSkdl.setBackgroundResource(R.drawable.bg_transaction);
            netTvSldl.setTextColor(getResources().getColor(R.color.white));
            netTvSkdl.setTextColor(getResources().getColor(R.color.color_c2c));
        }
        setTabSelection(2);

        showToast( "请选择姓名",false);
    }

    public void onBackPressed() {
        // btQx is null before binding or after unbind, and back is then ignored.
        if (btQx==null)
            return;
        // A visible cancel button means face capture is active, so back cancels it; otherwise back
        // finishes the activity.
        if (btQx.getVisibility()==View.VISIBLE)
        {
            showTab();
            btQx.setVisibility(View.GONE);
            if (type==0){
                selectCard();
            }else {
                selectPeople();
            }
        }else {
            mActivity.finish();
        }
    }

    private void showTab(View llSelectType, int visibility) {
        llSelectType.setVisibility(visibility);
    }
}
