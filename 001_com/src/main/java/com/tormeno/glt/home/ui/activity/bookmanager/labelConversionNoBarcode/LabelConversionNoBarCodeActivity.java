/*
 * Runs a label conversion screen for books without a barcode. The operator first gives an account,
 * then confirms a shelf number, then places one tagged book on the reader. A barcode, typed or
 * scanned, then binds the tag to that item. Reader results arrive as EventBus messages and go
 * through books(), which tracks the single tag in labelConversionRFID and asks the presenter which
 * item it is already bound to. The conversion request is answered by labelConversion(msg, code),
 * which sets two of the state icons. The AFI write result arrives separately, sets the third icon
 * and refreshes the record list. Tags are processed only after hasLocationNum has set startScan,
 * and only while no dialog is showing.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderReTryScanMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiStateMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ListDialog;
import com.tormeno.glt.home.widget.UserBarCodeInputPop;
import com.tormeno.glt.home.widget.pop.ScanShelfNumberPop;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelConversionNoBarCodeActivity extends MVPBaseActivity<LabelConversionContract.View, LabelConversionPresenter> implements LabelConversionContract.View {

    @BindView(R.id.et_barcode)
    EditText etBarCode;
    @BindView(R.id.tv_rfid_msg)
    TextView tvRfidMsg;
    @BindView(R.id.tv_rfid)
    TextView tvRfid;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_branch)
    TextView tv_branch;
    @BindView(R.id.btn_start)
    TextView btnStart;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rcv_location)
    RecyclerView rcvLocation;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_afi_code)
    TextView tv_afi_code;
    @BindView(R.id.iv_afi_change_state)
    ImageView iv_afi_change_state;
    @BindView(R.id.iv_bqzh_state)
    ImageView iv_bqzh_state;
    @BindView(R.id.iv_tsdw_state)
    ImageView iv_tsdw_state;
    @BindView(R.id.rg_type)
    RadioGroup rgType;


    ScanShelfNumberPop scanShelfNumberPop;
    /**
     * Mirrors the shelf field text. It is read by the start button, by the delete button, and by
     * the suggestion adapter to decide which entry to highlight.
     */
    private String number = "";
    UserBarCodeInputPop userBarCodeInputPop;
    ListDialog listDialog;
    List<LabelConversionBean.Data.ListBean> booklist = new ArrayList<>();
    Adapter adapter;
    LocationNumAdapter locationNumAdapter;
    /**
     * Set to true on every successful shelf check. While it is true, stopping with records on
     * screen only shows a toast and skips the Itemlocation request.
     */
    private boolean noBooks = true;
    List<String> locationNums = new ArrayList<>();
    /**
     * Stays null until a shelf check succeeds; it is then passed as-is to both the conversion and
     * the location requests.
     */
    LocationNumBean.DataBean.ListBean location;//书架详细信息
    /**
     * Gates the reader events. It also decides whether the start button starts or stops, and it
     * locks the delete and branch controls.
     */
    boolean startScan;
    private String userAccount = "";//登录用户账号
    /**
     * The one tag currently on the reader, or empty when there is none. The convert button
     * requires it, and removing the book from the reader clears it.
     */
    private String labelConversionRFID = "";
    /**
     * Matches whichever radio button was checked last. Each listener writes its own string only
     * when its button becomes checked, so unchecking the previous button never overwrites it.
     */
    private String transfromType = "新转";//默认
    /**
     * Branch choices for the branch dialog. They are rebuilt from scratch on each successful
     * GetLocationScreen reply.
     */
    List<ListDialog.ListBean> locationBenas = new ArrayList<>();
    private ScanKeyManager scanKeyManager;


    @Override
    public int getContentView() {
        return R.layout.activity_book_label_conversion_nobarcode;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the account popup again every time the window regains focus while no account is
        // set, so the screen cannot be used until one is entered.
        if (!isFinishing() && hasFocus && TextUtils.isEmpty(userAccount)) {
            userBarCodeInputPop.show(decorView);
        }
    }

    @Override
    public void initView() {
        isScreenSaver = true;
        initTitle(MyApp.CurrentFeatures);

        // The stored AFI is read as a decimal string and shown in hex; for example, "145" is shown
        // as 0x91. A value that is not a number makes parseInt throw.
        tv_afi_code.setText(MessageFormat.format("预设AFI：0x{0}", Integer.toHexString(Integer.parseInt(SpUtils.getBookReturnAFI()))));

        //输入工号弹窗
        userBarCodeInputPop = new UserBarCodeInputPop(mContext, barCode -> {
            // A null barcode means the account popup was cancelled, so the whole screen closes.
            if (barCode == null) {
                finish();
            } else {
                userAccount = barCode;
                tv_user.setText(MessageFormat.format("操作人：{0}", barCode));
                mPresenter.gettransformrecords(userAccount);


            }
        });

        // One scanner callback serves two inputs. While the shelf popup is open, the scanned value
        // is looked up as a shelf label; otherwise it is taken as the item barcode and sent for
        // conversion at once.
        scanShelfNumberPop = new ScanShelfNumberPop(mContext, value -> {
            if (mCustomDialog.isShowing()) return;
            //扫描书架号弹窗
            if (scanShelfNumberPop.isShow()) {
                String screen = mPresenter.screenNumberByBarCode(value);
                // An empty result means the code matched no shelf. The popup then stays open,
                // waiting for another scan.
                if (!TextUtils.isEmpty(screen)) {
                    etNumber.setText(screen);
                    number = screen;
                    scanShelfNumberPop.dismiss();
                    showToast("书架号扫描成功", false);
                }
            } else {
                etBarCode.setText(value);
                mPresenter.labelConversion(location, value, labelConversionRFID, transfromType, userAccount);
            }
        });
        ivScan.setVisibility(SpUtils.isShowScanSjh() ? View.VISIBLE : View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        // Rows fill from the bottom of the list view upward.
        linearLayoutManager.setStackFromEnd(true);
        rcv.setLayoutManager(linearLayoutManager);
        adapter = new Adapter(booklist);
        rcv.setAdapter(adapter);
        rcvLocation.setLayoutManager(new LinearLayoutManager(mContext));
        locationNumAdapter = new LocationNumAdapter(locationNums);
        // Tapping a suggestion writes it into the shelf field. The text watcher then updates
        // number and starts a new search, which also refreshes the highlight.
        locationNumAdapter.setOnItemClickListener((adapter, view, position) -> etNumber.setText(locationNums.get(position)));
        rcvLocation.setAdapter(locationNumAdapter);
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                // Runs for programmatic setText calls as well, so clearing, deleting, scanning and
                // choosing a branch all trigger a shelf search.
                number = string;
                mPresenter.searchLocationNum(string);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((RadioButton) rgType.getChildAt(0)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Child positions 0, 1 and 2 of the group map to the three type strings, so
                // reordering the radio buttons in the layout changes which type is sent.
                if (isChecked) transfromType = "新转";
            }
        });
        ((RadioButton) rgType.getChildAt(1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) transfromType = "替换";
            }
        });
        ((RadioButton) rgType.getChildAt(2)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) transfromType = "复用";
            }
        });


        scanKeyManager = new ScanKeyManager(text -> {

        });

        // Answered through GetLocationScreen, which picks the default branch and loads its shelf
        // numbers.
        mPresenter.GetLocationScreen(SpUtils.getBranchLib());

        listDialog = new ListDialog(mContext, (position, data, tag) -> {
            // Clearing the field resets number through the text watcher before the new branch's
            // shelf numbers are loaded.
            etNumber.getText().clear();
            tv_branch.setText(data.getName());
            mPresenter.initLocationNums(data.getId());
        });

        // The guard prevents a second registration; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void books(ReaderBooksMsg msg) {
        // Reader results are dropped while the custom dialog is showing or before a shelf check
        // has turned scanning on.
        if (mCustomDialog.isShowing()) return;
        if (!startScan) return;
        String[] books = msg.getBooks();
        // An empty tag list means the book was lifted off the reader. If a tag was being tracked,
        // all three icons, the barcode, the RFID label and the bound-name line are reset so the
        // next book starts fresh.
        if (books.length == 0) {
            if (TextUtils.isEmpty(labelConversionRFID)) return;
            afiSuccess = false;
            iv_afi_change_state.setImageResource(R.mipmap.icon_state_wait);
            iv_bqzh_state.setImageResource(R.mipmap.icon_state_wait);
            iv_tsdw_state.setImageResource(R.mipmap.icon_state_wait);
            etBarCode.getText().clear();
            labelConversionRFID = "";
            tvRfid.setText("RFID：");
            tvRfidMsg.setVisibility(View.GONE);
        } else {
            // The conversion works on exactly one tag, so a read that contains several tags
            // changes nothing.
            if (books.length > 1) {
                return;
            }
            // The same tag is reported repeatedly while the book lies still, so this check keeps
            // it to one lookup per placement.
            if (books[0].equals(labelConversionRFID)) return;

            //扫描书架号弹窗
            if (scanShelfNumberPop.isShow()) {
                for (String book : books) {
                    String screen = mPresenter.screenNumberByRfid(book);
                    if (!TextUtils.isEmpty(screen)) {
                        etNumber.setText(screen);
                        scanShelfNumberPop.dismiss();
                        number = screen;
                        showToast("书架号扫描成功", false);
                        break;
                    }
                }
                return;
            } else {
                labelConversionRFID = books[0];
                tvRfid.setText("RFID：" + labelConversionRFID);
            }


            if (!startScan) return;

            ClickAnimateUtil.play();
            // Answered by loadBookByRfid, which shows the name of the item the tag is already
            // bound to, if it has one.
            mPresenter.GetBooksByRFID(books);
        }


    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String txt) {
        showToast(txt);
    }


    @OnClick({R.id.iv_scan, R.id.btn_conversion, R.id.btn_start, R.id.btn_clear, R.id.btn_del, R.id.iv_back, R.id.tv_branch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                /**扫描书架号*/
                scanShelfNumberPop.show(getWindow().getDecorView());
                break;
            case R.id.btn_conversion:
                // A conversion needs both a tag on the reader and a barcode, and the two are
                // checked in that order.
                if (TextUtils.isEmpty(labelConversionRFID)) {
                    showToast("请放置需要转换的图书");
                    return;
                }

                String barCode = CommonUtil.trimEdit(etBarCode);
                if (TextUtils.isEmpty(barCode)) {
                    showToast("请输入或扫描条码");
                    return;
                }

                mPresenter.labelConversion(location, barCode, labelConversionRFID, transfromType, userAccount);

                break;
            case R.id.btn_start:
                // A shelf number is required for both starting and stopping scanning.
                if (TextUtils.isEmpty(number)) {
                    showToast("请输入架号");
                    return;
                }

                if (!startScan) { //开始扫描
                    // Scanning is not turned on here; hasLocationNum turns it on once the
                    // presenter accepts the shelf.
                    mPresenter.CheakLocationNum(number);
                } else {
                    startScan = false;
                    showToast("停止扫描", false);
                    btnStart.setText(ServiceTxtUtil.getEnText("开始扫描"));
                    // On stop, the location request is sent only when records are shown and
                    // noBooks is false.
                    if (booklist.size() > 0) {
                        if (noBooks) {
                            showToast("没有可定位图书");
                            return;
                        }
                        mPresenter.Itemlocation(location, "");
                    }
                }
                break;
            case R.id.btn_clear:
                number = "";
                etNumber.setText("");

                // Clearing the shelf also stops any running scan, because scanning is tied to the
                // confirmed shelf.
                if (startScan) {
                    startScan = false;
                    showToast("停止扫描", false);
                    btnStart.setText(ServiceTxtUtil.getEnText("开始扫描"));

                }
                if (startScan) return;
                number = "";
                etNumber.setText("");
                break;
            case R.id.btn_del:
                // Editing is locked while scanning. Each press removes the last character, so
                // "A12" becomes "A1", and a single character leaves the field empty.
                if (startScan) return;
                if (TextUtils.isEmpty(number)) return;
                if (number.length() == 1) {
                    number = "";
                    etNumber.setText("");
                    return;
                }
                number = number.substring(0, number.length() - 1);
                etNumber.setText(number);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_branch:
                // The branch cannot change mid-scan, because the confirmed shelf belongs to the
                // current branch.
                if (startScan) {
                    showToast("请先停止扫描");
                    return;
                }
                listDialog.setData(locationBenas, 0);
                break;
        }
    }

    @Override
    public void changeLocationNumList(List<String> list, String cheaknum) {
        // A non-empty check number also refreshes the record list. The suggestions are always
        // replaced with the new search result.
        if (!TextUtils.isEmpty(cheaknum))
            adapter.notifyDataSetChanged();
        locationNumAdapter.replaceData(list);
    }

    @Override
    public void loadBookByRfid(String msg, List<BooksBean.DataBean.ListBean> listBeans) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            // Only the first match's name is shown; an empty list leaves the bound-name line
            // hidden.
            if (listBeans.size() > 0) {
                tvRfidMsg.setText(MessageFormat.format("已绑定：{0}", listBeans.get(0).getItemName()));
                tvRfidMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hasLocationNum(LocationNumBean.DataBean.ListBean listbean) {
        // The result is stored even when it is null, so a failed check also drops the previously
        // confirmed shelf.
        this.location = listbean;
        if (null != listbean) {
            showToast("开始扫描", false);
            noBooks = true;
            startScan = true;
            btnStart.setText(ServiceTxtUtil.getEnText("停止扫描"));

        } else {
            showToast("书架号异常");
        }
    }


    /**
     * 转换
     */
    private boolean afiSuccess;

    @Override
    public void labelConversion(String msg, int code) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            switch (code) {
                case 0:
                    iv_bqzh_state.setImageResource(R.mipmap.icon_state_error);
                    break;
                case 1:
                    iv_tsdw_state.setImageResource(R.mipmap.icon_state_error);
                    break;
            }

        } else {

            switch (code) {
                case 0:
                    iv_bqzh_state.setImageResource(R.mipmap.icon_state_success);
                    break;
                case 1:
                    iv_tsdw_state.setImageResource(R.mipmap.icon_state_success);
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readerSetAfiStateMsg(ReaderSetAfiStateMsg msg) {
        // AFI results for any tag other than the one being tracked are ignored, for example after
        // the book was swapped.
        if (!labelConversionRFID.equals(msg.getBook())) return;
        // A state of 0 counts as success, and only a success refreshes the record list.
        afiSuccess = msg.getState() == 0;
        if (afiSuccess) {
            iv_afi_change_state.setImageResource(R.mipmap.icon_state_success);
            mPresenter.gettransformrecords(userAccount);
        } else {
            iv_afi_change_state.setImageResource(R.mipmap.icon_state_error);
            showToast("AFI写入失败，请重新放置图书");
        }
        // A rescan is requested after both outcomes, so the reader reports the book again.
        EventBus.getDefault().post(new ReaderReTryScanMsg());
    }

    @Override
    public void gettransformrecords(String msg, LabelConversionBean.Data data) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            // The count string is shown exactly as the server sent it.
            tv_count.setText(MessageFormat.format("转换数量：{0}", data.getCount()));
            adapter.replaceData(data.getList());
        }
    }

    @Override
    public void Itemlocation(String msg) {

    }

    @Override
    public void GetLocationScreen(String msg, List<LocationBean.DataBean.ListBean> listBeans) {
        // The screen cannot pick shelves without branches, so a failed branch lookup closes it.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            finish();
        } else {
            LocationBean.DataBean.ListBean listBean = listBeans.get(0);
            tv_branch.setText(listBean.getLocationName());
            mPresenter.initLocationNums(listBean.getLocationID());
            locationBenas.clear();
            for (LocationBean.DataBean.ListBean bean : listBeans) {
                locationBenas.add(new ListDialog.ListBean(bean.getLocationID(), bean.getLocationName()));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The reader is paused whenever the screen stops; it is started again in onRestart.
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes the reader that onStop paused, using the same start message that initView sends.
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) return false;
        // The back key is kept away from the scanner parser so it still navigates. Every other key
        // goes to the parser and is also dispatched normally.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK)
            scanKeyManager.analysisKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    class LocationNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public LocationNumAdapter(List<String> data) {
            super(R.layout.item_locationnumber_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvNum = helper.getView(R.id.tv_number);

            tvNum.setText(item);
            // The entry equal to the current shelf text is highlighted. This relies on the
            // suggestions being re-bound after number changes, which the replaceData call in
            // changeLocationNumList does.
            if (item.equals(number)) {
                tvNum.setTextColor(getResources().getColor(R.color.white));
                tvNum.setBackgroundResource(R.drawable.bt_blue_5);
            } else {
                tvNum.setTextColor(getResources().getColor(R.color.textBlue));
                tvNum.setBackgroundResource(R.drawable.kuang_blue_5_1);
            }
        }
    }

    class Adapter extends BaseQuickAdapter<LabelConversionBean.Data.ListBean, BaseViewHolder> {
        public Adapter(List<LabelConversionBean.Data.ListBean> data) {
            super(R.layout.item_book_label_conversion, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelConversionBean.Data.ListBean item) {
            helper.setText(R.id.tv_barcode, item.getItemBarcode())
                    .setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_type, item.getTransformType())
                    .setText(R.id.tv_time, item.getCreateTime());
        }
    }

}
