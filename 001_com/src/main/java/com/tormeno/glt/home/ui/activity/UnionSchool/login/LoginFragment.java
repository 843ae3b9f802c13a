/*
 * Runs a login screen that builds one tab for each login method CheckServicePermissionUtil allows
 * and shows the matching child fragment in R.id.container. Card numbers, scanned codes and face
 * images arrive as EventBus messages and go to the presenter for a user lookup. A successful
 * lookup shows the user's name, barcode and department, then starts a three-second confirm
 * countdown that ends in openNext, which acts on the "type" argument and closes the activity. One
 * WeakHandler drives three message codes: 0 for the confirm countdown, 1 for the idle countdown
 * that closes the activity, and 2 for opening the first tab. A separate path, selectCabinet, then
 * an MCU reply, then openDoor, starts the borrow-and-return screen for a drift cabinet.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login;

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
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.AdminLoginMsg;
import com.tormeno.glt.home.bean.ChangeCameraMsg;
import com.tormeno.glt.home.bean.DriftCabinetAntennaInfo;
import com.tormeno.glt.home.bean.MCUDataMsg;
import com.tormeno.glt.home.bean.ReTryFaceMsg;
import com.tormeno.glt.home.bean.ReadCardMsg;
import com.tormeno.glt.home.bean.ReadFaceMsg;
import com.tormeno.glt.home.bean.ScanEwmMsg;
import com.tormeno.glt.home.bean.StartReadFaceMsg;
import com.tormeno.glt.home.database.DriftCabinetBean;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.UnionSchool.booksearch.BookSearchActivity;
import com.tormeno.glt.home.ui.activity.UnionSchool.login.inputuserbarcode.InputUserBarCodeFragment;
import com.tormeno.glt.home.ui.activity.UnionSchool.login.readcard.ReadCardFragment;
import com.tormeno.glt.home.ui.activity.UnionSchool.login.readface.ReadFaceFragment;
import com.tormeno.glt.home.ui.activity.UnionSchool.login.scanewm.ScanEwmFragment;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.BorrowAndReturnActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.SelectDriftCabinetActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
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
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class LoginFragment extends MVPBaseFragment<LoginContract.View, LoginPresenter> implements LoginContract.View {


    /**
     * Draws one login tab per TagTypeBean and picks the item layout from SpUtils.getStyle(). Only
     * the item whose adapter position equals selectType gets the "on" text colour and background;
     * every other item gets the "off" pair.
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

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_kahao)
    TextView tvKahao;
    @BindView(R.id.tv_banji)
    TextView tvBanji;

    @BindView(R.id.rl_userInfo)
    RelativeLayout rl_userInfo;


    @BindView(R.id.rcv)
    RecyclerView rcv;

    @BindView(R.id.net_tv_qd)
    TextView tvQd;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;

    private ScanEwmFragment scanEwmFragment;

    private ReadCardFragment readCardFragment;
    private ReadFaceFragment readFaceFragment;

    private InputUserBarCodeFragment inputUserBarCodeFragment;

    private FragmentManager fragmentManager;
    /**
     * 进入时间
     */
    private int downTime = SpUtils.getLoginFinishTime();
    /**
     * Screen mode read from the fragment arguments in initView. It decides whether the
     * account-login tab is offered and what openNext does once a user is confirmed.
     */
    private String type;
    private List<ReaderBean> readerBeanList;
    private DriftCabinetBean driftCabinetBean;
    /**
     * 用户数据信息
     */
    UserInfoBean.DataBean userinfo;
    /**
     * 读者借阅类型
     */
    private UserBookTypeBean.DataBean.ListBean bookType;

    /**
     * Code of the login method whose fragment is shown (0 card, 1 face, 2 scan, 3 face after a
     * camera switch, 10 account). It stays -1 until a tab opens. It differs from selectType, which
     * is a list position.
     */
    private int index = -1;
    /**
     * Adapter position of the highlighted tab. changeCameraMsg switches fragments without changing
     * it.
     */
    private int selectType = 0;
    private List<TagTypeBean> loginTypeBeans = new ArrayList<>();


    @Override
    protected int getContentRes() {
        return R.layout.activity_login;
    }


    WeakHandler handler = new WeakHandler(this);

    /**
     * 设置handler属性，进行倒计时
     */
    private void timeDowm() {
        // Removing a pending tick first keeps only one idle-countdown chain alive, so the counter
        // never drops twice in one second.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private int okTime = 3;

    /**
     * 重复激活接口倒计时
     */
    private void returnTimeDown() {
        handler.removeMessages(0);
        downTime = SpUtils.getLoginFinishTime();
        tvDownTime.setText(MessageFormat.format("{0}S", downTime));
        timeDowm();
    }

    @Override
    protected void initView(View view) {
        initTitle("登录");
        type = getArguments().getString("type");
        fragmentManager = getChildFragmentManager();
        if (CheckServicePermissionUtil.hasPermission("Card")) {
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("刷卡登录"), 0));
        }
        if (CheckServicePermissionUtil.hasPermission("Face")) {
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("人脸登录"), 1));
        }
        if (CheckServicePermissionUtil.hasPermission("ScanCode")) {
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("扫码登录"), 2));
        }
        // The account-login tab is appended only after this sort, so it always ends up last,
        // whatever its getPaixu value.
        Collections.sort(loginTypeBeans, (tagTypeBean, t1) -> tagTypeBean.getPaixu() - t1.getPaixu());
        if ("读者查询".equals(type)) {
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("账号登录"), 10));
        }
        // With no permitted method the activity closes at once. The countdowns, the default tab
        // and EventBus registration are then never set up.
        if (loginTypeBeans.size() == 0) {
            showToast("未授权登录方式");
            mActivity.finish();
            return;
        }
        if (loginTypeBeans.size() <= 1) {
            rcv.setVisibility(View.GONE);
        }
        // The span count equals the number of tabs, so all tabs fit on one row.
        rcv.setLayoutManager(new GridLayoutManager(mActivity, loginTypeBeans.size()));
        Adapter adapter = new Adapter(loginTypeBeans);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (CommonUtil.needReturn()) {
                return;
            }
            // Cancels a pending default-tab message so it cannot override the tab the user just
            // picked.
            handler.removeMessages(2);
            playClickSound();
            selectType = position;
            adapter1.notifyDataSetChanged();
            setTabSelection(loginTypeBeans.get(position).getIndex());
        });
        returnTimeDown();
        // 默认打开第一项
        handler.sendEmptyMessageDelayed(2, loginTypeBeans.get(0).getIndex() == 1 ? 1000 : 0);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 选中某一项
     */
    private void setTabSelection(int position) {
        index = position;
        returnTimeDown();
        rl_userInfo.setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 移除人脸和刷卡fragment
        if (readFaceFragment != null) {
            transaction.remove(readFaceFragment);
            readFaceFragment = null;
        }
        if (readCardFragment != null) {
            transaction.remove(readCardFragment);
            readCardFragment = null;
        }
        hideFragments(transaction);
        switch (position) {
            case 0:// 刷卡登录
                if (readCardFragment == null) {
                    readCardFragment = new ReadCardFragment();
                    transaction.add(R.id.container, readCardFragment);
                } else {
                    transaction.show(readCardFragment);
                }
                break;
            case 1:// 打开人脸识别页面
                if (readFaceFragment == null) {
                    readFaceFragment = new ReadFaceFragment();
                    transaction.add(R.id.container, readFaceFragment);
                } else {
                    transaction.show(readFaceFragment);
                }
                break;
            case 2:// 扫码登录
                if (scanEwmFragment == null) {
                    scanEwmFragment = new ScanEwmFragment();
                    transaction.add(R.id.container, scanEwmFragment);
                } else {
                    transaction.show(scanEwmFragment);
                }
                showToast("请将二维码置于扫描口", false);
                break;
            case 3:// 切换摄像头后的人脸识别
                if (readFaceFragment == null) {
                    readFaceFragment = ReadFaceFragment.getInstance(0);
                    transaction.add(R.id.container, readFaceFragment);
                } else {
                    transaction.show(readFaceFragment);
                }
                break;
            case 10://账号登录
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
        // commitAllowingStateLoss lets the switch go through even when the host state has already
        // been saved, such as when called from a handler message.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有fragment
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


    /********************************EventBus********************************/

    /**
     * 管理员登录
     */
    @Subscribe(sticky = true)
    public void adminLogin(AdminLoginMsg adminLoginMsg) {
        showToast("管理员登录", false);
        initTitle("管理员登录");
        // Removes the sticky event so it is not delivered again to a later registration.
        AdminLoginMsg stickyEvent = EventBus.getDefault().getStickyEvent(AdminLoginMsg.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * 读卡完毕
     */
    @Subscribe
    public void getReadCard(ReadCardMsg msg) {
        // Stops any confirm countdown left from a previous user while the new lookup runs. The
        // string concatenation turns the card number into a String whatever its type.
        handler.removeMessages(0);
        mPresenter.getCardInfo("" + msg.getCardNumber());
    }

    /**
     * 扫码
     */
    @Subscribe
    public void getScanEwm(ScanEwmMsg msg) {
        handler.removeMessages(0);
        mPresenter.getUserInfoByBarCode("" + msg.getEwmCode());
    }

    /**
     * 人脸识别
     */
    @Subscribe
    public void getReadFace(ReadFaceMsg msg) {
        handler.removeMessages(0);
        mPresenter.readFace(msg.getBase64());
    }

    /**
     * 开始读脸，清空用户信息
     */
    @Subscribe
    public void StartReadFaceMsg(StartReadFaceMsg msg) {
        rl_userInfo.setVisibility(View.GONE);
        tvName.setText("");
        tvKahao.setText("");
        tvBanji.setText("");
    }


    @Subscribe
    public void reTryFace(ReTryFaceMsg msg) {
        handler.removeMessages(0);
    }


    @Subscribe
    public void changeCameraMsg(ChangeCameraMsg msg) {
        // Camera type 1 opens the plain face fragment (code 1). Any other value opens
        // ReadFaceFragment.getInstance(0) under code 3.
        if (msg.getCameraType() == 1) {
            setTabSelection(1);
        } else {
            setTabSelection(3);
        }
    }


    /********************************MVP********************************/
    @Override
    public void onStart(Disposable d) {
        returnTimeDown();
        // The disposable is added to mDisposables, and the dialog stays open until onComplete or
        // onError dismisses it.
        mDisposables.add(d);
        mCustomDialog.show();
    }

    @Override
    public void onComplete(String response) {
        returnTimeDown();
        mCustomDialog.dismiss();
        MyGson gson = new MyGson();
        UserInfoBean userInfoBean = gson.fromJson(response, UserInfoBean.class);
        // On failure, and on the permission and score rejections below, the shown user is cleared.
        if (!userInfoBean.isSuccess()) {
            readError();
            rl_userInfo.setVisibility(View.GONE);
            tvName.setText("");
            tvKahao.setText("");
            tvBanji.setText("");
            showToast(userInfoBean.getMsg());
        } else {
            UserInfoBean.DataBean data = userInfoBean.getData();
            if (!CheckServicePermissionUtil.userHasPermission(data.getUserRightGroup())) {
                rl_userInfo.setVisibility(View.GONE);
                showToast("没有权限使用该功能");
                return;
            }
            // Both strings must parse as numbers, because Double.parseDouble throws otherwise. A
            // user passes only when userScore is at least faceValue: with a threshold of 0.8, a
            // score of 0.85 is shown and 0.75 is rejected. The check applies to every login
            // method, not only face.
            double userScore = Double.parseDouble(data.getUserScore());
            double faceValue = Double.parseDouble(SpUtils.getFaceValue());
            if (userScore < faceValue) {
                readError();
                rl_userInfo.setVisibility(View.GONE);
                showToast("识别失败，相似度过低");
                return;
            }
            userinfo = data;
            showToast(ServiceTxtUtil.getEnText("你好！") + userinfo.getUserName(), false);
            tvName.setText(userinfo.getUserName());
            tvKahao.setText(userinfo.getUserBarCode());
            tvBanji.setText(userinfo.getDeptName());
            rl_userInfo.setVisibility(View.VISIBLE);
            // Restarts the confirm countdown at 3, so the label first reads 3 and openNext runs
            // after three one-second ticks unless the user taps confirm first.
            okTime = 3;
            tvQd.setText(MessageFormat.format("{0}({1}S)", ServiceTxtUtil.getEnText("确认"), okTime));
            startDownTime();
        }
    }

    @Override
    public void onError(String errorMsg) {
        returnTimeDown();
        rl_userInfo.setVisibility(View.GONE);
        readError();
        mCustomDialog.dismiss();
        showToast(errorMsg);
    }

    /**
     * Only on the card tab (index 0) does it reset the card fragment's cardNum to an empty string.
     * Other tabs are left as they are.
     */
    private void readError() {
        if (index == 0) {
            if (readCardFragment != null) {
                readCardFragment.cardNum = "";
            }
        }
    }

    @OnClick(R.id.net_tv_qd)
    public void onViewClicked(View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.net_tv_qd:
                // Tapping confirm runs openNext at once instead of waiting for the countdown.
                openNext();
                break;
            default:
        }
    }

    private void startDownTime() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 执行到最后下一步
     */
    private void openNext() {
        // Clearing every handler message first means no countdown tick can run after the activity
        // starts to finish. The explicit removals are already covered by
        // removeCallbacksAndMessages(null).
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        // Only the two listed types act on the user. Any other type just closes the activity.
        switch (type) {
            case "图书检索-跨校":
                CommonUtil.startActivity(mActivity, BookSearchActivity.class, userinfo);
                break;
            case "新增管理员":
                EventBus.getDefault().post(userinfo);
                break;
        }
        mActivity.finish();
    }


    private boolean resumeConfirm;
    private boolean resumeIdle;

    @Override
    public void onStart() {
        super.onStart();
        // Continues the countdowns that were running when the fragment was stopped.
        if (resumeIdle) {
            timeDowm();
        }
        if (resumeConfirm) {
            startDownTime();
        }
        resumeIdle = false;
        resumeConfirm = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checks which countdowns were pending before clearing them, so onStart() can resume them
        // from the current downTime and okTime. A pending default-tab message (code 2) is dropped
        // and not resumed.
        resumeConfirm = handler.hasMessages(0);
        resumeIdle = handler.hasMessages(1);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /******************扫码枪扫码输入*/
    public void onKeyDownChild(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && index == 2) {
            if (scanEwmFragment != null) {
                scanEwmFragment.onKeyDownChild(event);
            }
        }
    }

    /**
     * Loads every reader and drift cabinet from LitePal. With exactly one cabinet, it stores the
     * cabinet and asks the MCU to open door 11, and openDoor follows when the MCU replies. With
     * several cabinets, it hands the user and book type to SelectDriftCabinetActivity. With none,
     * it does nothing.
     */
    public void selectCabinet() {
        readerBeanList = LitePal.findAll(ReaderBean.class);
        List<DriftCabinetBean> all = LitePal.findAll(DriftCabinetBean.class);
        if (all.size() == 1) {
            driftCabinetBean = all.get(0);
            MCUSerialPortUtils.getInstance().openDoor(11);
        } else if (all.size() > 1) {
            Intent intent = new Intent(mActivity, SelectDriftCabinetActivity.class);
            intent.putExtra("userBookType", bookType);
            intent.putExtra("userInfo", userinfo);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataReceived(MCUDataMsg data) {
        // Ignores MCU data while this fragment is not marked visible, and reacts only to this
        // exact hex string.
        if (!getUserVisibleHint()) {
            return;
        }
        if ("821183".equals(data.hexData)) {
            openDoor();
        }
    }

    /**
     * Needs driftCabinetBean and readerBeanList from selectCabinet's single-cabinet branch. It
     * parses the cabinet's reader JSON, finds the ReaderBean with the same id and configures a
     * serial reader (connect type 0) or a network reader (any other type). If no id matches, the
     * default Reader is passed on unconfigured.
     */
    public void openDoor() {
        Reader reader = new Reader();
        Gson gson = new Gson();
        DriftCabinetAntennaInfo driftCabinetAntennaBean = gson.fromJson(driftCabinetBean.getReaderInfo(), DriftCabinetAntennaInfo.class);
        for (ReaderBean readerBean : readerBeanList) {
            if (driftCabinetAntennaBean.getReaderId() == readerBean.getId()) {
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
        }
        startActivity(new Intent(mActivity, BorrowAndReturnActivity.class)
                .putExtra("userInfo", userinfo)
                .putExtra("userBookType", bookType)
                .putExtra("reader", reader));
    }

    /**
     * Holds the fragment only through a WeakReference so queued messages do not keep it alive.
     * Messages that arrive after the fragment is collected are ignored.
     */
    static class WeakHandler extends Handler {

        private WeakReference<LoginFragment> weakFragment;

        public WeakHandler(LoginFragment loginFragment) {
            weakFragment = new WeakReference<>(loginFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakFragment != null && weakFragment.get() != null) {
                LoginFragment loginFragment = weakFragment.get();
                switch (msg.what) {
                    case 0:
                        // The confirm label goes 3, 2, 1, 0 over three ticks, and openNext runs on
                        // the tick that reaches 0.
                        loginFragment.okTime--;
                        loginFragment.tvQd.setText(MessageFormat.format("{0}({1}S)", ServiceTxtUtil.getEnText("确认"), loginFragment.okTime));
                        if (loginFragment.okTime == 0) {
                            loginFragment.openNext();
                        } else {
                            loginFragment.startDownTime();
                        }
                        break;
                    case 1://返回
                        // The zero test comes before the decrement, so a start value of 30 shows
                        // 30 down to 0 and finishes the activity on the 31st tick, about 31
                        // seconds after the last reset.
                        if (loginFragment.downTime == 0) {
                            loginFragment.mActivity.finish();
                            return;
                        } else {
                            loginFragment.downTime--;
                            loginFragment.tvDownTime.setText(MessageFormat.format("{0}S", loginFragment.downTime));
                            loginFragment.timeDowm();
                        }
                        break;
                    case 2:
                        loginFragment.setTabSelection(loginFragment.loginTypeBeans.get(0).getIndex());
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }


}
