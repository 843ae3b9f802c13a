/*
 * Runs a shelf-inventory screen. The user picks a branch and a shelf number by typing it, tapping
 * a suggestion, or scanning a barcode or RFID tag in a popup, then presses start. The presenter
 * checks the number and answers through LocationNumBooks, which fills the expected lists and turns
 * startScan on. After that, each RFID batch arriving over EventBus goes to the presenter, which
 * answers through loadBookByRfid to refresh the result lists. The number and startScan fields are
 * shared by all handlers. While startScan is true, most edits are refused, and the reader is
 * paused and restarted with the fragment's stop and start.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookshelfinventory;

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
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.listener.RecyclerViewScrollListener;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.DialogSendEmail;
import com.tormeno.glt.home.widget.ListDialog;
import com.tormeno.glt.home.widget.pop.ScanShelfNumberPop;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookshelfInventoryFragment extends MVPBaseFragment<BookshelfInventoryContract.View, BookshelfInventoryPresenter> implements BookshelfInventoryContract.View {
    @BindView(R.id.btn_start)
    TextView btnStart;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    /**
     * Popup for finding the shelf number. While it is showing, RFID batches in boos are used to
     * look up a shelf number instead of being counted.
     */
    ScanShelfNumberPop scanShelfNumberPop;
    @BindView(R.id.tv_count_ygzj)
    TextView tvCountYgzj;
    @BindView(R.id.tv_count_wjts)
    TextView tvCountWjts;
    @BindView(R.id.tv_count_sjzj)
    TextView tvCountSjzj;
    @BindView(R.id.tv_count_ysds)
    TextView tvCountYsds;
    @BindView(R.id.tv_count_cuojia)
    TextView tvCountCuojia;
    @BindView(R.id.tv_count_wzh)
    TextView tvCountWzh;
    @BindView(R.id.tv_count_wdw)
    TextView tvCountWdw;
    @BindView(R.id.rcv_ygzj)
    RecyclerView rcvYgzj;
    @BindView(R.id.rcv_wjts)
    RecyclerView rcvWjts;
    @BindView(R.id.rcv_sjzj)
    RecyclerView rcvSjzj;
    @BindView(R.id.rcv_ysds)
    RecyclerView rcvYsds;
    @BindView(R.id.rcv_cj)
    RecyclerView rcvCj;
    @BindView(R.id.rcv_wzh)
    RecyclerView rcvWzh;
    @BindView(R.id.rcv_wdw)
    RecyclerView rcvWdw;
    @BindView(R.id.rcv_location)
    RecyclerView rcvLocation;
    @BindView(R.id.et_number)
    EditText etNumber;
    /**
     * Current shelf number. Starts empty, so start refuses to run until something is entered. It
     * is kept equal to etNumber's text by the TextWatcher, and LocationNumAdapter highlights the
     * item that matches it.
     */
    private String number = "";
    /**
     * True only after LocationNumBooks has run, until the user presses stop. While true, clear,
     * delete, branch switch, export and suggestion taps are refused, and RFID batches are sent to
     * the presenter.
     */
    boolean startScan;
    LocationNumAdapter locationNumAdapter;
    /**
     * Only these three lists are paged on scroll. The other result lists are replaced whole.
     */
    LoadMoreDataListener ygzjLoadMoreListener,wjtsLoadMoreListener,ysdsLoadMoreListener;
    //列表数据
    List<BooksBean.DataBean.ListBean> ygzjbooklist = new ArrayList<>();
    List<BooksBean.DataBean.ListBean> wjtsbooklist = new ArrayList<>();
    List<BooksBean.DataBean.ListBean> sjzjbooklist = new ArrayList<>();
    /**
     * Backing list of diushiAdapter, cleared in place by clearList. It holds only the pages loaded
     * so far by ysdsLoadMoreListener, so the export uses the listener's full copy instead.
     */
    List<BooksBean.DataBean.ListBean> diushibooklist = new ArrayList<>();
    List<BooksBean.DataBean.ListBean> cuojiabooklist = new ArrayList<>();
    List<BooksBean.DataBean.ListBean> wzhbooklist = new ArrayList<>();
    List<BooksBean.DataBean.ListBean> wdwbooklist = new ArrayList<>();

    /**
     * Backing list of the suggestion adapter. changeLocationNumList replaces its contents.
     */
    List<String> locationNums = new ArrayList<>();
    @BindView(R.id.tv_branch)
    TextView tv_branch;
    ListDialog listDialog;
    /**
     * Branch entries built in GetLocationScreen and handed to listDialog when tv_branch is
     * clicked.
     */
    List<ListDialog.ListBean> locationBenas = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_bookshelf_inventory;
    }

    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);
        scanShelfNumberPop = new ScanShelfNumberPop(mActivity, new ScanShelfNumberPop.OnConfirmListener() {
            @Override
            public void scanBarCode(String barCode) {
                // The presenter maps the barcode to a shelf number. If nothing is found, the popup
                // stays open so the user can scan again.
                String screenNumber = mPresenter.screenNumberByBarCode(barCode);
                if (TextUtils.isEmpty(screenNumber)) {
                    showToast("未找到书架号");
                    return;
                }
                // setText also fires the TextWatcher, which sets number and reruns the suggestion
                // search. The direct assignment below gives the same value.
                etNumber.setText(screenNumber);
                number = screenNumber;
                scanShelfNumberPop.dismiss();
                showToast("书架号扫描成功", false);
            }
        });

        // The scan icon, and with it the barcode popup, is offered only when the stored setting
        // allows it.
        ivScan.setVisibility(SpUtils.isShowScanSjh() ? View.VISIBLE : View.GONE);
        rcvYgzj.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvWjts.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvSjzj.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvYsds.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvCj.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvWzh.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvWdw.setLayoutManager(new LinearLayoutManager(mActivity));

        // Each listener is kept in a field because initData must later be called on the same
        // instance attached to its RecyclerView.
        rcvYgzj.addOnScrollListener(ygzjLoadMoreListener = new LoadMoreDataListener());
        rcvWjts.addOnScrollListener(wjtsLoadMoreListener = new LoadMoreDataListener());
        rcvYsds.addOnScrollListener(ysdsLoadMoreListener = new LoadMoreDataListener());

        // The second argument selects the row format in Adapter.convert. 2 shows a 1-based
        // position and the name, 1 shows the shelf number and the name. The one-argument
        // constructor leaves type 0, which adds the circulation state.
        rcvYgzj.setAdapter(ygzjAdapter = new Adapter(ygzjbooklist,2));
        rcvWjts.setAdapter(wjtsAdapter = new Adapter(wjtsbooklist,2));
        rcvSjzj.setAdapter(sjzjAdapter = new Adapter(sjzjbooklist));
        rcvYsds.setAdapter(diushiAdapter = new Adapter(diushibooklist,2));
        rcvCj.setAdapter(cuojiaAdapter = new Adapter(cuojiabooklist,1));
        rcvWzh.setAdapter(wzhAdapter = new Adapter(wzhbooklist,2));
        rcvWdw.setAdapter(wdwAdapter = new Adapter(wdwbooklist,2));

        rcvLocation.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvLocation.setAdapter(locationNumAdapter = new LocationNumAdapter(locationNums));
        locationNumAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (startScan) {
                showToast("请先停止扫描");
                return;
            }
            // Filling the field fires the TextWatcher, so number follows the tapped item.
            etNumber.setText(locationNums.get(position));
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputNumber = s.toString();
                // The search runs on every change, including the setText calls made elsewhere in
                // this class, not only on typing.
                mPresenter.searchLocationNum(inputNumber);
                number = inputNumber;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        scanKeyManager = new ScanKeyManager(value -> {
        });
        // Must come after the adapters are created above, because clearList calls
        // notifyDataSetChanged on each of them.
        clearList();
        // Requests the branch list. The answer arrives in GetLocationScreen.
        mPresenter.GetLocationScreen(SpUtils.getBranchLib());
        //分馆切换
        listDialog=new ListDialog(mActivity,(position,listBean,tag)->{
            // Clearing the field fires the TextWatcher, so number becomes empty and a new start
            // needs a fresh shelf number for the chosen branch.
            etNumber.getText().clear();
            tv_branch.setText(listBean.getName());
            mPresenter.initLocationNums(listBean.getId());
        });

        // The guard avoids a second registration if the view is built again. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    @Subscribe
    public void boos(ReaderBooksMsg readerBooksMsg) {
        String[] bookRfids = readerBooksMsg.getBooks();
        if (bookRfids.length == 0) return;
        //根据rfid
        //找到其中一条rfid即可查找书架
        if (scanShelfNumberPop.isShow()) {
            for (String rfid : bookRfids) {
                String screenNumber = mPresenter.screenNumberByRfid(rfid);
                if (!TextUtils.isEmpty(screenNumber)) {
                    etNumber.setText(screenNumber);
                    number = screenNumber;
                    scanShelfNumberPop.dismiss();
                    showToast("书架号扫描成功", false);
                    break;
                }
            }
            return;
        }
        if (startScan) {
            ClickAnimateUtil.play();//声音播放
            // Results come back through loadBookByRfid.
            mPresenter.GetBooksByRFID(bookRfids);
        }
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }

    @OnClick({R.id.iv_scan, R.id.iv_back, R.id.btn_del, R.id.btn_start, R.id.btn_clear,R.id.bt_dcys,R.id.tv_branch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.iv_scan://扫码显示书架号
                scanShelfNumberPop.show(getView());
                break;
            case R.id.btn_clear://清空
                // Ignored while scanning, so the shelf under inventory cannot change mid-scan.
                if (startScan) return;
                number = "";
                clearList();
                etNumber.setText(number);
                break;
            case R.id.btn_del://删除
                if (startScan) return;
                if (TextUtils.isEmpty(number)) return;
                // Removes the last character. For example, "A12" becomes "A1". A single character
                // leaves an empty number, which start will then reject.
                if (number.length() == 1) {
                    number = "";
                    etNumber.setText(number);
                    return;
                }
                number = number.substring(0, number.length() - 1);
                etNumber.setText(number);
                break;
            case R.id.btn_start:
                // Starting needs a shelf number. Starting clears the old results
                // and waits for the presenter's check before scanning turns on.
                if (!startScan) {
                    if (TextUtils.isEmpty(number)) {
                        showToast("请输入架号");
                        return;
                    }
                    clearList();
                    mPresenter.CheakLocationNum(number);
                } else {
                    showToast("停止扫描", false);
                    startScan = false;
                    btnStart.setText(ServiceTxtUtil.getEnText("开始扫描"));
                }
                break;
            case R.id.bt_dcys://导出疑似丢失
                if (startScan) {
                    showToast("请先停止扫描");
                    return;
                }
                // The check uses the adapter's list, but the loop below reads
                // ysdsLoadMoreListener.locationData, the full copy. With 95 suspect books and only
                // 40 shown on screen, the export still contains all 95.
                if (diushibooklist.size() == 0) {
                    showToast( "未扫描到疑似丢失书籍");
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (BooksBean.DataBean.ListBean listBean : ysdsLoadMoreListener.locationData) {
                    stringBuilder.append(listBean.getItemBarcode());//显示条码而不是rfid
                    stringBuilder.append("    ");
                    stringBuilder.append(listBean.getItemName());
                    stringBuilder.append("\n");
                }
                // The visible page is taken from locationData, so a non-empty diushibooklist means
                // get(0) exists. That first book's shelf number is passed to the dialog along with
                // the text.
                new DialogSendEmail(mActivity).show(getView(),ysdsLoadMoreListener.locationData.get(0).getItemLocationNum(),stringBuilder.toString());
                break;
            case R.id.tv_branch:
                if (startScan) {
                    showToast("请先停止扫描");
                    return;
                }
                // Refused while scanning, because switching branch clears the shelf number.
                listDialog.setData(locationBenas,0);
                break;
        }
    }
       //清空列表
    private void clearList() {
        // The lists are cleared in place because the adapters were built on these same list
        // objects, then each adapter is notified and every count label is reset to zero.
        ygzjbooklist.clear();
        wjtsbooklist.clear();
        sjzjbooklist.clear();
        diushibooklist.clear();
        cuojiabooklist.clear();
        wzhbooklist.clear();
        wdwbooklist.clear();
        ygzjAdapter.notifyDataSetChanged();
        wjtsAdapter.notifyDataSetChanged();
        sjzjAdapter.notifyDataSetChanged();
        diushiAdapter.notifyDataSetChanged();
        cuojiaAdapter.notifyDataSetChanged();
        wzhAdapter.notifyDataSetChanged();
        wdwAdapter.notifyDataSetChanged();
        tvCountSjzj.setText(MessageFormat.format(ServiceTxtUtil.getEnText("实际在架({0}本)"),0));
        tvCountYgzj.setText(MessageFormat.format(ServiceTxtUtil.getEnText("应该在架({0}本)"),0));
        tvCountWjts.setText(MessageFormat.format(ServiceTxtUtil.getEnText("外借图书({0}本)"),0));
        tvCountYsds.setText(MessageFormat.format(ServiceTxtUtil.getEnText("疑似丢失({0}本)"),0));
        tvCountCuojia.setText(MessageFormat.format(ServiceTxtUtil.getEnText("错架({0}本)"),0));
        tvCountWzh.setText(MessageFormat.format(ServiceTxtUtil.getEnText("未转换({0}本)"),0));
        tvCountWdw.setText(MessageFormat.format(ServiceTxtUtil.getEnText("未定位({0}本)"),0));
    }

    @Override
    public void changeLocationNumList(List<String> locationNinList, String input) {
        // Replaces the suggestion rows. The input argument is not used here.
        locationNumAdapter.replaceData(locationNinList);
    }

    @Override
    public void loadBookByRfid(List<BooksBean.DataBean.ListBean> sjzjlist, List<BooksBean.DataBean.ListBean> ysdslist, List<BooksBean.DataBean.ListBean> cuojialist, List<BooksBean.DataBean.ListBean> wzhlist, List<BooksBean.DataBean.ListBean> wdwlist) {
        sjzjAdapter.replaceData(sjzjlist);
        setLoadMoreListener(diushiAdapter, ysdslist, ysdsLoadMoreListener);
        cuojiaAdapter.replaceData(cuojialist);
        wzhAdapter.replaceData(wzhlist);
        wdwAdapter.replaceData(wdwlist);
        tvCountSjzj.setText(MessageFormat.format(ServiceTxtUtil.getEnText("实际在架({0}本)"),sjzjlist.size()));
        tvCountYsds.setText(MessageFormat.format(ServiceTxtUtil.getEnText("疑似丢失({0}本)"),ysdslist.size()));
        tvCountCuojia.setText(MessageFormat.format(ServiceTxtUtil.getEnText("错架({0}本)"),cuojialist.size()));
        tvCountWzh.setText(MessageFormat.format(ServiceTxtUtil.getEnText("未转换({0}本)"),wzhlist.size()));
        tvCountWdw.setText(MessageFormat.format(ServiceTxtUtil.getEnText("未定位({0}本)"),wdwlist.size()));
        // Keeps the newest actually-found book in view.
        rcvSjzj.scrollToPosition(sjzjAdapter.getData().size()-1);
    }


    @Override
    public void LocationNumBooks(List<BooksBean.DataBean.ListBean> ygzjlist, List<BooksBean.DataBean.ListBean> wjtslist, List<BooksBean.DataBean.ListBean> ysdslist) {
        // Lent books are merged into the ygzj list before it is counted and paged. For example, 30
        // ygzj plus 5 wjts shows a count of 35, while the wjts count stays 5.
        ygzjlist.addAll(wjtslist);
        tvCountYgzj.setText(MessageFormat.format(ServiceTxtUtil.getEnText("应该在架({0}本)"),ygzjlist.size()));
        tvCountWjts.setText(MessageFormat.format(ServiceTxtUtil.getEnText("外借图书({0}本)"),wjtslist.size()));
        tvCountYsds.setText(MessageFormat.format(ServiceTxtUtil.getEnText("疑似丢失({0}本)"),ysdslist.size()));
        setLoadMoreListener(ygzjAdapter, ygzjlist, ygzjLoadMoreListener);
        setLoadMoreListener(wjtsAdapter, wjtslist, wjtsLoadMoreListener);
        setLoadMoreListener(diushiAdapter, ysdslist, ysdsLoadMoreListener);
        showToast("开始扫描", false);
        startScan = true;
        btnStart.setText(ServiceTxtUtil.getEnText("停止扫描"));
        // Closes the base class dialog before the first RFID batch is handled.
        mCustomDialog.dismiss();
    }

    @Override
    public void GetLocationScreen(String error, List<LocationBean.DataBean.ListBean> list) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
            mActivity.finish();
            return;
        }
       LocationBean.DataBean.ListBean listBean= list.get(0);
        tv_branch.setText(listBean.getLocationName());
        mPresenter.initLocationNums(listBean.getLocationID());
        locationBenas.clear();
        for (LocationBean.DataBean.ListBean bean:list){
            locationBenas.add(new ListDialog.ListBean(bean.getLocationID(),bean.getLocationName()));
        }
    }

    /**
     * Thin wrapper that resets the given listener's paging and shows its first page in the
     * adapter.
     */
    private void setLoadMoreListener(Adapter adapter, List<BooksBean.DataBean.ListBean> data, LoadMoreDataListener loadMoreListener) {
        loadMoreListener.initData(data,adapter);
    }

    /**
     * 加载更多数据
     */
    class LoadMoreDataListener extends RecyclerViewScrollListener {
        /**
         * Page size: number of rows added to the adapter per scroll to the bottom.
         */
        private int max = 40;
        /**
         * index is the last page loaded, starting at 0. pageCount is the ceiling of the list size
         * divided by max.
         */
        private int index, pageCount;
        Adapter adapter;
        List<BooksBean.DataBean.ListBean> locationData = new ArrayList<>();

        public void initData(List<BooksBean.DataBean.ListBean> data, Adapter adapter) {
            locationData.clear();
            // The data is copied, so later changes to the caller's list do not affect paging.
            locationData.addAll(data);
            index = 0;
            pageCount = 0;
            this.adapter = adapter;
            // For example, 95 items give 2 + 1 = 3 pages, 80 give 2, and 0 give 0.
            pageCount = locationData.size() / max + (locationData.size() % max == 0 ? 0 : 1);
            // Below 40, all rows are shown. Exactly 40 takes subList(0, 40), which is also
            // everything.
            if (data.size() < max) {
                adapter.replaceData(new ArrayList<>(locationData));
            } else {
                adapter.replaceData(new ArrayList<>(locationData.subList(0, max)));
            }
        }

        //滑动到底部了
        @Override
        public void onScrollToBottom() {
            // Scrolling before the first initData does nothing.
            if (adapter == null) return;
            // index grows on every bottom hit, even after the last page. With 95 items, the first
            // hit adds rows 40 to 79, the second adds 80 to 94, and later hits return at the next
            // check.
            index++;
            // A single page is already fully shown. With 0 pages, index 1 exceeds -1 and the next
            // check returns.
            if (pageCount == 1) return;
            if (index > pageCount - 1) return;
            if (index < pageCount - 1) {
                adapter.addData(new ArrayList<>(locationData.subList(index * max, index * max + max)));
            } else if (index == pageCount - 1) {
                adapter.addData(new ArrayList<>(locationData.subList(index * max, locationData.size())));
            }
        }
    }

    /**
     * Assigned in initView and reused by clearList, loadBookByRfid and LocationNumBooks.
     */
    Adapter ygzjAdapter,wjtsAdapter,sjzjAdapter,diushiAdapter,cuojiaAdapter,wzhAdapter,wdwAdapter;
    /**
     * 相关书籍编号
     */
    class Adapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {
        /**
         * Row format; 0 unless set by the two-argument constructor.
         */
        private int type;

        public Adapter(List<BooksBean.DataBean.ListBean> data) {
            super(R.layout.item_book_shelf_inventory, data);
        }

        public Adapter(List<BooksBean.DataBean.ListBean> data, int type) {
            super(R.layout.item_book_shelf_inventory, data);
            this.type = type;

        }

        @Override
        protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {
            TextView tvname = helper.getView(R.id.tv_name);
            switch (type) {
                case 0:
                    // getAdapterPosition is 0-based, so 1 is added. A circulation state of 1 shows
                    // one label, and any other value shows the other.
                    tvname.setText(MessageFormat.format("{0}  ({1}){2}",helper.getAdapterPosition() + 1, ServiceTxtUtil.getEnText(item.getItemCircState() == 1 ? "在架" : "外借"), item.getItemName()));
                    break;
                case 1:
                    tvname.setText(MessageFormat.format("{0}  {1}", ServiceTxtUtil.getEnText("架:") + item.getItemLocationNum(), item.getItemName()));
                    break;
                case 2:
                    tvname.setText(MessageFormat.format("{0}  {1}" , helper.getAdapterPosition() + 1, item.getItemName()));
                    break;
            }
        }
    }


    /**
     * Lists shelf-number suggestions. A row is drawn filled when it equals number and outlined
     * otherwise; the highlight is recomputed only when rows are rebound.
     */
    class LocationNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public LocationNumAdapter(List<String> data) {
            super(R.layout.item_locationnumber_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvNum = helper.getView(R.id.tv_number);
            tvNum.setText(item);
            if (item.equals(number)) {
                tvNum.setTextColor(getResources().getColor(R.color.white));
                tvNum.setBackgroundResource(R.drawable.bt_blue_5);
            } else {
                tvNum.setTextColor(getResources().getColor(R.color.textBlue));
                tvNum.setBackgroundResource(R.drawable.kuang_blue_5_1);
            }
        }
    }

    /**
     * Set only by onStop, so onStart restarts the reader only after a pause. The first start is
     * posted by initView.
     */
    private boolean readerPaused;

    @Override
    public void onStart() {
        super.onStart();
        if (readerPaused) {
            readerPaused = false;
            EventBus.getDefault().post(new ReaderStartMsg(0));
        }
    }

    @Override
    public void onStop() {
        // Pauses the reader while the screen is hidden. onStart posts the matching start message.
        EventBus.getDefault().post(new ReaderPauseMsg());
        readerPaused = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    private ScanKeyManager scanKeyManager;
    /**
     * Key events forwarded by the host. A null event and the back key are ignored, so back keeps
     * its normal handling and other keys go to scanKeyManager.
     */
    public void onKeyDownChild(KeyEvent event) {
        if (event == null)return;
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK)return;
        scanKeyManager.analysisKeyEvent(event);
    }
}
