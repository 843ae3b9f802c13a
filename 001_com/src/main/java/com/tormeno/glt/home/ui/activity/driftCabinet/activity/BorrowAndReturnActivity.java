/*
 * Runs one open-door borrow-and-return session at an RFID book cabinet. The first tag scan is kept
 * as a baseline, then the door is opened over the serial port. Each later scan is compared with
 * that baseline to count books taken and added, and the count is checked against the user's
 * borrowing limit. Replies from the MCU arrive on EventBus and set the limit or report whether the
 * door is open. mHandler polls the door each second and repeats a spoken over-limit warning. Once
 * the door reads closed, all pending messages are dropped and, 2 seconds later, both lists go to
 * BorrowReturnInfoActivity.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.AdminBean;
import com.tormeno.glt.home.bean.AdminLsitBean;
import com.tormeno.glt.home.bean.MCUDataMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.BorrowAndReturnContract;
import com.tormeno.glt.home.ui.activity.driftCabinet.presenter.BorrowAndReturnPresenter;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.readerScanManager.Antenna;
import com.tormeno.glt.home.utils.readerScanManager.Reader;
import com.tormeno.glt.home.utils.readerScanManager.ReaderScanManager;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：开门借阅还 Activity
 */
public class BorrowAndReturnActivity extends MVPBaseActivity<BorrowAndReturnContract.View, BorrowAndReturnPresenter> implements BorrowAndReturnContract.View {

    /**
     * These are the message codes for mHandler: DOOR_STATUS polls the door about once a second,
     * BORROW_WARING repeats the over-limit prompt, and CLOSE_DOOR leads to the result screen.
     */
    public static final int DOOR_STATUS = 0;
    public static final int BORROW_WARING = 1;
    public static final int CLOSE_DOOR = 2;
    @BindView(R.id.tv_borrow_books)
    TextView tvBorrowBooks;
    @BindView(R.id.tv_return_books)
    TextView tvReturnBooks;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_can_borrow_num)
    TextView tvCanBorrowNum;
    @BindView(R.id.tv_door_open)
    TextView tvDoorStatus;
    @BindView(R.id.tv_books_num)
    TextView tvBooksNum;
    /**
     * This is the borrowing permission passed in by the caller; borrowPermission copies its count
     * into canBorrowNum.
     */
    private UserBookTypeBean.DataBean.ListBean userBookType;
    private UserInfoBean.DataBean userInfoBean;
    //data
    public ArrayList<Antenna> borrowList;
    public ArrayList<Antenna> returnList;
    /**
     * This is the tag list from the first scan callback, and it is the baseline for every later
     * comparison.
     */
    private ArrayList<Antenna> startList;

    /**
     * This stays false until the first scan callback, which separates the baseline read from the
     * comparing reads.
     */
    private boolean initData = false;

    /**
     * The value stays 0 until a permission reply arrives. A scan before then that puts one tag in
     * borrowList already gives 0 - 1 < 0 and starts the warning.
     */
    private int canBorrowNum = 0;
    /**
     * This counts "door open" replies so that every 20th one plays the reminder.
     */
    private int timeCount = 0;
    private boolean isBorrowWaring = false;
    /**
     * These are the seconds shown in tvTime; each DOOR_STATUS message adds one.
     */
    private int counter = 0;

    private boolean isAdmin = false;
    /**
     * This is true while the BORROW_WARING loop is running, so repeated over-limit scans don't
     * queue a second loop.
     */
    private boolean isSpeak = false;

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    @Override
    public int getContentView() {
        return R.layout.activity_borrow_and_return;
    }

    /**
     * 初始化Views
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // The registration must happen before the door opens so that onDataReceived gets the MCU
        // replies; onDestroy removes it.
        EventBus.getDefault().register(this);

        isShowBack = false;
        isScreenSaver = true;
        disableSlidingBack = true;

        //获取借阅权限
        userBookType = (UserBookTypeBean.DataBean.ListBean) getIntent().getSerializableExtra("userBookType");
        Reader reader = (Reader) getIntent().getSerializableExtra("reader");
        userInfoBean = (UserInfoBean.DataBean) getIntent().getSerializableExtra("userInfo");

        // The user counts as admin when any code in the stored admin JSON equals the user's
        // barcode. Admins skip the limit checks.
        if (!TextUtils.isEmpty(SpUtils.getAdmin())) {
            AdminLsitBean adminLsitBean = new MyGson().fromJson(SpUtils.getAdmin(), AdminLsitBean.class);
            for (AdminBean adminBean : adminLsitBean.getAdminBeans()) {
                if (adminBean.getCode().equals(userInfoBean.getUserBarCode())) {
                    isAdmin = true;
                    break;
                }
            }
        }

        // The lists start out empty, so toResultActivity has lists to pass even if no second scan
        // ever arrives.
        startList = new ArrayList<>();
        returnList = new ArrayList<>();
        borrowList = new ArrayList<>();

        //开始扫描
        ReaderScanManager.getInstance().startScanByAnt(reader, new ReaderScanManager.ReaderScanResultListener() {
            @Override
            public void bookCodes(ArrayList<Antenna> codes) {
                // Callbacks that arrive while the activity is finishing are dropped.
                if (isFinishing()) {
                    return;
                }

                // On the first callback the code records the baseline and shows the book count. It
                // schedules the first door poll 6 s later and then opens the door, using door
                // number 11 when the intent has none.
                if (!initData) {
                    //第一次读取标签
                    initData = true;
                    startList = codes;

                    //显示书数量
                    tvBooksNum.setVisibility(View.VISIBLE);
                    tvBooksNum.setText(MessageFormat.format("共有{0}本图书", startList.size()));
                    //延迟查询
                    mHandler.sendEmptyMessageDelayed(DOOR_STATUS, 6 * 1000);

                    //开门
                    MCUSerialPortUtils.getInstance().openDoor(getIntent().getIntExtra("doorNumber", 11));
                } else {
                    // On later callbacks both lists are rebuilt from scratch against the unchanged
                    // baseline, so the counts show the net change since the door opened.
                    borrowList = ReaderScanManager.getInstance()
                            .compareList(startList, codes);
                    returnList = ReaderScanManager.getInstance()
                            .compareList(codes, startList);

                    tvBorrowBooks.setText(borrowList.size() + "");
                    tvReturnBooks.setText(returnList.size() + "");

                    // Admins still see the updated counts but get no limit text or warning.
                    if (isAdmin) {
                        return;
                    } else {
                        // For example, with canBorrowNum 3 and 5 books in borrowList, 3 - 5 = -2,
                        // so the text reads "only 3 may be borrowed, please return 2".
                        if (canBorrowNum - borrowList.size() < 0) {
                            // A BORROW_WARING message is sent only when no warning loop is running
                            // yet.
                            if (!isSpeak) {
                                mHandler.sendEmptyMessage(BORROW_WARING);
                            }
                            tvCanBorrowNum.setText(MessageFormat.format("仅可借：{0}册，请归还{1}册图书", canBorrowNum, borrowList.size() - canBorrowNum));
                        } else {
                            //未超出借阅权限，取消警告
                            mHandler.removeMessages(BORROW_WARING);
                            // Clearing the flag lets a later breach start a new warning loop.
                            isSpeak = false;
                            // For example, with canBorrowNum 3 and 1 book borrowed, the text shows
                            // 2 still allowed.
                            tvCanBorrowNum.setText(MessageFormat.format("您当前可借：{0}册图书", canBorrowNum - borrowList.size()));
                        }
                    }
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void success() {
            }
        });
    }


    /**
     * An MCU permission reply triggers this. It shows the door label and sets canBorrowNum from
     * userBookType for non-admins, then restarts polling at once. The removeMessages call drops
     * the 6-second poll scheduled at the first scan, so only one poll loop runs.
     */
    public void borrowPermission() {
        tvDoorStatus.setVisibility(View.VISIBLE);
        if (isAdmin) {
            tvCanBorrowNum.setText("管理员登录");
            CommonUtil.speek("管理员登录");
        } else {
            // For a non-admin with no userBookType, canBorrowNum stays 0 and no prompt is spoken.
            if (userBookType != null) {

                canBorrowNum = userBookType.getCount();
                tvCanBorrowNum.setText("您当前可借：" + userBookType.getCount() + "册图书");
                CommonUtil.speek("门已开，" + tvCanBorrowNum.getText().toString());
            }
        }
        mHandler.removeMessages(DOOR_STATUS);
        mHandler.sendEmptyMessage(DOOR_STATUS);
    }

    /**
     * The handler runs on the main thread and ignores replies unless this activity is in the
     * foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataReceived(MCUDataMsg mcuDataMsg) {
        if (!CommonUtil.getForegroundActivityName(this).equals(getClass().getName())) {
            return;
        }
        // The replies fall into three groups: two door-state groups that are read with opposite
        // meanings, and one group of permission replies.
        switch (mcuDataMsg.hexData) {
            case "822083":

            case "822283":
            case "822483":
            case "822883":
            case "822683":
                // SpUtils.getDoorLockSort chooses which group means "closed": when it is true this
                // group means closed, otherwise the next group does.
                getDoorStatus(SpUtils.getDoorLockSort() ? true : false);
                break;
            case "822183":

            case "822383":
            case "822583":
            case "822783":
            case "822983":
                getDoorStatus(SpUtils.getDoorLockSort() ? false : true);
                break;
            case "821183":
            case "821283":
            case "821383":
            case "821483":
            case "821583":
                borrowPermission();
                break;
            default:
                break;
        }
    }

    /**
     * When the door is open, each call adds to timeCount, so with one reply per poll the reminder
     * plays about every 20 seconds. When the door is closed, the method stops all loops and moves
     * on to the result screen.
     */
    public void getDoorStatus(boolean isClose) {
        if (!isClose) {
            if (++timeCount == 20) {
                timeCount = 0;
                CommonUtil.speek("请不要忘记关门");
            }
            return;
        }

        mHandler.removeMessages(DOOR_STATUS);
        mHandler.removeMessages(BORROW_WARING);
        // This call clears every pending message, including both warning and poll loops. It has to
        // come before the delayed CLOSE_DOOR below, or that message would be cleared too.
        mHandler.removeCallbacksAndMessages(null);

        //2秒后前往结果页面
        mHandler.sendEmptyMessageDelayed(CLOSE_DOOR, 2000);
        tvDoorStatus.setText("柜门已关闭");
        tvDoorStatus.setTextColor(Color.parseColor("#F0525F"));
    }

    /**
     * 0:查询是否关门
     * 1：借书超过最大数
     * 2：关门后前往结果页面
     */
    Handler mHandler = new Handler(message -> {
        switch (message.what) {
            case DOOR_STATUS:
                counter++;
                tvTime.setText(String.valueOf(counter));
                //询问是否关门有没有关
                MCUSerialPortUtils.getInstance().getDoorStatus();
                // The poll repeats until getDoorStatus sees a closed door or onStop clears the
                // handler.
                this.mHandler.sendEmptyMessageDelayed(DOOR_STATUS, 1 * 1000);
                break;

            case BORROW_WARING:
                //借阅警告
                isSpeak = true;
                // The excess is recomputed each time the prompt is spoken, so it follows the
                // latest scan.
                CommonUtil.speek("已超出借阅权限，请归还" + (borrowList.size() - canBorrowNum) + "册图书");
                this.mHandler.sendEmptyMessageDelayed(BORROW_WARING, 1000 * 4 + 500);//4.5秒后再次提示
                break;

            case CLOSE_DOOR:
                toResultActivity();
                break;
        }
        return false;
    });


    /**
     * Without userInfoBean the activity only finishes and no result screen is opened.
     */
    public void toResultActivity() {
        tvTime.setText("");

        if (userInfoBean != null) {
            //前往借阅还书信息页面
            Intent intent = new Intent(mContext, BorrowReturnInfoActivity.class);
            intent.putParcelableArrayListExtra("returnList", returnList);
            intent.putParcelableArrayListExtra("borrowList", borrowList);
            intent.putExtra("userInfoBean", userInfoBean);
            intent.putExtra("isAdmin", isAdmin);
            startActivity(intent);
        }

        finish();
    }

    /**
     * Back is ignored, so a session ends only through the door-closed path.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Leaving the screen stops polling and warnings and shuts down the reader. The scan listener
     * is detached so that no late callbacks arrive.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacksAndMessages(null);
        ReaderScanManager.getInstance().onDestroy();
        ReaderScanManager.getInstance().setScanResultListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart(Disposable d) {
        mDisposables.add(d);
    }

    @Override
    public void onComplete(String result) {
    }

    @Override
    public void onError(String errorMsg) {
        // Messages in the form "a*b" are shown as "a:b"; the split uses the character class [*] so
        // the asterisk is matched literally.
        if (errorMsg.contains("*")) {
            String[] split = errorMsg.split("[*]");
            showToast(split[0] + ":" + split[1]);
        } else {
            showToast(errorMsg);
        }
    }

}
