/*
 * Binds an identity card to a person picked from a list. initView registers on EventBus, adds a
 * person-picker child fragment and posts ReaderStartMsg to start the card reader. A SelectUserMsg
 * stores the chosen user and opens DialogCardInput; while that dialog is showing, a ReaderCardsMsg
 * carrying exactly one card makes the presenter send the bind request. The presenter's onStart,
 * onComplete and onError drive the loading dialog, toasts and the picker's bindSuccess, and onStop
 * and onStart pause and resume the reader with readerPaused recording the pause.
 */
package com.tormeno.glt.home.ui.activity.cardinput;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.bean.SelectUserMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.selectpeople.SelectPeopleFragment;
import com.tormeno.glt.home.ui.activity.selectpeople.gradetree.GradeTreePeopleFragment;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.DialogCardInput;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardInputFragment extends MVPBaseFragment<CardInputContract.View, CardInputPresenter> implements CardInputContract.View {

    /**
     * Set only in selectUser, which is also where the dialog opens, so cards() reads it only after
     * a user has been chosen.
     */
    UserInfoBean.DataBean userinfo;
    DialogCardInput dialogCardInput;
    private BaseFragment selectPeopleFragment;
    /**
     * True only after onStop, so onStart posts a reader start only when returning from a stop; the
     * first start message is posted by initView.
     */
    private boolean readerPaused;

    @Override
    protected int getContentRes() {
        return R.layout.activity_input_card;
    }

    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);
        dialogCardInput = new DialogCardInput(mActivity);
        view.findViewById(R.id.iv_back).setOnClickListener(view1 -> setClickAnimate(view1, () -> onBackPressed()));

        FragmentManager fm = getChildFragmentManager();
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        clearUi();
        //开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        // Created once; on later runs the existing picker is shown again.
        if (null == selectPeopleFragment) {
            showToast("请选择姓名", false);
            // A school organization setting of 0 picks the flat people list, and any other value
            // picks the grade tree.
            if (SpUtils.getSchoolOrganization() == 0) {
                selectPeopleFragment = SelectPeopleFragment.getInstance(0);
            } else {
                selectPeopleFragment = GradeTreePeopleFragment.getInstance(0);
            }
            transaction.add(R.id.container, selectPeopleFragment);
        } else {
            transaction.show(selectPeopleFragment);
        }
        // Allows the commit even after the activity's state has been saved, rather than throwing.
        transaction.commitAllowingStateLoss();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        readerPaused = false;
        EventBus.getDefault().post(new ReaderStartMsg(1));
    }

    @Subscribe
    public void cards(ReaderCardsMsg readerCardsMsg) {
        String[] cards = readerCardsMsg.getCards();
        // Card reads count only while the bind dialog is open; an empty read is ignored and more
        // than one card asks the user to place a single card.
        if (dialogCardInput.isShow()) {
            if (cards.length == 0) {
                return;
            } else if (cards.length > 1) {
                showToast("请放置一张借阅卡", false);
                return;
            }
            mPresenter.cardBind(userinfo.getUserBarCode(), cards[0]);
            // The dialog closes as soon as the request is sent, so later reads are ignored and
            // cannot send a second bind.
            dialogCardInput.dismiss();
        }
    }

    @Subscribe
    public void selectUser(SelectUserMsg selectUserMsg) {
        // A cleared selection just closes the bind dialog.
        if (selectUserMsg.isNull()) {
            clearUi();
            return;
        }
        // Builds a user record from the picked person's code, name and class, which becomes the
        // barcode sent to the server.
        UserInfoBean.DataBean dataBean = new UserInfoBean.DataBean();
        dataBean.setUserBarCode(selectUserMsg.getCode());
        dataBean.setUserName(selectUserMsg.getName());
        dataBean.setUserDept(selectUserMsg.getClassName());
        userinfo = dataBean;
        showToast("请放置身份卡完成信息绑定", false);
        dialogCardInput.show(getView(), 0, userinfo.getUserName(), userinfo.getUserBarCode(), userinfo.getUserDept(), null);
    }

    @Subscribe
    public void getReadCard(ReadCardMsg readCardMsg) {
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (null != selectPeopleFragment) {
            transaction.hide(selectPeopleFragment);
        }
    }

    private void clearUi() {
        dialogCardInput.dismiss();

    }

    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
        // The loading dialog stays up until onComplete or onError closes it.
        mCustomDialog.show();
    }

    @Override
    public void onComplete(String data) {
        mCustomDialog.dismiss();
        showToast(data, false);
        // Tells whichever picker type was created that the bind succeeded.
        if (selectPeopleFragment instanceof SelectPeopleFragment) {
            ((SelectPeopleFragment) selectPeopleFragment).bindSuccess();
        }
        if (selectPeopleFragment instanceof GradeTreePeopleFragment) {
            ((GradeTreePeopleFragment) selectPeopleFragment).bindSuccess();
        }
        clearUi();
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(errorMsg);
    }

    /**
     * With the dialog open, back only closes it; otherwise it finishes the host activity.
     */
    public void onBackPressed() {
        if (dialogCardInput.isShow()) {
            dialogCardInput.dismiss();
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always closes the bind dialog, so card reads are ignored until a user is picked
        // again.
        dialogCardInput.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (readerPaused) {
            readerPaused = false;
            EventBus.getDefault().post(new ReaderStartMsg(1));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        readerPaused = true;
        // Stops the card reader while the screen is not visible.
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
