/*
 * Runs the shelf-binding screen. It shows location numbers in an eight-column grid, lets the user
 * filter them by name, and binds the chosen one to an RFID tag from the reader or a barcode from a
 * key-emulating scanner. Tapping a cell stores it in selectLocation and scanIndex and shows the
 * root overlay. While root is visible, either input source asks the presenter to bind and then
 * hides the overlay. On success, onComplete colours the cell and, when no filter is active, moves
 * to the next unbound cell and reopens the overlay. Reader start and pause messages follow the
 * fragment's start and stop.
 */
package com.tormeno.glt.home.ui.activity.shelfbinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShelfBindingFragment extends MVPBaseFragment<ShelfBindingContract.View, ShelfBindingPresenter> implements ShelfBindingContract.View {
    @BindView(R.id.rcv_numbwe)
    RecyclerView rcvNumbwe;
    Adapter adapter;
    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.tv_shelf)
    TextView tvShelf;
    @BindView(R.id.root)
    FrameLayout root;
    /**
     * listBeans is the list handed to the adapter, allListBeans keeps the full loaded list so
     * filtering can restore it, and searchListBeans holds the filter matches.
     */
    List<LocationNumBean.DataBean.ListBean> listBeans = new ArrayList<>();
    List<LocationNumBean.DataBean.ListBean> allListBeans = new ArrayList<>();
    List<LocationNumBean.DataBean.ListBean> searchListBeans = new ArrayList<>();
    LocationNumBean.DataBean.ListBean selectLocation;
    /**
     * Holds the RFIDs bound since the last cell tap, used as a set so the same tag is not bound
     * twice in one auto-advance run.
     */
    Map<String, String> rfidMap = new HashMap<>();
    private ScanKeyManager scanKeyManager;
    private int scanIndex;
    private boolean readerPaused;


    @Override
    protected int getContentRes() {
        return R.layout.activity_shelf_bind;
    }

    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);

        // Barcode path: input counts only while the overlay is shown. The barcode goes in the
        // third argument and rfid is left empty.
        scanKeyManager = new ScanKeyManager(value -> {
            if (root.getVisibility() == View.VISIBLE) {
                mPresenter.BindLocationNumRfidBarcode(selectLocation.getLocationNumID(),"",value);
                root.setVisibility(View.GONE);
            }
        });

        etSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // Skips filtering when no data has loaded yet.
                if (allListBeans.size() == 0) {
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    etSearchName.clearFocus();
                    adapter.replaceData(allListBeans);
                    return;
                }
                searchListBeans.clear();
                for (LocationNumBean.DataBean.ListBean locationBean : allListBeans) {
                    // Uses a plain, case-sensitive substring match. For example, typing 01 over
                    // A-01, A-02 and B-01 leaves A-01 and B-01.
                    if (locationBean.getLocationNumName().contains(name)) {
                        searchListBeans.add(locationBean);
                    }
                }

                adapter.replaceData(searchListBeans);
            }
        });

        rcvNumbwe.setLayoutManager(new GridLayoutManager(mActivity, 8));
        rcvNumbwe.setAdapter(adapter = new Adapter(listBeans));
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // A manual pick starts a new run, so the duplicate check forgets tags bound for
            // earlier cells.
            rfidMap.clear();
            scanIndex = position;
            selectLocation = listBeans.get(position);
            tvShelf.setText(selectLocation.getLocationNumName());
            root.setVisibility(View.VISIBLE);
        });

        mPresenter.loadLocationNum();
        loadingLayout.setStatus(LoadingLayout.Loading);
        loadingLayout.setOnReloadListener(v -> {
            mPresenter.loadLocationNum();
        });
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts the reader once here. readerPaused stays false until onStop, so the first onStart
        // does not post a second start.
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    @Override
    public void onComplete(String rfid) {
        super.onComplete(rfid);
        showToast("绑定成功", false);
        rfidMap.put(rfid, rfid);
        // With a filter active, positions in the filtered grid would not match allListBeans, so
        // the list is reloaded instead of advancing.
        if (!TextUtils.isEmpty(CommonUtil.trimEdit(etSearchName))) {
            mPresenter.loadLocationNum();
        } else {
            // Without a filter the grid shows the unfiltered list, so scanIndex addresses
            // allListBeans directly.
            allListBeans.get(scanIndex).setLocationNumRFID(rfid);
            adapter.replaceData(allListBeans);
            scanIndex++;
            // Example: with five cells and scanIndex 2, the search starts at 3. If cell 3 already
            // has an RFID and cell 4 does not, cell 4 becomes the selection and the overlay
            // reopens. Once scanIndex passes the last cell, nothing reopens.
            if (scanIndex > listBeans.size() - 1) {
                return;
            }
            selectLocation = null;
            for (int i = scanIndex; i < listBeans.size(); i++) {
                if (TextUtils.isEmpty(listBeans.get(i).getLocationNumRFID())) {
                    scanIndex = i;
                    selectLocation = listBeans.get(i);
                    break;
                }
            }
            // Every remaining cell already has an RFID, so the overlay stays hidden.
            if (selectLocation == null) {
                return;
            }
            tvShelf.setText(selectLocation.getLocationNumName());
            root.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void books(ReaderBooksMsg readerBooksMsg){
        String[] books = readerBooksMsg.getBooks();
        // Tags are ignored unless a cell is waiting in the overlay. An empty read is skipped, and
        // a read with more than one tag is refused with a toast, since a binding takes exactly
        // one.
        if (root.getVisibility()==View.VISIBLE){
            if (books.length==0)return;
            if (books.length>1){
                showToast("暂不支持多个标签");
                return;
            }
            String rfid = books[0];
            // Refuses a tag already bound during this run.
            if(rfidMap.containsKey(rfid)){
                showToast("当前rfid已绑定");
                return;
            }
            // Hiding the overlay first means further reads are ignored while the bind request is
            // in progress.
            root.setVisibility(View.GONE);
            mPresenter.BindLocationNumRfidBarcode(selectLocation.getLocationNumID(),rfid,"");
        }

    }

    @Override
    public void onError(String msg) {
        // Only a failure during the initial load (Loading) switches the layout to Error; later
        // errors only show a toast.
        if (loadingLayout.getStatus() == LoadingLayout.Loading) {
            loadingLayout.setStatus(LoadingLayout.Error);
        }
        showToast(msg);
    }

    @Override
    public void loadlocationNums(List<LocationNumBean.DataBean.ListBean> list) {
        if (list.size() > 0) {
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
        allListBeans.clear();
        allListBeans.addAll(list);
        adapter.replaceData(list);
        // Setting the same text again fires afterTextChanged, which reapplies any active filter to
        // the new data; with empty text it shows the full list.
        etSearchName.setText(etSearchName.getText().toString());
    }

    public void onKeyDownChild(KeyEvent event) {
        if (event == null) {
            return;
        }
        // The back key is kept out of barcode analysis. Every other key event, down or up, goes to
        // ScanKeyManager.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
        } else {
            scanKeyManager.analysisKeyEvent(event);
        }
    }

    class Adapter extends BaseQuickAdapter<LocationNumBean.DataBean.ListBean, BaseViewHolder> {
        public Adapter(List<LocationNumBean.DataBean.ListBean> data) {
            super(R.layout.item_class_people, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocationNumBean.DataBean.ListBean item) {
            TextView textView = helper.getView(R.id.tv_classname);
            textView.setText(item.getLocationNumName());
            // Cells with an RFID are drawn white on blue; unbound cells are grey on white.
            if (!TextUtils.isEmpty(item.getLocationNumRFID())) {
                textView.setBackgroundColor(getResources().getColor(R.color.blue_01aaee));
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                textView.setTextColor(getResources().getColor(R.color.textBlack_666));
            }
        }
    }

    @OnClick({R.id.bt_qx,R.id.bt_qd})
    public void onViewClicked(View view) {
        // Cancel hides the overlay, after which reader and scanner input is ignored until another
        // cell is chosen.
        if (view.getId() == R.id.bt_qx){
            root.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the reader only after an onStop has paused it.
        if (readerPaused) {
            readerPaused = false;
            EventBus.getDefault().post(new ReaderStartMsg(0));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        readerPaused = true;
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so reader events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
