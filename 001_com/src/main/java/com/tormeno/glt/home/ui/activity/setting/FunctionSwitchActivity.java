/*
 * Settings screen that binds its views, fills each switch, check box, radio group and text field
 * from SpUtils in initView, and only then attaches listeners that write each toggle straight back,
 * so restoring the saved state stores nothing. Numeric and text fields are saved by the public
 * methods taking a View, which parse, clamp, store and then show the stored value again. Two lists
 * are edited in place: the login methods the service permits, reordered with up and down arrows
 * and saved as positions, and the locations from GetItemLocation, toggled into the comma-separated
 * set kept in TuiJianBookLib. selectBaranchLib loads branch libraries into a ListDialog, and the
 * picked entry is stored as the branch id and name.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.backFloat.service.BackHomeMsg;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BranchLibInfoBean;
import com.tormeno.glt.home.bean.LibListBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.login.TagTypeBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ListDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on CloudBaseActivity for mContext, mDisposables, mCustomDialog, showToast and
 * playClickSound; getContentView supplies the layout and initView does all setup.
 */
public class FunctionSwitchActivity extends CloudBaseActivity {
    @BindView(R.id.switch1)
    Switch aSwitch;
    @BindView(R.id.et_login)
    EditText etLogin;
    @BindView(R.id.et_other)
    EditText etOther;
    @BindView(R.id.et_lunbo)
    EditText etLunbo;
    @BindView(R.id.et_book_name)
    EditText et_book_name;
    @BindView(R.id.et_2881rfid_default)
    EditText et_2881rfid_default;
    @BindView(R.id.et_2881rfid_baojing)
    EditText et_2881rfid_baojing;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rcv_gcd)
    RecyclerView rcvGcd;
    /**
     * Built in initView around loginTypeBeans; the click handler reuses that same list instance.
     */
    Adapter adapter;
    @BindView(R.id.switch3)
    Switch switch3;
    @BindView(R.id.switch4)
    Switch switch4;
    @BindView(R.id.switchCardBack)
    Switch switchCardBack;
    @BindView(R.id.rg_scan_ewm)
    RadioGroup rgScanEwm;
    /**
     * Shared with the login-order adapter, so swapping two entries here moves the rows on screen
     * after notifyDataSetChanged.
     */
    private List<TagTypeBean> loginTypeBeans = new ArrayList<>();
    /**
     * Shared with LibAdapter; GetItemLocation refills it with a leading "全部" entry followed by the
     * fetched locations.
     */
    private List<LibListBean.DataBean.ListBean> libNames = new ArrayList<>();
    LibAdapter libAdapter;
    @BindView(R.id.et_borrow_tx_time)
    EditText et_borrow_tx_time;
    @BindView(R.id.switch_open_back)
    Switch switch_open_back;//打开首页返回
    @BindView(R.id.switchBorrowModel)
    Switch switchBorrowModel;
    @BindView(R.id.switchFaceCheck)
    Switch switchFaceCheck;
    @BindView(R.id.switch_retry_return)
    Switch switch_retry_return;
    @BindView(R.id.switch_show_counter)
    Switch switch_show_counter;
    @BindView(R.id.switch_system_pwd)
    Switch switch_system_pwd;
    @BindView(R.id.switch_dtsm)
    Switch switchDtsm;//动态扫描
    @BindView(R.id.cb_class)
    CheckBox cbClass;
    @BindView(R.id.cb_bumen)
    CheckBox cbBumen;
    @BindView(R.id.cb_user)
    CheckBox cbUser;
    @BindView(R.id.et_screensaver)
    EditText et_screensaver;
    @BindView(R.id.et_system_open_start_time)
    EditText et_system_open_start_time;//开机启动时间
    @BindView(R.id.switch_kaiji_start)
    Switch switch_kaiji_start;
    /**
     * Selected recommendation locations, with each name as both key and value; insertion order is
     * kept, so the stored string lists names in the order they were picked.
     */
    LinkedHashMap<String, String> TuiJianBookLib = new LinkedHashMap<>();
    HashMap<Integer, Boolean> phbTypeMap = new HashMap<>();
    /**
     * Tag handed to the ListDialog with the branch-library data and checked again in itemClick.
     */
    private final int BranchLibTag = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_function_switch;
    }

    @Override
    public void initView() {
        needCheckServiceTxt = false;
        // The stored value ends with a comma, and String.split drops trailing empty strings, so
        // "A,B," yields just A and B.
        String[] puBookLibName = SpUtils.getBookLibName().split(",");
        for (String s : puBookLibName) {
            TuiJianBookLib.put(s, s);
        }
//推荐架位
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // All checked states are set before any listener is attached, so these restores do not
        // trigger the write-back code below.
        switch_kaiji_start.setChecked(SpUtils.isKaijiStart());
        aSwitch.setChecked(SpUtils.isWriteAfi());
        switch3.setChecked(SpUtils.isLimitBorrow());
        switch4.setChecked(SpUtils.isStopScanCode());
        switchCardBack.setChecked(SpUtils.getBackCardRFID());
        switch_open_back.setChecked(SpUtils.isShowBackView());
        switch_retry_return.setChecked(SpUtils.isCanRetryReturn());
        switch_system_pwd.setChecked(SpUtils.isOpenSystemPwd());
        switchDtsm.setChecked(SpUtils.isAutoScanBook());
        switch_show_counter.setChecked(SpUtils.isShowCounter());
        switchBorrowModel.setChecked(SpUtils.isBorrowModel());
        switchFaceCheck.setChecked(SpUtils.isFaceAccountBorrow());

        switch_kaiji_start.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                switch_kaiji_start.setChecked(true);
            }
            SpUtils.setKaijiStart(b);
        });

        // Turning AFI on also turns dynamic scanning on; that setChecked fires the switchDtsm
        // listener first, which stores the scan flag before the AFI flag is stored here.
        aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                switchDtsm.setChecked(true);
            }
            SpUtils.setWriteAfi(isChecked);
        });
        switch_retry_return.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtils.setCanRetryReturn(isChecked));
        switch_system_pwd.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtils.setOpenSystemPwd(isChecked));
        switch_show_counter.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtils.setShowCounter(isChecked));
        switch_open_back.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtils.setShowBackView(isChecked);
            // Tells EventBus subscribers of BackHomeMsg that the back-view setting changed.
            EventBus.getDefault().post(new BackHomeMsg(false));
        });
        switchBorrowModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.setBorrowModel(isChecked);
            }
        });
        switchFaceCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                switchFaceCheck.setChecked(true);
            }
            SpUtils.setFaceAccountBorrow(isChecked);
        });
        switch3.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtils.setLimitBorrow(isChecked));
        switch4.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtils.setStopScanCode(isChecked));
        switchCardBack.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtils.setBackCardRFID(isChecked));
        // Dynamic scanning cannot be switched off while the stored AFI flag is on; the switch is
        // flipped back and the re-fired listener stores true again.
        switchDtsm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (SpUtils.isWriteAfi() && !isChecked) {
                switchDtsm.setChecked(true);
                showToast("AFI读写开启时无法关闭动态扫描");
            } else {
                SpUtils.setAutoScanBook(isChecked);
            }
        });


        // Fields show the stored values; saving happens only through the matching button methods.
        etLogin.setText(String.valueOf(SpUtils.getLoginFinishTime()));
        etOther.setText(String.valueOf(SpUtils.getOtherFinishTime()));
        etLunbo.setText(String.valueOf(SpUtils.getRecommendBookTime()));
        et_book_name.setText(SpUtils.getBookName());
        et_2881rfid_default.setText(SpUtils.getRFID2881Default());
        et_2881rfid_baojing.setText(SpUtils.getRFID2881Warn());
        et_system_open_start_time.setText(String.valueOf(SpUtils.getSystemOpenStartTime()));
        et_screensaver.setText(String.valueOf(SpUtils.getScreenSaverChangeTime()));
        // The tip time is stored in milliseconds but edited in seconds, e.g. 5000 shows as 5.
        et_borrow_tx_time.setText(String.valueOf(SpUtils.getBorrowTipTime() / 1000));
        // Only login types the service permits are listed; the second TagTypeBean argument is the
        // type index used in the "loginType" keys.
        if (CheckServicePermissionUtil.hasPermission("Card"))
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("刷卡登录"), 0));
        if (CheckServicePermissionUtil.hasPermission("Face"))
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("人脸登录"), 1));
        if (CheckServicePermissionUtil.hasPermission("ScanCode"))
            loginTypeBeans.add(new TagTypeBean(ServiceTxtUtil.getEnText("扫码登录"), 2));
        // Sorted ascending by getPaixu, so the list opens in its saved order.
        Collections.sort(loginTypeBeans, (tagTypeBean, t1) -> tagTypeBean.getPaixu() - t1.getPaixu());
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter = new Adapter(loginTypeBeans));

        // The lambda parameter adapter is the clicked adapter, which shadows the field of the same
        // name.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            playClickSound();
            switch (view.getId()) {
                case R.id.iv_up:
                    // Moving the top row up, or the bottom row down below, returns before the
                    // loop, so nothing is stored.
                    if (position == 0) {
                        return;
                    }
                    Collections.swap(loginTypeBeans, position, position - 1);
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.iv_down:
                    if (position == loginTypeBeans.size() - 1) {
                        return;
                    }
                    Collections.swap(loginTypeBeans, position, position + 1);
                    adapter.notifyDataSetChanged();
                    break;
            }
            // Each type index is stored with its new position; e.g. three types with indexes 0,1,2
            // in that order, after pressing up on the last row, store loginType0=0, loginType2=1,
            // loginType1=2.
            for (int i = 0; i < loginTypeBeans.size(); i++) {
                SpUtils.setVaule("loginType" + loginTypeBeans.get(i).getIndex(), String.valueOf(i));
            }
        });

        rcvGcd.setLayoutManager(new LinearLayoutManager(mContext));
        rcvGcd.setAdapter(libAdapter = new LibAdapter(libNames));
        // Tapping a location toggles it in TuiJianBookLib and saves the whole set at once.
        libAdapter.setOnItemClickListener((adapter, view, position) -> {

            String name = libNames.get(position).getLocationName();
            // Picking "全部" while absent clears every other choice; picking it again removes it.
            if (name.equals("全部")) {
                if (TuiJianBookLib.containsKey(name)) {
                    TuiJianBookLib.remove(name);
                } else {
                    TuiJianBookLib.clear();
                    TuiJianBookLib.put(name, name);
                }
            } else {
                // Picking any named location first drops "全部", so the catch-all and specific
                // locations never stay selected together.
                TuiJianBookLib.remove("全部");
                if (TuiJianBookLib.containsKey(name)) {
                    TuiJianBookLib.remove(name);
                } else {
                    TuiJianBookLib.put(name, name);
                }
            }
            // Each name is followed by a comma, e.g. A then B saves "A,B,", the form initView
            // splits back.
            if (TuiJianBookLib.size() > 0) {
                StringBuilder stringBuffer = new StringBuilder();
                for (String value : TuiJianBookLib.values()) {
                    stringBuffer.append(value);
                    stringBuffer.append(",");
                }

                SpUtils.setBookLibName(stringBuffer.toString());
            } else {
                // When nothing is left selected the stored value falls back to "全部", while the
                // in-memory map stays empty until the screen is reopened.
                SpUtils.setBookLibName("全部");
            }
            // Redraws the rows so LibAdapter reloads each check icon from TuiJianBookLib.
            adapter.notifyDataSetChanged();
        });

        // The stored mode is used as a child position, so the radio buttons must sit in the group
        // in the order 0, 1, 2 that the listener below writes.
        RadioButton childAt = (RadioButton) rgScanEwm.getChildAt(SpUtils.getScanEwmModel());
        childAt.setChecked(true);
        rgScanEwm.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_scan_all:
                    SpUtils.setScanEwmModel(0);
                    break;
                case R.id.rb_scan_only_book:
                    SpUtils.setScanEwmModel(1);
                    break;
                case R.id.rb_scan_only_login:
                    SpUtils.setScanEwmModel(2);
                    break;
            }
        });

        // The stored value is matched with contains, so its separators and order do not matter
        // here.
        String borrowPhbType = SpUtils.getBorrowPhb();
        cbClass.setChecked(borrowPhbType.contains("班级"));
        cbBumen.setChecked(borrowPhbType.contains("部门"));
        cbUser.setChecked(borrowPhbType.contains("个人"));
        phbTypeMap.put(cbClass.getId(), cbClass.isChecked());
        phbTypeMap.put(cbBumen.getId(), cbBumen.isChecked());
        phbTypeMap.put(cbUser.getId(), cbUser.isChecked());
        // changePhbType may call setChecked on the same box, which re-fires this listener and
        // calls changePhbType again before the outer call finishes.
        cbClass.setOnCheckedChangeListener((buttonView, isChecked) -> {
            changePhbType(cbClass, isChecked);
        });
        cbBumen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            changePhbType(cbBumen, isChecked);
        });
        cbUser.setOnCheckedChangeListener((buttonView, isChecked) -> {
            changePhbType(cbUser, isChecked);
        });

        tv_branchlib_name.setText(SpUtils.getBranchLibInfo());
        // Selections store the id and name together; choosing the prepended "全部" entry stores id
        // "0".
        listDialog = new ListDialog(mContext, new ListDialog.OnItemClickListener() {
            @Override
            public void itemClick(int position, ListDialog.ListBean listBean, int tag) {
                if (tag == BranchLibTag) {
                    tv_branchlib_name.setText(listBean.getName());
                    SpUtils.setBranchLib(String.valueOf(listBean.getId()));
                    SpUtils.setBranchLibInfo(String.valueOf(listBean.getName()));
                }
            }
        });
        // Runs last, after libAdapter is attached, so the fetched locations show once
        // notifyDataSetChanged is called.
        GetItemLocation();
    }

    // Keeps between one and two ranking types selected and stores the selection
    private void changePhbType(CheckBox cb,boolean ischeck) {
        // Counts boxes after the change has taken effect, so i includes the box just toggled.
        int i = 0;
        if (cbClass.isChecked()) i++;
        if (cbBumen.isChecked()) i++;
        if (cbUser.isChecked()) i++;

        // Zero means the last ticked box was just unticked; it is ticked again, e.g. unticking
        // "个人" when it was the only one leaves it ticked.
        if (i == 0) {
            cb.setChecked(true);
        }
        // Three means a third box was just ticked; that box is unticked again, leaving the earlier
        // two.
        if (i > 2) {
            cb.setChecked(false);
        }
        // Ticked names are joined in a fixed order, each followed by "|", e.g. class and user give
        // "班级|个人|".
        StringBuilder builder = new StringBuilder();
        if (cbClass.isChecked()) {
            builder.append("班级");
            builder.append("|");
        }
        if (cbBumen.isChecked()) {
            builder.append("部门");
            builder.append("|");
        }
        if (cbUser.isChecked()) {
            builder.append("个人");
            builder.append("|");
        }
        SpUtils.setBorrowPhb(builder.toString());
    }


    /**
     * Static because it needs no activity state; it only renders names and wires the two arrow
     * buttons.
     */
    static class Adapter extends BaseQuickAdapter<TagTypeBean, BaseViewHolder> {
        Adapter(List<TagTypeBean> loginTypeBeans) {
            super(R.layout.item_logon_paixu, loginTypeBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, TagTypeBean item) {
            // The arrow clicks are routed to the item-child listener set in initView, which
            // receives the row position.
            helper.setText(R.id.tv_name, item.getName())
                    .addOnClickListener(R.id.iv_up)
                    .addOnClickListener(R.id.iv_down);
        }
    }

    /**
     * Values below 5 are raised to 5; text that does not parse as an int, including empty or
     * out-of-range input, restores the stored value without a toast.
     */
    public void btnSetSystemOpenStartTime(View view) {
        String s = CommonUtil.trimEdit(et_system_open_start_time);
        try {
            int startTime = Integer.parseInt(s);
            if (startTime < 5) startTime = 5;
            SpUtils.setSystemOpenStartTime(startTime);
            // Reads back from SpUtils so the field shows what was actually stored, e.g. entering 2
            // shows 5.
            et_system_open_start_time.setText(String.valueOf(SpUtils.getSystemOpenStartTime()));
            showToast("设置成功", false);
        } catch (Exception e) {
            et_system_open_start_time.setText(String.valueOf(SpUtils.getSystemOpenStartTime()));
        }
    }

    public void qdChange(View view) {
        String s = CommonUtil.trimEdit(et_book_name);
        // An empty field stores "图书" instead of an empty name.
        if (TextUtils.isEmpty(s)) s = "图书";
        SpUtils.setBookName(s);
        showToast("设置成功", false);
    }

    /**
     * Negative values are stored as 0; unparsable text restores the stored value.
     */
    public void qdLogin(View view) {
        String s = CommonUtil.trimEdit(etLogin);
        try {
            int login = Integer.parseInt(s);
            if (login < 0) login = 0;
            SpUtils.setLoginFinishTime(login);
            etLogin.setText(String.valueOf(SpUtils.getLoginFinishTime()));
            showToast("设置成功", false);
        } catch (Exception e) {
            etLogin.setText(String.valueOf(SpUtils.getLoginFinishTime()));
        }
    }

    public void qdOther(View view) {
        String s = CommonUtil.trimEdit(etOther);
        try {
            int otherFinishTime = Integer.parseInt(s);
            // Zero and negative inputs both end up as 0; unparsable text restores the stored
            // value.
            if (otherFinishTime <= 0) otherFinishTime = 0;
            SpUtils.setOtherFinishTime(otherFinishTime);
            etOther.setText(String.valueOf(SpUtils.getOtherFinishTime()));
            showToast("设置成功", false);
        } catch (Exception e) {
            etOther.setText(String.valueOf(SpUtils.getOtherFinishTime()));
        }

    }

    /**
     * Negative values become 0; unparsable text restores the stored value.
     */
    public void qdLunbo(View view) {
        String s = CommonUtil.trimEdit(etLunbo);
        try {
            int lunbo = Integer.parseInt(s);
            if (lunbo < 0) lunbo = 0;
            SpUtils.setRecommendBookTime(lunbo);
            etLunbo.setText(String.valueOf(SpUtils.getRecommendBookTime()));
            showToast("设置成功", false);
        } catch (Exception e) {
            etLunbo.setText(String.valueOf(SpUtils.getRecommendBookTime()));
        }
    }

    /**
     * Negative values become 0; unparsable text restores the stored value.
     */
    public void qdScreenSaver(View view) {
        String s = CommonUtil.trimEdit(et_screensaver);
        try {
            int changeTime = Integer.parseInt(s);
            if (changeTime < 0) changeTime = 0;
            SpUtils.setScreenSaverChangeTime(changeTime);
            et_screensaver.setText(String.valueOf(SpUtils.getScreenSaverChangeTime()));
            showToast("设置成功", false);
        } catch (Exception e) {
            et_screensaver.setText(String.valueOf(SpUtils.getScreenSaverChangeTime()));
        }
    }

    /**
     * Input is in seconds with a minimum of 3, e.g. "2" stores 3000 and shows 3; unparsable text
     * restores the stored value.
     */
    public void borrow_tx_time(View view) {
        String s = CommonUtil.trimEdit(et_borrow_tx_time);
        try {
            int tipTime = Integer.parseInt(s);
            if (tipTime < 3) tipTime = 3;
            SpUtils.setBorrowTipTime(tipTime * 1000);
            et_borrow_tx_time.setText(String.valueOf(SpUtils.getBorrowTipTime() / 1000));
            showToast("设置成功", false);
        } catch (Exception e) {
            et_borrow_tx_time.setText(String.valueOf(SpUtils.getBorrowTipTime() / 1000));
        }
    }

    public void rfid2881Defalut(View view) {
        String s = CommonUtil.trimEdit(et_2881rfid_default);
        // An empty field stores "E1" so the setting is never blank.
        if (TextUtils.isEmpty(s)) s = "E1";
        SpUtils.setRFID2881Default(s);
        showToast("设置成功", false);
    }

    public void rfid2881Warn(View view) {
        String s = CommonUtil.trimEdit(et_2881rfid_baojing);
        // An empty field stores "E2" so the setting is never blank.
        if (TextUtils.isEmpty(s)) s = "E2";
        SpUtils.setRFID2881Warn(s);
        showToast("设置成功", false);
    }

    /**
     * Created once in initView with the handler that saves the chosen branch library.
     */
    ListDialog listDialog;
    @BindView(R.id.tv_branchlib_name)
    TextView tv_branchlib_name;

    /**
     * Requests page 1 with up to 100 rows for the stored school code and BranchLibID 0.
     */
    public void selectBaranchLib(View view) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("BranchLibID", 0);
        jsonObject.put("SchoolID", SpUtils.getCode());
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 100);
        // The raw response passes through CheckServiceMessageUtil.check before MyGson parses it
        // into BranchLibInfoBean.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/micro/mobile/Organiza/GetBranchLibScreen")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<String>())
                .map((Function<Response<String>, BranchLibInfoBean>) stringResponse -> new MyGson().fromJson(
                        CheckServiceMessageUtil.check(stringResponse),
                        BranchLibInfoBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BranchLibInfoBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The subscription is added to mDisposables and a progress dialog is
                        // shown; both onSuccess and onError dismiss it.
                        mDisposables.add(d);
                        mCustomDialog.show();
                    }

                    @Override
                    public void onSuccess(BranchLibInfoBean response) {
                        mCustomDialog.dismiss();
                        if (response.isSuccess()) {
                            // A "全部" entry with id "0" is always placed first, ahead of the
                            // returned branch libraries.
                            ListDialog.ListBean listBean = new ListDialog.ListBean("0", "全部");
                            List<ListDialog.ListBean> listBeans = new ArrayList<>();
                            listBeans.add(listBean);
                            for (BranchLibInfoBean.DataBean.ListBean listBean1 : response.getData().getList()) {
                                listBeans.add(new ListDialog.ListBean(String.valueOf(listBean1.getBranchLibID()), listBean1.getBranchLibName()));
                            }
                            // BranchLibTag is passed back to itemClick, which only acts on that tag.
                            listDialog.setData(listBeans, BranchLibTag);
                        } else {
                            // A response that is not successful shows its message and leaves the
                            // dialog data unchanged.
                            showToast(response.getMsg());
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        mCustomDialog.dismiss();
                        // Network or parse failures only show a retry toast.
                        showToast("数据获取失败,请重试");
                    }
                });

    }

    /**
     * Not static because convert reads the activity's TuiJianBookLib.
     */
    class LibAdapter extends BaseQuickAdapter<LibListBean.DataBean.ListBean, BaseViewHolder> {


        public LibAdapter(List<LibListBean.DataBean.ListBean> listBeans) {
            super(R.layout.item_app_check, listBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, LibListBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getLocationName());
            ImageView ivState = helper.getView(R.id.iv_state);
            // A row is shown as checked when its name is a key in TuiJianBookLib, so the on-screen
            // state follows that map.
            if (TuiJianBookLib.containsKey(item.getLocationName())) {
                ivState.setImageResource(R.mipmap.icon_check_on);
            } else {
                ivState.setImageResource(R.drawable.yuan_959_kuang);
            }
        }
    }

    /**
     * Loads all locations for the recommendation list when the screen opens.
     */
    private void GetItemLocation() {

        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/location/all")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response<String>, LibListBean>) stringResponse -> new MyGson()
                        .fromJson(CheckServiceMessageUtil.check(stringResponse),
                                LibListBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<LibListBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                        mCustomDialog.show();
                    }

                    @Override
                    public void onSuccess(LibListBean response) {
                        mCustomDialog.dismiss();
                        // isIserror false means success; the error message is toasted otherwise
                        // and the list is left as it was.
                        if (!response.isIserror()) {
                            libNames.clear();
                            // Clearing first and prepending "全部" keeps exactly one catch-all row
                            // at position 0, which the click handler in initView checks for by
                            // name.
                            libNames.add(new LibListBean.DataBean.ListBean("全部"));
                            libNames.addAll(response.getData().getList());
                            libAdapter.notifyDataSetChanged();
                        } else {
                            showToast(response.getErrormsg());
                        }


                    }

                    @Override
                    public void onError(String msg) {
                        mCustomDialog.dismiss();
                        showToast("数据获取失败,请重试");
                    }
                });

    }

}
