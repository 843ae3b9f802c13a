/*
 * Runs an RFID label-conversion screen. The operator first enters a user barcode, then picks a
 * branch and verifies a shelf number, which starts scanning. While scanning, a single tag on the
 * reader is locked and its bound book is looked up. A typed or scanned barcode then goes to the
 * presenter's labelConversion together with the verified location, the locked RFID, the chosen
 * conversion type and the user account. Reader replies arrive on the main thread through EventBus
 * and update four status icons, using shared state in labelConversionRFID, startScan, number,
 * location, afiSuccess and blockSuccess.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.labelconversion;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.LocationBean;
import com.tormeno.glt.home.bean.ReaderBlockDataMsg;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderGetBarCodeMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderReTryScanMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiStateMsg;
import com.tormeno.glt.home.bean.ReaderSetBarcodeMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode.LabelConversionBean;
import com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode.LabelConversionContract;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ListDialog;
import com.tormeno.glt.home.widget.PopAfiOrBlockDataError;
import com.tormeno.glt.home.widget.UserBarCodeInputPop;
import com.tormeno.glt.home.widget.pop.ScanShelfNumberPop;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for LabelConversionPresenter; most presenter calls are answered asynchronously
 * through the overridden contract callbacks below.
 */
public class LabelConversionActivity extends MVPBaseActivity<LabelConversionContract.View, LabelConversionPresenter> implements LabelConversionContract.View {


    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.btn_start)
    TextView btnStart;
    @BindView(R.id.tv_branch)
    TextView tv_branch;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rcv_location)
    RecyclerView rcvLocation;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.ll_tmxr)
    LinearLayout ll_tmxr;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_rfid)
    TextView tvRfid;
    @BindView(R.id.tv_rfid_msg)
    TextView tvRfidMsg;
    @BindView(R.id.et_barcode)
    EditText etBarCode;
    @BindView(R.id.tv_afi_code)
    TextView tv_afi_code;
    @BindView(R.id.iv_afi_change_state)
    ImageView iv_afi_change_state;
    @BindView(R.id.iv_bqzh_state)
    ImageView iv_bqzh_state;
    @BindView(R.id.iv_tmxr_state)
    ImageView iv_tmxr_state;
    @BindView(R.id.iv_tsdw_state)
    ImageView iv_tsdw_state;

    /**
     * Branch picker filled from locationBenas; picking an entry resets the shelf number and
     * reloads shelf numbers for that branch.
     */
    ListDialog listDialog;
    ScanShelfNumberPop scanShelfNumberPop;      //扫描书架号的弹出框
    UserBarCodeInputPop userBarCodeInputPop;
    PopAfiOrBlockDataError popAfiOrBlockDataError;

    //判断是否扫描书架
    boolean startScan;
    /**
     * Current shelf number text, kept in step with etNumber by the TextWatcher and read by
     * LocationNumAdapter to highlight the matching row.
     */
    private String number = "";
    LocationNumAdapter locationNumAdapter;
    /**
     * Backing list handed to Adapter for the operator's conversion records.
     */
    List<LabelConversionBean.Data.ListBean> booklist = new ArrayList<>();
    Adapter adapter;
    /**
     * Verified shelf from hasLocationNum; null until a shelf number passes CheakLocationNum, and
     * passed to labelConversion and Itemlocation.
     */
    LocationNumBean.DataBean.ListBean location;

    private ScanKeyManager scanKeyManager;
    /**
     * Set to true each time scanning starts; while true, stopping with records listed shows a
     * toast instead of calling Itemlocation.
     */
    private boolean noBooks = true;
    List<String> locationNums = new ArrayList<>();
    /**
     * Results of the latest AFI write and barcode readback for the locked tag; both are cleared
     * when the tag leaves the reader.
     */
    private boolean afiSuccess, blockSuccess;
    /**
     * Empty until the user barcode popup returns a value; while empty, every focus gain shows the
     * popup again.
     */
    private String userAccount = "";
    /**
     * Empty means no tag is locked; set only from a read with exactly one tag.
     */
    private String labelConversionRFID = "";                //需要转换的RFID
    /**
     * Holds one of three literal values set by the radio buttons; the default equals the value of
     * the first button.
     */
    private String transfromType = "新转";
    /**
     * Branch entries for listDialog, rebuilt on each GetLocationScreen result.
     */
    List<ListDialog.ListBean> locationBenas = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_book_label_conversion;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isFinishing check stops the popup from being shown on a window that is closing.
        if (!isFinishing() && hasFocus) {
            //若未输入用户条码则显示弹出框
            if (TextUtils.isEmpty(userAccount)) {
                userBarCodeInputPop.show(decorView);
            }
        }
    }

    @Override
    public void initView() {
        isScreenSaver = true;
        initTitle(MyApp.CurrentFeatures);
        // The stored AFI is a decimal string shown in hex, e.g. "194" becomes "0xc2"; a
        // non-numeric stored value makes parseInt throw here.
        tv_afi_code.setText(MessageFormat.format("预设AFI：0x{0}", Integer.toHexString(Integer.parseInt(SpUtils.getBookReturnAFI()))));
        // A null result means the popup was cancelled, which closes the screen; otherwise the
        // account is kept and its conversion records are loaded.
        userBarCodeInputPop = new UserBarCodeInputPop(mContext, userBarCode -> {
            if (userBarCode == null) {
                finish();
                return;
            }
            userAccount = userBarCode;
            tv_user.setText(MessageFormat.format("操作人：{0}", userBarCode));
            mPresenter.gettransformrecords(userAccount);
        });
        popAfiOrBlockDataError = new PopAfiOrBlockDataError(mContext);
        scanShelfNumberPop = new ScanShelfNumberPop(mContext, new ScanShelfNumberPop.OnConfirmListener() {
            @Override
            public void scanBarCode(String code_barcode) {
                // Scans are ignored while the busy dialog is up, e.g. during an AFI retry.
                if (mCustomDialog.isShowing()) {
                    return;
                }
                //书架号弹出框显示时，按条码匹配书架号
                if (scanShelfNumberPop.isShow()) {
                    // While the shelf popup is open, a barcode is treated as a shelf label; no
                    // match leaves the popup open and does nothing else.
                    String locationNum = mPresenter.screenNumberByBarCode(code_barcode);
                    if (!TextUtils.isEmpty(locationNum)) {
                        etNumber.setText(locationNum);
                        number = locationNum;
                        scanShelfNumberPop.dismiss();
                        showToast("书架号扫描成功", false);
                    }
                    return;
                }
                // Any other barcode fills the field and starts a conversion at once with the
                // current tag, type and account.
                etBarCode.setText(code_barcode);
                mPresenter.labelConversion(location, code_barcode, labelConversionRFID, transfromType, userAccount);
            }
        });
        ivScan.setVisibility(SpUtils.isShowScanSjh() ? View.VISIBLE : View.GONE);
        LinearLayoutManager layout = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps the record list anchored to its last item.
        layout.setStackFromEnd(true);
        rcv.setLayoutManager(layout);
        rcv.setAdapter(adapter = new Adapter(booklist));

        rcvLocation.setLayoutManager(new LinearLayoutManager(mContext));
        rcvLocation.setAdapter(locationNumAdapter = new LocationNumAdapter(locationNums));
        // Writing into etNumber triggers the TextWatcher, which updates number and refilters the
        // list.
        locationNumAdapter.setOnItemClickListener((adapter, view, position) -> {
            etNumber.setText(locationNums.get(position));
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Runs for every edit, including setText from code, so each change refilters shelf
                // numbers; the result arrives in changeLocationNumList.
                String number = sequence.toString();
                LabelConversionActivity.this.number = number;
                mPresenter.searchLocationNum(number);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((RadioButton) rgType.getChildAt(0)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    transfromType = "新转";
                }
            }
        });
        ((RadioButton) rgType.getChildAt(1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    transfromType = "替换";
                }
            }
        });
        ((RadioButton) rgType.getChildAt(2)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    transfromType = "复用";
                }
            }
        });
        // Receives every non-back key from dispatchKeyEvent; its callback does nothing with the
        // decoded value.
        scanKeyManager = new ScanKeyManager(value -> {

        });
        // Clearing etNumber fires the TextWatcher with an empty string before the branch's shelf
        // numbers are requested by id.
        listDialog = new ListDialog(mContext, (position, listBean, tag) -> {
            etNumber.getText().clear();
            tv_branch.setText(listBean.getName());
            mPresenter.initLocationNums(listBean.getId());
        });
        //加载所有图书馆
        mPresenter.GetLocationScreen(SpUtils.getBranchLib());

        // EventBus throws if the same subscriber registers twice, so the check guards repeated
        // initView calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    //进入时就开启扫描，用于扫描所有的图书读取AFI与条码
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void books(ReaderBooksMsg readerBooksMsg) {
        // Reads are dropped while busy or before a shelf is verified, so tags seen before Start
        // never lock.
        if (mCustomDialog.isShowing()) {
            return;
        }
        if (!startScan) {
            return;
        }
        String[] rfids = readerBooksMsg.getBooks();
        // An empty read while a tag is locked means the book was removed: every icon goes back to
        // waiting and the barcode and RFID are cleared for the next book.
        if (rfids.length == 0) {
            if (TextUtils.isEmpty(labelConversionRFID)) {
                return;
            }
            afiSuccess = blockSuccess = false;
            iv_afi_change_state.setImageResource(R.mipmap.icon_state_wait);
            iv_tmxr_state.setImageResource(R.mipmap.icon_state_wait);
            iv_bqzh_state.setImageResource(R.mipmap.icon_state_wait);
            iv_tsdw_state.setImageResource(R.mipmap.icon_state_wait);
            etBarCode.getText().clear();
            labelConversionRFID = "";
            tvRfid.setText("RFID：");
            tvRfidMsg.setVisibility(View.GONE);
            return;
        }
        // Only one book is handled at a time; reads with several tags are ignored until just one
        // remains.
        if (rfids.length > 1) {
            return;
        }
        // Repeated reads of the same locked tag are skipped, so the lookup and beep happen once
        // per placement.
        if (rfids[0].equals(labelConversionRFID)) {
            return;
        }
        // With the shelf popup open, the tag is treated as a shelf label instead of a book and is
        // never locked.
        if (scanShelfNumberPop.isShow()) {
            for (String book : rfids) {
                String locationNum = mPresenter.screenNumberByRfid(book);
                if (!TextUtils.isEmpty(locationNum)) {
                    etNumber.setText(locationNum);
                    scanShelfNumberPop.dismiss();
                    number = locationNum;
                    showToast("书架号扫描成功", false);
                    return;
                }
            }
            return;
        }
        // Locks the tag, then beeps and requests the bound book, which comes back in
        // loadBookByRfid.
        labelConversionRFID = rfids[0];
        tvRfid.setText("RFID：" + labelConversionRFID);
        if (startScan) {
            //播放提示音
            ClickAnimateUtil.play();
            mPresenter.GetBooksByRFID(rfids);
        }
        return;
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @OnClick({R.id.btn_start, R.id.btn_clear, R.id.btn_del, R.id.iv_scan, R.id.btn_conversion, R.id.iv_back, R.id.tv_branch})
    public void onViewClicked(View view) {
        // Each case reacts to one of the bound views from the OnClick list.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_branch:
                // Changing the branch while scanning is refused, since it would reset the shelf
                // number in use.
                if (startScan) {
                    showToast("请先停止扫描");
                    return;
                }
                listDialog.setData(locationBenas, 0);
                break;
            case R.id.btn_start:
                if (TextUtils.isEmpty(number)) {
                    showToast("请输入架号");
                    return;
                }
                // The first press only asks the presenter to verify the shelf; scanning starts
                // later in hasLocationNum if the shelf exists.
                if (!startScan) {
                    mPresenter.CheakLocationNum(number);
                    return;
                }
                //停止扫描
                startScan = false;
                showToast("停止扫描", false);
                btnStart.setText(ServiceTxtUtil.getEnText("开始扫描"));
                // After stopping, Itemlocation is requested only when records are listed and
                // noBooks is false.
                if (booklist.size() > 0) {
                    //如果该书架号没有图书，则不能进行下一步的定位图书
                    if (noBooks) {
                        showToast("没有可定位图书");
                        return;
                    }
                    mPresenter.Itemlocation(location, "");
                }
                break;
            case R.id.btn_clear:
                // Clears the shelf number and stops scanning if it is running.
                number = "";
                etNumber.setText("");
                if (startScan) {
                    startScan = false;
                    showToast("停止扫描", false);
                    btnStart.setText(ServiceTxtUtil.getEnText("开始扫描"));
                }
                if (startScan) {
                    return;
                }
                number = "";
                etNumber.setText("");
                break;
            case R.id.btn_del:
                if (startScan) {
                    return;
                }
                // Acts as a backspace on the shelf number, e.g. "A12" becomes "A1" and a single
                // "A" becomes empty; only allowed while not scanning.
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                if(number.length() == 1){
                    number = "";
                    etNumber.setText("");
                    return;
                }
                number = number.substring(0, number.length() - 1);
                etNumber.setText(number);
                break;
            case R.id.iv_scan:

                // While this popup is open, both barcode scans and tag reads are matched against
                // shelf labels.
                scanShelfNumberPop.show(getWindow().getDecorView());
                break;
            case R.id.btn_conversion:
                // Manual conversion needs a locked tag and a non-blank trimmed barcode.
                if (TextUtils.isEmpty(labelConversionRFID)) {
                    showToast("请放置需要转换的图书");
                    return;
                }
                String barcode = CommonUtil.trimEdit(etBarCode);
                if (TextUtils.isEmpty(barcode)) {
                    showToast("请输入或扫描条码");
                    return;
                }
                mPresenter.labelConversion(location, barcode, labelConversionRFID, transfromType, userAccount);
                break;
        }
    }

    @Override
    public void changeLocationNumList(List<String> list, String number) {
        // The shelf list is always replaced; the record list is also refreshed when the filter
        // text is not empty.
        if (!TextUtils.isEmpty(number)) {
            adapter.notifyDataSetChanged();
        }
        locationNumAdapter.replaceData(list);
    }

    @Override
    public void loadBookByRfid(String msg, List<BooksBean.DataBean.ListBean> list) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        if (list.size() > 0) {
            tvRfidMsg.setText(MessageFormat.format("已绑定：{0}", list.get(0).getItemName()));
            tvRfidMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hasLocationNum(LocationNumBean.DataBean.ListBean location) {
        this.location = location;
        if (null != location) {
            showToast("开始扫描", false);
            noBooks = true;
            //开始扫描
            startScan = true;
            btnStart.setText(ServiceTxtUtil.getEnText("停止扫描"));
        } else {
            //提示书架号异常
            showToast("书架号异常");
        }
    }

    @Override
    public void labelConversion(String msg, int type) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            switch (type) {
                case 0:
                    iv_bqzh_state.setImageResource(R.mipmap.icon_state_error);
                    break;
                case 1:
                    iv_tsdw_state.setImageResource(R.mipmap.icon_state_error);
                    break;
            }
            return;
        }
        switch (type) {
            case 0:
                iv_bqzh_state.setImageResource(R.mipmap.icon_state_success);
                break;
            case 1:
                iv_tsdw_state.setImageResource(R.mipmap.icon_state_success);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readerSetAfiStateMsg(ReaderSetAfiStateMsg readerSetAfiStateMsg) {
        if (!labelConversionRFID.equals(readerSetAfiStateMsg.getBook())) {
            return;
        }
        afiSuccess = readerSetAfiStateMsg.getState() == 0;
        if (afiSuccess) {
            iv_afi_change_state.setImageResource(R.mipmap.icon_state_success);
        } else {
            iv_afi_change_state.setImageResource(R.mipmap.icon_state_error);
        }
        // After the AFI result, the trimmed barcode is written to the same tag, and a second later
        // a readback is requested, whose answer arrives in readerBlockDataMsg.
        EventBus.getDefault().post(new ReaderSetBarcodeMsg(CommonUtil.trimEdit(etBarCode), labelConversionRFID));
        // The wait runs on a background thread so the main thread is not blocked; the readback
        // message is posted from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //校验块数据
                EventBus.getDefault().post(new ReaderGetBarCodeMsg(labelConversionRFID));
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readerBlockDataMsg(ReaderBlockDataMsg readerBlockDataMsg) {
        // Dismisses the busy dialog that an AFI retry may have shown.
        mCustomDialog.dismiss();
        if (readerBlockDataMsg.getBook().equals(labelConversionRFID)) {
            // The readback passes only when the block data equals the trimmed barcode text
            // exactly.
            blockSuccess = readerBlockDataMsg.getBlockData().equals(CommonUtil.trimEdit(etBarCode));
            if (blockSuccess) {
                iv_tmxr_state.setImageResource(R.mipmap.icon_state_success);
            } else {
                iv_tmxr_state.setImageResource(R.mipmap.icon_state_error);
            }
            if (!afiSuccess || !blockSuccess) {
                // The retry action shows the busy dialog and rewrites the preset AFI on the same
                // tag, so the chain restarts at readerSetAfiStateMsg; no rescan is requested on
                // this path.
                popAfiOrBlockDataError.show(getWindow().getDecorView(), afiSuccess, blockSuccess, view -> {
                    mCustomDialog.show();
                    EventBus.getDefault().post(new ReaderSetAfiMsg(SpUtils.getBookReturnAFI(), labelConversionRFID));
                });
                return;
            }
            // With both steps passed, the records and count are reloaded for the account.
            mPresenter.gettransformrecords(userAccount);
        }
        // Reached for other tags and after success; asks the reader to scan again.
        EventBus.getDefault().post(new ReaderReTryScanMsg());
    }

    @Override
    public void Itemlocation(String msg) {

    }

    @Override
    public void gettransformrecords(String msg, LabelConversionBean.Data data) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        tv_count.setText(MessageFormat.format("转换数量：{0}", data.getCount()));
        adapter.replaceData(data.getList());
    }

    //加载分馆列表并初始化书架号
    @Override
    public void GetLocationScreen(String msg, List<LocationBean.DataBean.ListBean> list) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            finish();
            return;
        }
        LocationBean.DataBean.ListBean bean = list.get(0);
        tv_branch.setText(bean.getLocationName());
        mPresenter.initLocationNums(bean.getLocationID());
        locationBenas.clear();
        for (LocationBean.DataBean.ListBean listBean : list) {
            locationBenas.add(new ListDialog.ListBean(listBean.getLocationID(), listBean.getLocationName()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the reader whenever the screen leaves view; it is started again in onRestart.
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes the reader paused in onStop.
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so this screen stops receiving reader events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            scanKeyManager.analysisKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    //书架号选择
    class LocationNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public LocationNumAdapter(List<String> list) {
            super(R.layout.item_locationnumber_select, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvNumber = helper.getView(R.id.tv_number);
            tvNumber.setText(item);
            if (item.equals(number)) {
                tvNumber.setTextColor(getResources().getColor(R.color.white));
                tvNumber.setBackgroundResource(R.drawable.bt_blue_5);
            } else {
                tvNumber.setTextColor(getResources().getColor(R.color.textBlue));
                tvNumber.setBackgroundResource(R.drawable.kuang_blue_5_1);
            }
        }
    }

    //列表
    class Adapter extends BaseQuickAdapter<LabelConversionBean.Data.ListBean, BaseViewHolder> {

        public Adapter(List<LabelConversionBean.Data.ListBean> list) {
            super(R.layout.item_book_label_conversion, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelConversionBean.Data.ListBean item) {
            helper
                    .setText(R.id.tv_barcode, item.getItemBarcode())
                    .setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_type, item.getTransformType())
                    .setText(R.id.tv_time, item.getCreateTime());
        }
    }
}
