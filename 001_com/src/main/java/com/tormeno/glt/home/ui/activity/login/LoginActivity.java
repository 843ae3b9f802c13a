/*
 * Runs a login screen that offers the permitted login modes (card, face, scan code, account),
 * identifies the user, and then opens the screen chosen by the "type" intent extra. initView
 * builds the mode tabs, and setTabSelection swaps in the matching fragment. Fragments and readers
 * deliver credentials as EventBus messages, which go to the presenter; its callbacks (onStart,
 * onComplete, onError, getUserTypesRight) update the shared userinfo. One WeakHandler drives three
 * timers: message 0 is the confirm countdown that calls openNext, message 1 is the idle countdown
 * that finishes the activity, and message 2 is the delayed first tab selection.
 */
package com.tormeno.glt.home.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.google.gson.Gson;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.AdminBean;
import com.tormeno.glt.home.bean.AdminLoginMsg;
import com.tormeno.glt.home.bean.AdminLsitBean;
import com.tormeno.glt.home.bean.CabinetLoginMsg;
import com.tormeno.glt.home.bean.ChangeCameraMsg;
import com.tormeno.glt.home.bean.DriftCabinetAntennaInfo;
import com.tormeno.glt.home.bean.MsgInputAccountLogin;
import com.tormeno.glt.home.bean.MsgXueXiTingLogin;
import com.tormeno.glt.home.bean.ReTryFaceMsg;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.bean.ReadFaceMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ScanEwmMsg;
import com.tormeno.glt.home.bean.ShowAllAppMsg;
import com.tormeno.glt.home.bean.StartReadFaceMsg;
import com.tormeno.glt.home.bean.WebLoginMsg;
import com.tormeno.glt.home.database.DriftCabinetBean;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;
import com.tormeno.glt.home.ui.activity.bookrecommendbuy.BookRecommendBuyActivity;
import com.tormeno.glt.home.ui.activity.bookreservation.bookreservationrecord.BookReservationRecordActivity;
import com.tormeno.glt.home.ui.activity.cardinput.CardInputActivity;
import com.tormeno.glt.home.ui.activity.chineseonline.ChineseOnlineActivity;
import com.tormeno.glt.home.ui.activity.classevaluate.ClassEvaluateActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.LightMsg;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.BorrowAndReturnActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.SelectDriftCabinetActivity;
import com.tormeno.glt.home.ui.activity.evaluate.EvaluateActivity;
import com.tormeno.glt.home.ui.activity.faceinput.FaceInputActivity;
import com.tormeno.glt.home.ui.activity.gymreservation.gymmy.GymmyActivity;
import com.tormeno.glt.home.ui.activity.integralrecord.IntegralRecordActivity;
import com.tormeno.glt.home.ui.activity.login.inputuserbarcode.InputUserBarCodeFragment;
import com.tormeno.glt.home.ui.activity.login.readcard.ReadCardFragment;
import com.tormeno.glt.home.ui.activity.login.readface.ReadFaceFragment;
import com.tormeno.glt.home.ui.activity.login.scanewm.ScanEwmFragment;
import com.tormeno.glt.home.ui.activity.mybill.MyBillActivity;
import com.tormeno.glt.home.ui.activity.pointsexchange.PointsExchangeActivity;
import com.tormeno.glt.home.ui.activity.seatreservation.SeatReservationActivity;
import com.tormeno.glt.home.ui.activity.usersearch.userinfo.UserInfoActivity;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.LoginUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.readerScanManager.Reader;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

/**
 * Implements LoginContract.View, so the presenter's request lifecycle and lookup results come back
 * through the overridden callbacks below.
 */
public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_kahao)
    TextView tvKahao;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.net_tv_qd)
    TextView tvQd;
    @BindView(R.id.rl_userInfo)
    RelativeLayout rl_userInfo;
    @BindView(R.id.rcv)
    RecyclerView rcv;


    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    /**
     * Destination key read from the intent; openNext switches on it, and initView uses it to
     * decide whether account login is offered.
     */
    private String type;
    /**
     * Set only in onComplete after a lookup passes both the permission and score checks; openNext
     * and the drift cabinet flow read it.
     */
    UserInfoBean.DataBean userinfo;
    /**
     * Seconds left on the confirm countdown; onComplete resets it to 3, and at 0 the handler calls
     * openNext.
     */
    private int okTime = 3;
    /**
     * Seconds left before the idle screen closes itself; returnTimeDown restores it from settings.
     */
    private int downTime = SpUtils.getLoginFinishTime();

    /**
     * Holds the activity only weakly, so delayed timer messages do not keep a destroyed activity
     * alive.
     */
    WeakHandler handler = new WeakHandler(this);

    /**
     * Schedules a single idle tick one second ahead; removing any pending tick first keeps one
     * tick in flight, so the countdown never speeds up.
     */
    private void timeDowm() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Restarts the idle countdown from the configured value and cancels any pending confirm tick.
     * Because of this, a new presenter request or tab change stops auto-confirm until onComplete
     * starts it again.
     */
    private void returnTimeDown() {
        handler.removeMessages(0);
        downTime = SpUtils.getLoginFinishTime();
        tvDownTime.setText(MessageFormat.format("{0}S", downTime));
        timeDowm();
    }
    /**
     * Message codes: 0 is a confirm tick, 1 is an idle tick, and 2 selects the first login tab.
     */
    static class WeakHandler extends Handler {
        private WeakReference<LoginActivity> weakActivity;

        public WeakHandler(LoginActivity activity) {
            this.weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are ignored.
            if (weakActivity != null && weakActivity.get() != null) {
                LoginActivity activity = weakActivity.get();
                switch (msg.what) {
                    // Confirm tick. With okTime 3, ticks at 1s, 2s and 3s show 2, 1 and 0; on the
                    // third tick all messages are cleared, so the idle timer cannot finish the
                    // page, and openNext runs.
                    case 0:
                        activity.okTime--;
                        activity.tvQd.setText(MessageFormat.format("{0}({1}S)", ServiceTxtUtil.getEnText("确认"), activity.okTime));
                        if (activity.okTime == 0) {
                            removeMessages(0);
                            removeMessages(1);
                            removeCallbacksAndMessages(null);
                            activity.openNext();
                        } else {
                            activity.startDownTime();
                        }
                        break;
                    // Idle tick. With downTime 30, the label counts 30S down to 0S, and the
                    // activity finishes on the next tick, about 31 seconds after the last reset.
                    case 1:
                        if (activity.downTime == 0) {
                            activity.finish();
                            return;
                        } else {
                            activity.downTime--;
                            activity.tvDownTime.setText(MessageFormat.format("{0}S", activity.downTime));
                            activity.timeDowm();
                        }
                        break;
                    // Deferred from initView so the first permitted mode is opened after setup
                    // completes.
                    case 2:
                        activity.setTabSelection(activity.loginTypeBeans.get(0).getIndex());
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    private FragmentManager fragmentManager;
    /**
     * Mode code of the shown fragment: 0 card, 1 face, 2 scan code, 3 face via getInstance(0), 10
     * account; -1 until the first selection. readError and dispatchKeyEvent depend on it.
     */
    private int index = -1;
    private ReadFaceFragment readFaceFragment;
    private ScanEwmFragment scanEwmFragment;
    private ReadCardFragment readCardFragment;
    private InputUserBarCodeFragment inputUserBarCodeFragment;
    /**
     * Adapter position of the highlighted tab; this is a list position, not the mode code held in
     * index.
     */
    private int selectType = 0;

    /**
     * Tabs for the permitted login modes, in display order; each entry's getIndex is the mode code
     * passed to setTabSelection.
     */
    private List<TagTypeBean> loginTypeBeans = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        LoginActivity.this.type = getIntent().getStringExtra("type");
        initTitle("登录");
        fragmentManager = getSupportFragmentManager();
        // A mode appears only if its service permission is granted; the second argument is the
        // mode code.
        if (CheckServicePermissionUtil.hasPermission("Card")) {
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("刷卡登录"), 0));
        }
        if (CheckServicePermissionUtil.hasPermission("Face")) {
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("人脸登录"), 1));
        }
        if (CheckServicePermissionUtil.hasPermission("ScanCode")) {
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("扫码登录"), 2));
        }
        // Sorting by getPaixu happens before account login is appended, so account login, when
        // offered, is always the last tab.
        Collections.sort(loginTypeBeans, (o1, o2) -> o1.getPaixu() - o2.getPaixu());
        // Account login needs the AccountLogin permission, and also either one of these two types
        // or the UseByLogin permission.
        if ("读者查询".equals(type)
                || "中文在线".equals(type)
                || CheckServicePermissionUtil.hasPermission("UseByLogin")) {
            if (CheckServicePermissionUtil.hasPermission("AccountLogin")) {
                loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("账号登录"), 10));
            }
        }

        // With no permitted mode the page closes; returning here also prevents the get(0) calls
        // below from running on an empty list.
        if (loginTypeBeans.size() == 0) {
            showToast("未授权登录方式");
            finish();
            return;
        }
        // A single mode needs no tab strip, so it is hidden and that mode is shown on its own.
        if (loginTypeBeans.size() <= 1) {
            rcv.setVisibility(View.GONE);
        }
        // One grid column per mode puts every tab in a single row.
        rcv.setLayoutManager(new GridLayoutManager(mContext, loginTypeBeans.size()));
        Adapter adapter;
        rcv.setAdapter(adapter = new Adapter(loginTypeBeans));
        // Removing message 2 stops the delayed first selection from overriding the user's choice.
        // selectType is set before notifyDataSetChanged so the repaint moves the highlight to the
        // tapped tab.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (CommonUtil.needReturn()) return;
            handler.removeMessages(2);
            playClickSound();
            selectType = position;
            adapter1.notifyDataSetChanged();
            setTabSelection(loginTypeBeans.get(position).getIndex());
        });
        // Starts the idle countdown as soon as the screen is built.
        returnTimeDown();
        // The first mode is selected through the handler: immediately, or after 1000 ms when it is
        // face mode 1. Either way this runs after initView returns.
        handler.sendEmptyMessageDelayed(2, (loginTypeBeans.get(0).getIndex() != 1) ? 0 : 1000);
        // Registration is guarded so it happens once; the sticky AdminLoginMsg, if posted, is
        // delivered at this point.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Picks the item layout from SpUtils.getStyle(); colours and background come from the item's
     * on or off values, depending on whether the row is selectType.
     */
    class Adapter extends BaseQuickAdapter<TagTypeBean, BaseViewHolder> {

        Adapter(List<TagTypeBean> data) {
            super(SpUtils.getStyle() == 1 ? R.layout.item_login_type : R.layout.child_item_login_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TagTypeBean item) {
            helper.setText(R.id.tv_name, item.getName())
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(helper.getAdapterPosition() == selectType ? item.getTextColorOn() : item.getTextColorOff()))
                    .setBackgroundRes(R.id.v_check, helper.getAdapterPosition() == selectType ? item.getBgOn() : item.getBgOff());
        }
    }

    /**
     * Each selection resets the idle timer and hides the previous user's panel. The card and face
     * fragments are removed and nulled every time, so modes 0, 1 and 3 always get a new instance;
     * the scan and account fragments are kept and only hidden or shown.
     */
    private void setTabSelection(int index) {
        LoginActivity.this.index = index;
        returnTimeDown();
        rl_userInfo.setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (readFaceFragment != null) {
            transaction.remove(readFaceFragment);
            readFaceFragment = null;
        }
        if (readCardFragment != null) {
            transaction.remove(readCardFragment);
            readCardFragment = null;
        }
        // Runs after the removals above, so it only hides the surviving scan and account
        // fragments.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (readCardFragment == null) {
                    readCardFragment = new ReadCardFragment();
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
            case 2:
                if (scanEwmFragment == null) {
                    scanEwmFragment = new ScanEwmFragment();
                    transaction.add(R.id.container, scanEwmFragment);
                } else {
                    transaction.show(scanEwmFragment);
                }
                showToast("请将二维码置于扫描口", false);
                break;
            case 3:
                // Shares the readFaceFragment slot with mode 1; since that slot was just cleared,
                // switching between 1 and 3 always builds the matching face fragment.
                if (readFaceFragment == null) {
                    readFaceFragment = ReadFaceFragment.getInstance(0);
                    transaction.add(R.id.container, readFaceFragment);
                } else {
                    transaction.show(readFaceFragment);
                }
                break;
            case 10:
                if (inputUserBarCodeFragment == null) {
                    inputUserBarCodeFragment = new InputUserBarCodeFragment();
                    transaction.add(R.id.container, inputUserBarCodeFragment);
                } else {
                    transaction.show(inputUserBarCodeFragment);
                }
                showToast("请输入身份卡号", false);
                break;
            default:
                break;
        }
        // Allows the commit after state has been saved, since it may be triggered from handler
        // messages or events; this avoids an IllegalStateException at the cost of possibly losing
        // the transaction on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (readCardFragment != null) {
            transaction.hide(readCardFragment);
        }
        if (readFaceFragment != null) {
            transaction.hide(readFaceFragment);
        }
        if (scanEwmFragment != null) {
            transaction.hide(scanEwmFragment);
        }
        if (inputUserBarCodeFragment != null) {
            transaction.hide(inputUserBarCodeFragment);
        }
    }

    /**
     * Switches the title to admin login, then removes the sticky event so later registrations do
     * not receive it again.
     */
    @Subscribe(sticky = true)
    public void adminLogin(AdminLoginMsg adminLoginMsg) {
        showToast("管理员登录", false);
        initTitle("管理员登录");
        AdminLoginMsg stickyEvent = EventBus.getDefault().getStickyEvent(AdminLoginMsg.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Each credential handler cancels a pending confirm tick before starting a new lookup, so a
     * second read cannot auto-confirm the previous user.
     */
    @Subscribe
    public void getReadCard(ReadCardMsg readCardMsg) {
        handler.removeMessages(0);
        // The card number is turned into a string by concatenation before the lookup.
        mPresenter.getCardInfo("" + readCardMsg.getCardNumber());
    }

    @Subscribe
    public void getScanEwm(ScanEwmMsg scanEwmMsg) {
        handler.removeMessages(0);
        mPresenter.getUserInfoByBarCode(scanEwmMsg.getEwmCode() + "");
    }

    /**
     * Account login sends both the name and the user barcode.
     */
    @Subscribe
    public void msgInputAccountLogin(MsgInputAccountLogin inputAccountMsg) {
        handler.removeMessages(0);
        mPresenter.getUserInfoByBarCode(inputAccountMsg.getName(), inputAccountMsg.getUserBarCode());
    }

    @Subscribe
    public void getReadFace(ReadFaceMsg readFaceMsg) {
        handler.removeMessages(0);
        mPresenter.readFace(readFaceMsg.getBase64());
    }

    /**
     * Clears the shown user when a new face capture begins.
     */
    @Subscribe
    public void StartReadFaceMsg(StartReadFaceMsg readFaceMsg) {
        rl_userInfo.setVisibility(View.GONE);
        tvName.setText("");
        tvKahao.setText("");
        tvBanji.setText("");
    }

    /**
     * Only stops the confirm countdown; the user panel stays visible.
     */
    @Subscribe
    public void reTryFace(ReTryFaceMsg reTryFaceMsg) {
        handler.removeMessages(0);
    }

    /**
     * Camera type 1 selects face mode 1; any other value selects mode 3.
     */
    @Subscribe
    public void changeCameraMsg(ChangeCameraMsg msg) {
        if (msg.getCameraType() == 1) {
            setTabSelection(1);
        } else {
            setTabSelection(3);
        }

    }

    /**
     * Presenter request start: resets the idle timer, keeps the disposable in mDisposables and
     * shows the progress dialog.
     */
    @Override
    public void onStart(Disposable disposable) {
        returnTimeDown();
        mDisposables.add(disposable);
        mCustomDialog.show();
    }

    /**
     * Parses the lookup response. Errors clear the panel; a success passes a right-group check and
     * a score threshold, then shows the user and starts the 3-second confirm. Any exception in
     * this block, such as bad JSON or a non-numeric score, shows the raw response.
     */
    @Override
    public void onComplete(String t) {
        returnTimeDown();
        mCustomDialog.dismiss();
        try {
            UserInfoBean userInfoBean = new MyGson().fromJson(t, UserInfoBean.class);
            if (userInfoBean.isIserror()) {
                readError();
                rl_userInfo.setVisibility(View.GONE);
                tvName.setText("");
                tvKahao.setText("");
                tvBanji.setText("");
                // For error code 50003 that carries data, the user barcode is put in front of the
                // server message.
                if (userInfoBean.getErrorcode() == 50003 && userInfoBean.getData() != null) {
                    showToast(userInfoBean.getData().getUserBarCode() + "" + userInfoBean.getErrormsg());
                } else {
                    showToast(userInfoBean.getErrormsg());
                }
            } else {
                UserInfoBean.DataBean data = userInfoBean.getData();
                if (!CheckServicePermissionUtil.userHasPermission(data.getUserRightGroup())) {
                    rl_userInfo.setVisibility(View.GONE);
                    showToast("没有权限使用该功能");
                } else {
                    // Both values are parsed as doubles and apply to every login mode; for
                    // example, a score of 0.72 against a setting of 0.8 is rejected.
                    if (Double.parseDouble(data.getUserScore()) < Double.parseDouble(SpUtils.getFaceValue())) {
                        readError();
                        rl_userInfo.setVisibility(View.GONE);
                        showToast("识别失败，相似度过低");
                    } else {
                        userinfo = data;
                        showToast(ServiceTxtUtil.getEnText("你好！") + userinfo.getUserName(), false);
                        tvName.setText(userinfo.getUserName());
                        tvKahao.setText(userinfo.getUserBarCode());
                        tvBanji.setText(userinfo.getUserDept());
                        rl_userInfo.setVisibility(View.VISIBLE);
                        // Restarts the confirm countdown at 3 and shows it on the button before
                        // the first tick.
                        okTime = 3;
                        tvQd.setText(MessageFormat.format("{0}({1}S)", ServiceTxtUtil.getEnText("确认"), okTime));
                        startDownTime();
                    }
                }
            }
        } catch (Exception e) {
            onlyShowToast("数据解析异常：" + t, true);
        }
    }

    /**
     * Request failure: resets the idle timer, hides the panel and shows the message.
     */
    @Override
    public void onError(String errorMsg) {
        returnTimeDown();
        rl_userInfo.setVisibility(View.GONE);
        readError();
        mCustomDialog.dismiss();
        showToast(errorMsg);
    }

    /**
     * In card mode, empties the card fragment's cardNum after a failed lookup; other modes are
     * left unchanged.
     */
    private void readError() {
        if (index == 0) {
            if (readCardFragment != null) readCardFragment.cardNum = "";
        }
    }

    /**
     * The confirm button skips the remaining countdown: all pending messages are dropped so no
     * timer fires after openNext.
     */
    @OnClick({R.id.net_tv_qd})
    public void onViewClicked(View view) {
        playClickSound();
        if (view.getId() == R.id.net_tv_qd) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            openNext();
        }
    }

    /**
     * Schedules the next confirm tick; the handler keeps chaining until okTime reaches 0.
     */
    private void startDownTime() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Routes on type using userinfo. Most cases fall through to finish; a type not listed here
     * just closes the page.
     */
    private void openNext() {
        switch (type) {
            case "读者查询":
                CommonUtil.startActivity(mContext, UserInfoActivity.class, userinfo);
                break;
            case "预约兑换":
                CommonUtil.startActivity(mContext, PointsExchangeActivity.class, userinfo);
                break;
            case "座位预约":
                CommonUtil.startActivity(mContext, SeatReservationActivity.class, userinfo);
                break;
            case "个人账单":
                CommonUtil.startActivity(mContext, MyBillActivity.class, userinfo);
                break;
            case "图书预约记录":
                CommonUtil.startActivity(mContext, BookReservationRecordActivity.class, userinfo);

                break;
            case "图书荐购":
                CommonUtil.startActivity(mContext, BookRecommendBuyActivity.class, userinfo.getUserBarCode());
                break;
            case "漂流柜":
                // 结果回到 getUserTypesRight 后再关闭页面
                if (SpUtils.isLimitBorrow()) {
                    // With the borrowing limit setting on, the presenter's overdue list is checked
                    // first; otherwise the type rights are requested directly.
                    mPresenter.getLibraryOutTimeList(userinfo.getUserBarCode());
                } else {
                    mPresenter.getUserTypesRight(userinfo.getUserBarCode());
                }
                return;
            case "新增管理员":
            case "阅读活动":
            case "预约签到":
            case "德育管理":
            case "图书预约":
            case "消毒仓":
            case "盲盒积分":
            case "知识库":
            case "体育馆预约":
            case "体育馆签到":
            case "志愿者预约":
            case "图书领用":
                // Posts the user bean itself, and the screen that is subscribed handles it.
                EventBus.getDefault().post(userinfo);
                break;
            case "人脸录入":
            case "自助办证":
            case "条码物流通柜管理":
                // Only users whose barcode matches a code in the stored admin list may continue.
                AdminLsitBean adminLsitBean = new MyGson().fromJson(SpUtils.getAdmin(), AdminLsitBean.class);
                boolean has = false;
                for (AdminBean adminBean : adminLsitBean.getAdminBeans()) {
                    if (adminBean.getCode().equals(userinfo.getUserBarCode())) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    showToast("没有操作权限");
                } else {
                    if (type.equals("人脸录入") || type.equals("自助办证")) {
                        CommonUtil.startActivity(mContext, type.equals("人脸录入") ? FaceInputActivity.class : CardInputActivity.class);
                    } else if (type.equals("条码物流通柜管理")) {
                        EventBus.getDefault().post(new CabinetLoginMsg(userinfo));
                    }
                }
                break;
            // Unlike the management case, borrow and return at the cabinet has no admin check.
            case "条码物流通柜借还":
                EventBus.getDefault().post(new CabinetLoginMsg(userinfo));
                break;
            case "退出学生模式":
                // 学生权限组不能退出学生模式
                if (!SpUtils.getStudentRights().contains(userinfo.getUserRightGroup())) {
                    EventBus.getDefault().post(new ShowAllAppMsg());
                }
                break;
            case "积分记录":
                IntegralRecordActivity.start(mContext, userinfo);
                break;
            case "个人评价":
                CommonUtil.startActivity(mContext, EvaluateActivity.class, userinfo);
                break;
            case "班级评价":
                CommonUtil.startActivity(mContext, ClassEvaluateActivity.class, userinfo);
                break;
            case "我的预约":
                CommonUtil.startActivity(mContext, GymmyActivity.class, userinfo);
                break;
            case "中文在线":
                ChineseOnlineActivity.start(mContext, userinfo.getUserBarCode());
                break;
            case "web登录":
                EventBus.getDefault().post(new WebLoginMsg(userinfo.getUserBarCode()));
                break;
            case "学习亭":
                EventBus.getDefault().post(new MsgXueXiTingLogin(userinfo));
                break;
        }
        // Every case that did not return above closes the login page.
        LoginActivity.this.finish();
    }

    /**
     * Records whether the confirm countdown was pending at onStop so onStart can resume it.
     */
    private boolean resumeConfirm;
    /**
     * Records whether the idle countdown was pending at onStop.
     */
    private boolean resumeIdle;

    @Override
    protected void onStart() {
        // okTime and downTime are not reset here, so the countdowns continue from their remaining
        // values. The delayed tab selection (message 2) is not restored.
        super.onStart();
        // Continues the countdowns that were running when the activity was stopped.
        if (resumeIdle) {
            timeDowm();
        }
        if (resumeConfirm) {
            startDownTime();
        }
        // Clearing the flags prevents a later restart with nothing pending from restarting the
        // timers.
        resumeIdle = false;
        resumeConfirm = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pending state must be read before the messages are removed below, or both flags
        // would always be false.
        resumeConfirm = handler.hasMessages(0);
        resumeIdle = handler.hasMessages(1);
        //暂停扫描
        EventBus.getDefault().post(new ReaderPauseMsg());
        // Stops every timer while the screen is hidden, so the page cannot confirm or close in the
        // background.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration from initView is undone when the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In scan mode every key except back goes to the scan fragment and is reported as not
        // handled, while back still reaches the activity.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && index == 2)
            if (scanEwmFragment != null) {
                scanEwmFragment.onKeyDownChild(event);
                return false;
            }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The user's book-type rights entry; getUserTypesRight sets it and it is passed on to the
     * cabinet screens.
     */
    private UserBookTypeBean.DataBean.ListBean bookType;
    private List<ReaderBean> readerBeanList;
    private DriftCabinetBean driftCabinetBean;

    /**
     * Turns the light on with LightMsg(true) and loads readers and cabinets from LitePal. With one
     * cabinet the door screen opens directly, with several a selection screen opens, and with none
     * nothing is started.
     */
    public void selectCabinet() {
        EventBus.getDefault().post(new LightMsg(true));
        readerBeanList = LitePal.findAll(ReaderBean.class);
        List<DriftCabinetBean> driftCabinetBeans = LitePal.findAll(DriftCabinetBean.class);
        if (driftCabinetBeans.size() == 1) {
            driftCabinetBean = driftCabinetBeans.get(0);
            openDoor();
        } else if (driftCabinetBeans.size() > 1) {
            Intent intent = new Intent(mContext, SelectDriftCabinetActivity.class);
            intent.putExtra("userBookType", bookType);
            intent.putExtra("userInfo", userinfo);
            startActivity(intent);
        }
    }

    /**
     * Builds a Reader from the stored reader whose id matches the cabinet's readerId: connect type
     * 0 uses baud and device path, any other type uses IP and port. If none matches, the empty
     * Reader is passed on.
     */
    public void openDoor() {
        Reader reader = new Reader();
        DriftCabinetAntennaInfo driftCabinetAntennaBean = new Gson().fromJson(driftCabinetBean.getReaderInfo(), DriftCabinetAntennaInfo.class);
        for (ReaderBean readerBean : readerBeanList) {
            if (driftCabinetAntennaBean.getReaderId() != readerBean.getId()) {
                continue;
            }
            reader = new Reader();
            reader.setConnectType(readerBean.getConnectType());
            if (readerBean.getConnectType() == 0) {
                reader.setBaud(readerBean.getBps());
                reader.setDevPath(readerBean.getSerial());
            } else {
                reader.setPort(readerBean.getPort());
                reader.setIp(readerBean.getIp());
            }
            reader.setAntennaList(driftCabinetAntennaBean.getAntennaInfo());
            break;
        }
        startActivity(new Intent(mContext, BorrowAndReturnActivity.class)
                .putExtra("userInfo", userinfo)
                .putExtra("userBookType", bookType)
                .putExtra("doorNumber", 11)
                .putExtra("reader", reader));
    }

    /**
     * Second step of the drift cabinet flow. It finds the "图书" entry and computes remaining = max
     * − current; for example, 5 − 6 = −1 blocks, and 5 − 5 = 0 blocks only with BorrowLimitByZero.
     * With no such entry, both values stay 0 and bookType stays null.
     */
    @Override
    public void getUserTypesRight(UserBookTypeBean.DataBean dataBean) {
        mCustomDialog.dismiss();
        int bookCurNum = 0;
        int bookLimitNum = 0;
        for (UserBookTypeBean.DataBean.ListBean listBean : dataBean.getList()) {
            if (listBean.getTypeName().equals("图书")) {
                bookType = listBean;
                bookCurNum = listBean.getCurrNum();
                bookLimitNum = listBean.getMaxBorrowNum();
                break;
            }
        }
        int remainingNum = bookLimitNum - bookCurNum;
        // When blocked, the button label is reset and the idle countdown restarts, so the page
        // closes itself if nothing else happens.
        if (remainingNum < 0 || (remainingNum == 0 && CheckServicePermissionUtil.hasPermission("BorrowLimitByZero"))) {
            showToast("您已超出借书限制，请去图书馆归还图书");
            tvQd.setText(ServiceTxtUtil.getEnText("确认"));
            returnTimeDown();
        } else {
            // The cabinet flow runs only when a book entry was found; in both cases the login page
            // finishes.
            if (bookType != null) {
                selectCabinet();
            }
            finish();
        }
    }

    /**
     * Entry point: a user already held in MyApp.userInfo skips login and goes straight to
     * LoginUtil.openNext; otherwise this screen opens with the type extra.
     */
    public static void start(Context context, String titleType) {
        if (MyApp.userInfo != null) {
            LoginUtil.openNext(titleType, context, MyApp.userInfo);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("type", titleType);
            context.startActivity(intent);
        }
    }
}
