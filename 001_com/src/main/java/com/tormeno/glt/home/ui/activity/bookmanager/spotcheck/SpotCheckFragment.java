/*
 * Runs a shelf spot-check screen: the user picks a branch location and a shelf number, either
 * typed, picked from a filtered list, or scanned in a popup by barcode or RFID. The user then
 * starts scanning. RFID batches arriving on the EventBus are turned into book rows by the
 * presenter, and stopping the scan submits those rows with the checked location. The field number
 * mirrors the edit text, is shown as the new shelf number on every row and highlights the matching
 * list entry. startScan decides whether reader batches load books, and noBooks tracks whether any
 * row has a real name. The reader is started on init and onStart and paused on onStop.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.spotcheck;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.database.BookChange;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.BaseDialogPop;
import com.tormeno.glt.home.widget.ListDialog;
import com.tormeno.glt.home.widget.pop.ScanShelfNumberPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class SpotCheckFragment extends MVPBaseFragment<SpotCheckContract.View, SpotCheckPresenter>
        implements SpotCheckContract.View {

    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.btn_start)
    TextView btnStart;
    @BindView(R.id.bt_sync)
    TextView btnSync;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    /**
     * Popup for scanning a shelf number; while it is showing, barcodes and RFID batches fill the
     * shelf number instead of loading books.
     */
    ScanShelfNumberPop scanShelfNumberPop;

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rcv_location)
    RecyclerView rcvLocation;
    @BindView(R.id.tv_branch)
    TextView tv_branch;
    Adapter adapter;
    /**
     * Current shelf number, kept equal to the edit text by the TextWatcher; empty means none
     * chosen.
     */
    private String number = "";
    List<BooksBean.DataBean.ListBean> booklist = new ArrayList<>();
    boolean startScan;//是否开始扫描定位
    /**
     * True until a row whose name is not the placeholder text is bound or kept after a removal;
     * blocks submitting a list of only unmatched tags.
     */
    private boolean noBooks = true;//是否有可以定位的图书
    /**
     * Set by hasLocationNum after the presenter checks the shelf number; passed to Itemlocation
     * when the scan stops.
     */
    LocationNumBean.DataBean.ListBean location;
    LocationNumAdapter locationNumAdapter;
    List<String> locationNums = new ArrayList<>();
    ListDialog listDialog;

    /**
     * Branch locations for the picker dialog, rebuilt on each GetLocationScreen result.
     */
    List<ListDialog.ListBean> locationBenas = new ArrayList<>();
    private ScanKeyManager scanKeyManager;

    @Override
    protected int getContentRes() {
        return R.layout.activity_book_spot_check;
    }


    public void onBackPressed() {
        // Leaves only when no BookChange rows are stored; otherwise the sync dialog is shown, and
        // its cancel button just dismisses it.
        List<BookChange> bookChanges = LitePal.findAll(BookChange.class);
        if (bookChanges.size() == 0)
            mActivity.finish();
        else {
            // The count is put in by replacing "0" in the translated text, e.g. 5 pending rows
            // turn the 0 into 5.
            dialogPop.setMsg(ServiceTxtUtil.getEnText("您有0条数据待同步").replace("0", String.valueOf(bookChanges.size())));
            dialogPop.show(getView());
        }
    }

    BaseDialogPop dialogPop;

    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);
        scanShelfNumberPop = new ScanShelfNumberPop(mActivity, new ScanShelfNumberPop.OnConfirmListener() {
            @Override
            public void scanBarCode(String barcode) {
                // Only acts while the popup is open; a barcode lookup that finds no shelf keeps
                // the popup open.
                if (scanShelfNumberPop.isShow()) {
                    String screenNumber = mPresenter.screenNumberByBarCode(barcode);
                    if (TextUtils.isEmpty(screenNumber)) {
                        showToast("未找到书架号");
                        return;
                    }
                    // setText also fires the TextWatcher, which sets number and refreshes the
                    // location list.
                    etNumber.setText(screenNumber);
                    number = screenNumber;
                    scanShelfNumberPop.dismiss();
                    showToast("书架号扫描成功",false);
                }

            }
        });
        // The sync button appears only in work model 2.
        btnSync.setVisibility(SpUtils.getDjjWorkModel() == 2 ? View.VISIBLE : View.GONE);
        ivScan.setVisibility(SpUtils.isShowScanSjh() ? View.VISIBLE : View.GONE);
        dialogPop = new BaseDialogPop(mActivity, new BaseDialogPop.onConfirmListener() {
            @Override
            public void onConfirmClick() {
                mPresenter.syncItemlocation();
                dialogPop.dismiss();
            }

            @Override
            public void onClanceClick() {
                dialogPop.dismiss();
            }
        });
        dialogPop.setTitle(ServiceTxtUtil.getEnText("数据同步"));
        dialogPop.setConfirm(ServiceTxtUtil.getEnText("同步"));
        dialogPop.setClance(ServiceTxtUtil.getEnText("取消"));

        LinearLayoutManager layout = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        // Stacks rows from the bottom so newly added books stay next to the latest scroll
        // position.
        layout.setStackFromEnd(true);
        rcv.setLayoutManager(layout);
        rcv.setAdapter(adapter = new Adapter(booklist));

        rcvLocation.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvLocation.setAdapter(locationNumAdapter = new LocationNumAdapter(locationNums));
        // Picking a number goes through setText, so the watcher updates number and reruns the
        // search.
        locationNumAdapter.setOnItemClickListener((adapter, view1, position) ->
                etNumber.setText(locationNums.get(position)));

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                number = text;
                // Every keystroke filters the location numbers; the presenter answers through
                // changeLocationNumList.
                mPresenter.searchLocationNum(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Deleting a row also removes it from the presenter and recomputes noBooks over the rows
        // left, e.g. removing the only real row among placeholder rows sets it back to true.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            mPresenter.removeBook(booklist.get(position).getItemRFID());
            booklist.remove(position);
            noBooks = true;
            for (BooksBean.DataBean.ListBean b : booklist) {
                if (!b.getItemName().equals(ServiceTxtUtil.getEnText("未转换")))
                    noBooks = false;
            }
            adapter.notifyDataSetChanged();
        });

        // scanned key input is not used on this screen
        scanKeyManager = new ScanKeyManager(scanCode -> {
        });
        // Requests the branch locations; the answer arrives in GetLocationScreen.
        mPresenter.GetLocationScreen(SpUtils.getBranchLib());

        // Choosing a branch clears the number (the watcher then fires with empty text) and reloads
        // the shelf numbers for that location id.
        listDialog = new ListDialog(mActivity, (position, listBean, tag) -> {
            etNumber.getText().clear();
            tv_branch.setText(listBean.getName());
            mPresenter.initLocationNums(listBean.getId());
        });
        // The guard keeps a second register call from failing, since EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    @Subscribe
    public void books(ReaderBooksMsg readerBooksMsg) {
        String[] books = readerBooksMsg.getBooks();
        if (books.length == 0)
            return;
        // In popup mode the first tag that maps to a shelf number wins and the loop stops; tags
        // with no shelf are skipped.
        if(scanShelfNumberPop.isShow()){
            for (String itemRFID : books) {
                String screenNumber = mPresenter.screenNumberByRfid(itemRFID);
                if (!TextUtils.isEmpty(screenNumber)) {
                    etNumber.setText(screenNumber);
                    scanShelfNumberPop.dismiss();
                    number = screenNumber;
                    showToast("书架号扫描成功", false);
                    break;
                }
            }
        }else {
            // Batches that arrive while not scanning are dropped.
            if (startScan) {
                ClickAnimateUtil.play();
                mPresenter.GetBooksByRFID(books);
            }
        }


    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }


    @OnClick({R.id.bt_sync, R.id.btn_clear, R.id.btn_start, R.id.iv_scan, R.id.btn_del, R.id.iv_back, R.id.tv_branch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sync:
                mPresenter.syncItemlocation();
                break;
            case R.id.btn_clear:
                // With rows present only the rows and the presenter's map are cleared; with none,
                // the number is cleared and any running scan is stopped.
                if (booklist.size() > 0) {
                    booklist.clear();
                    noBooks = true;
                    adapter.notifyDataSetChanged();
                    mPresenter.bookMap.clear();
                } else {
                    number = "";
                    etNumber.setText("");
                    if (startScan) {
                        startScan = false;
                        showToast("停止扫描", false);
                        btnStart.setText(ServiceTxtUtil.getEnText("开始扫描"));
                    }
                }
                // While still scanning the shelf number is kept; otherwise it is cleared too, so a
                // clear with rows and no scan empties both.
                if (startScan) {
                    return;
                }
                number = "";
                etNumber.setText("");
                break;
            case R.id.btn_start:
                if (TextUtils.isEmpty(number)) {
                    showToast("请输入架号");
                    return;
                }
                // Scanning only starts once the presenter confirms the number in hasLocationNum.
                if (!startScan)//可以扫描
                    mPresenter.CheakLocationNum(number);
                else {
                    startScan= false;
                    showToast("停止扫描", false);
                    btnStart.setText(ServiceTxtUtil.getEnText("开始扫描"));
                    // Stopping submits only if rows exist and at least one is real; with only
                    // placeholder rows the rows are kept and nothing is sent.
                    if (booklist.size() > 0) {
                        if (noBooks) {
                            showToast("没有可定位图书");
                            return;
                        }
                        mPresenter.Itemlocation(location, booklist);
                    }
                }
                break;
            case R.id.btn_del:
                // Acts as a backspace, e.g. "12A" becomes "12" and a single character becomes
                // empty; blocked during a scan.
                if (startScan)
                    return;
                if (TextUtils.isEmpty(number))
                    return;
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
            case R.id.iv_scan:
                scanShelfNumberPop.show(getView());
                break;
            case R.id.tv_branch:
                // The branch cannot change during a scan, since the rows belong to the current
                // shelf.
                if (startScan) {
                    showToast("请先停止扫描");
                    return;
                }
                listDialog.setData(locationBenas,0);
                break;
        }
    }

    @Override
    public void changeLocationNumList(List<String> strings, String number) {
        // A non-empty number redraws the book rows so their new-shelf column shows it.
        if (!TextUtils.isEmpty(number))
            adapter.notifyDataSetChanged();
        locationNumAdapter.replaceData(strings);
    }

    @Override
    public void loadBookByRfid(List<BooksBean.DataBean.ListBean> books) {
        adapter.addData(books);
        // Scrolls to the last row so the newest books are visible.
        rcv.scrollToPosition(adapter.getData().size() - 1);
    }

    @Override
    public void hasLocationNum(LocationNumBean.DataBean.ListBean dataBean) {
        location = dataBean;
        // A null result means the shelf number failed the check and scanning does not start.
        if (dataBean != null) {
            showToast("开始扫描", false);
            noBooks = true;
            startScan = true;
            // The button label shows the stop action: upload in work model 1, save otherwise.
            btnStart.setText(ServiceTxtUtil.getEnText(SpUtils.getDjjWorkModel() == 1 ? "上传数据" : "保存数据"));
        } else
            showToast("书架号异常");
    }

    @Override
    public void dwSuccess(String msg) {
        showToast(msg, false);
        // Clears the visible rows after a successful submit.
        booklist.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dwError(String msg) {
        showToast(msg);
    }


    class Adapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<BooksBean.DataBean.ListBean> listBeans) {
            super(R.layout.item_book_spot_check, listBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {
            // Placeholder rows are shown red; binding any other row sets noBooks to false as a
            // side effect.
            if (item.getItemName().equals(ServiceTxtUtil.getEnText("未转换"))) {
                helper.itemView.setBackgroundColor(getResources().getColor(R.color.red_f3323b));
            } else {
                noBooks = false;
                helper.itemView.setBackgroundColor(getResources().getColor(helper.getAdapterPosition() % 2 == 0 ? R.color.white : R.color.backgroundColor1));

            }
            helper.setText(R.id.tv_barcode, item.getItemBarcode())
                    .setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                    .setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_old_jiahao, item.getItemLocationNum())
                    .setText(R.id.tv_new_jiahao, number)
                    .addOnClickListener(R.id.bt_del);
            changeEnTxt(helper.itemView);
        }
    }


    class LocationNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public LocationNumAdapter(List<String> strings) {
            super(R.layout.item_locationnumber_select, strings);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvNum = helper.getView(R.id.tv_number);
            tvNum.setText(item);
            // Highlights the entry equal to the current number.
            if (item.equals(number)) {
                tvNum.setTextColor(getResources().getColor(R.color.white));
                tvNum.setBackgroundResource(R.drawable.bt_blue_5);
            } else {
                tvNum.setTextColor(getResources().getColor(R.color.textBlue));
                tvNum.setBackgroundResource(R.drawable.kuang_blue_5_1);
            }
        }
    }

    @Override
    public void GetLocationScreen(String msg, List<LocationBean.DataBean.ListBean> locationBean) {
        // A non-empty message means the locations could not be loaded, and the screen closes.
        if(!TextUtils.isEmpty(msg)){
            showToast(msg);
            mActivity.finish();
            return;
        }
        // The first location becomes the default, so a successful result must hold at least one
        // entry.
        LocationBean.DataBean.ListBean listBean = locationBean.get(0);
        tv_branch.setText(listBean.getLocationName());
        mPresenter.initLocationNums(listBean.getLocationID());

        locationBenas.clear();
        for (LocationBean.DataBean.ListBean bean : locationBean) {
            locationBenas.add(new ListDialog.ListBean(bean.getLocationID(),bean.getLocationName()));
        }
    }

    @Override
    public void onComplete(String msg) {
        super.onComplete(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the reader whenever the screen becomes visible again; onStop pauses it.
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to match the register in initView.
        EventBus.getDefault().unregister(this);
    }

    public void onKeyDownChild(KeyEvent event) {
        if (null == event) {
            return;
        }
        // Back key events are not passed to the scan key parser; the parser's callback ignores its
        // codes.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK){
            scanKeyManager.analysisKeyEvent(event);
        }
    }

}
