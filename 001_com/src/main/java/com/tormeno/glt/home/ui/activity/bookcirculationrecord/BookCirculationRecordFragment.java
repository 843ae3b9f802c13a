/*
 * Shows the borrow-and-return history of one item, looked up either by a scanned barcode or by a
 * single RFID tag reported by the reader. Barcode keystrokes arrive from the host activity through
 * onKeyDownChild and are assembled by ScanKeyManager, while tag lists arrive as ReaderBooksMsg
 * events on EventBus. Both paths call the presenter, which reports back through onStart,
 * onComplete or onError, and these move the LoadingLayout between Loading, Success and Empty. The
 * reader is started in initView, paused in onStop and restarted in onStart.
 */
package com.tormeno.glt.home.ui.activity.bookcirculationrecord;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.czy1121.view.CornerLabelView;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookCirculationRecordFragment extends MVPBaseFragment<BookCirculationRecordContract.View, BookCirculationRecordPresenter> implements BookCirculationRecordContract.View {

    /**
     * Built in initView, so onKeyDownChild must not run before the view is created.
     */
    private ScanKeyManager scanKeyManager;

    @BindView(R.id.rcv)
    RecyclerView rcv;

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_txm)
    TextView tvTxm;
    @BindView(R.id.iv_book)
    ImageView ivBook;
    @BindView(R.id.label_type)
    CornerLabelView tvType;
    @BindView(R.id.iv_type)
    ImageView ivType;

    @Override
    protected int getContentRes() {
        return R.layout.activity_book_ltjl;
    }


    Adapter adapter;
    /**
     * The adapter is built over this list, and onComplete replaces the shown records through
     * replaceData.
     */
    List<BookJlBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Checked in onKeyDownChild: while true, scanner keys are dropped.
     */
    boolean isLoadData = false;

    @Override
    protected void initView(android.view.View view) {
        initTitle(MyApp.CurrentFeatures);

        // Prompt asking for the item to be placed on the sensing area, used as the empty text and
        // also spoken aloud.
        String txt = "请将" + SpUtils.getBookName() + "置于感应区内";

        // Style 1 selects the standard artwork and colours, and any other style value selects the
        // child variants, here and throughout the file.
        loadingLayout.setEmptyImage(SpUtils.getStyle() == 1 ? R.mipmap.img_smtxm : R.mipmap.child_img_smtxm);
        loadingLayout.setEmptyText(ServiceTxtUtil.getEnText(txt));

        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new Adapter(listBeans);
        rcv.setAdapter(adapter);
        //获取当前显示最后一页的position
        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    linearManager.findFirstVisibleItemPosition();
                    // Recorded only when the scroll state changes, so lastItemPosition stays 0
                    // until the first scroll; the up and down buttons step from this value.
                    lastItemPosition = linearManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Empty is used wherever the placement prompt should return, Loading while a request runs,
        // and Success once records are shown.
        loadingLayout.setStatus(LoadingLayout.Empty);
        // A completed barcode scan queries by barcode (type 0) for page 1 with up to 10000 rows.
        scanKeyManager = new ScanKeyManager(txm -> mPresenter.GetCirRecord(0, txm, 1, 10000));

        CommonUtil.speek(ServiceTxtUtil.getEnText(txt));

        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Asks the reader to start reporting tags, which come back through books().
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    private boolean isMoreBook;
    private String bookId = "";

    /**
     * Accepts exactly one tag. Example: tags [A, B] show the multi-item error once, and further
     * multi-tag reports stay silent until the count drops to one or zero. Then [A] looks A up by
     * RFID, and a later [A] is ignored because bookId still holds A. bookId is not cleared on an
     * empty list, so putting the same item back does not query again.
     */
    @Subscribe
    public void books(ReaderBooksMsg readerBooksMsg) {
        String[] books = readerBooksMsg.getBooks();
        if (books.length > 1) {
            if (!isMoreBook) {
                isMoreBook = true;
                onError("暂不支持多本图书");
            }
            return;
        }
        if (books.length == 0) {
            isMoreBook = false;
        }

        if (books.length == 1) {
            isMoreBook = false;
            if (bookId.equals(books[0])) return;
            bookId = books[0];
            // RFID lookup (type 1), page 1, up to 1000 rows.
            mPresenter.GetCirRecord(1, bookId, 1, 1000);
        }
    }

    @Override
    public void onStart(Disposable d) {
        loadingLayout.setStatus(LoadingLayout.Loading);
        mDisposables.add(d);
    }

    @Override
    public void onComplete(String response) {
        CommonUtil.speek("");
        BookJlBean bookJlBean = new MyGson().fromJson(response, BookJlBean.class);
        // The error flag is checked before data, so getData is read only for responses not marked
        // as errors.
        if (bookJlBean.isIserror()) {
            showToast(bookJlBean.getErrormsg());
            loadingLayout.setStatus(LoadingLayout.Empty);
            return;
        }
        List<BookJlBean.DataBean.ListBean> list = bookJlBean.getData().getList();
        if (list.size() == 0) {
            showToast(ServiceTxtUtil.getEnText("暂无借还记录"));
            loadingLayout.setStatus(LoadingLayout.Empty);
            return;
        }

        // Counts records whose circulation type equals 外借 exactly. For example, three 外借 rows and
        // two others show 3 in tvCount.
        int count = 0;
        for (BookJlBean.DataBean.ListBean listBean : list) {
            if (listBean.getItemCirculationType().equals("外借")) {
                count++;
            }
        }

        // The header fields describe the item using the first record only.
        BookJlBean.DataBean.ListBean listBean = list.get(0);
        tvName.setText(listBean.getItemName());
        tvTxm.setText(listBean.getItemBarcode());

        tvType.setText1(ServiceTxtUtil.getEnText(listBean.getItemType()));

        int colorTushu = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_tushu : R.color.bg_child_tushu);
        int qikan = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.color_a09 : R.color.color_a09);
        // Items typed 图书 get the book fill colour, and every other type gets color_a09.
        tvType.setFillColor(listBean.getItemType().equals("图书") ? colorTushu : qikan);

        tvCount.setText(String.valueOf(count));
        ivType.setImageResource(listBean.getItemType().equals("图书") ? (SpUtils.getStyle() == 1 ? R.drawable.bg_book_cbf_bad : R.drawable.bg_book_jhjl_tushu) : R.drawable.bg_book_jhjl_other);

        RequestOptions requestOptions = new RequestOptions().error(R.drawable.icon_default_book);
        // Loads the cover, falling back to icon_default_book when loading fails.
        Glide.with(mActivity).load(listBean.getItemImg()).apply(requestOptions).into(ivBook);

        adapter.replaceData(list);

        loadingLayout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
        loadingLayout.setStatus(LoadingLayout.Empty);
    }

    /**
     * Receives every key event from the host activity. Back is skipped so it never enters the scan
     * buffer, and the remaining events go to ScanKeyManager, which passes a finished code to the
     * lambda set up in initView.
     */
    public void onKeyDownChild(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return;
        }
        if (isLoadData)
            return;
        scanKeyManager.analysisKeyEvent(event);
    }

    /**
     * Binds one row per record. The row layout is chosen by style when the adapter is created, so
     * a style change shows only in a new adapter.
     */
    static class Adapter extends BaseQuickAdapter<BookJlBean.DataBean.ListBean, BaseViewHolder> {

        Adapter(List<BookJlBean.DataBean.ListBean> data) {
            super(SpUtils.getStyle() == 1 ? R.layout.item_book_ltjl : R.layout.child_item_book_ltjl, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookJlBean.DataBean.ListBean item) {

            int color;

            //整个条目颜色
            if (item.getItemCirculationType().endsWith("外借")) {
                color = mContext.getResources().getColor(SpUtils.getStyle() == 1 ? R.color.color_b8b : R.color.bg_child);
            } else {
                color = mContext.getResources().getColor(SpUtils.getStyle() == 1 ? R.color.color_7a7 : R.color.color_66f);
            }

            helper.setText(R.id.tv_time, item.getItemCircDate())
                    .setText(R.id.tv_type, item.getItemCirculationTypeEn())
                    .setText(R.id.tv_user, item.getItemUser())
                    .setText(R.id.tv_class, item.getUserDepartmentName())
                    .setText(R.id.tv_device, item.getCirEqtName())
                    .setBackgroundColor(R.id.ll_bg, color);
        }

    }

    /**
     * Last visible row index, written by the scroll listener.
     */
    int lastItemPosition;

    /**
     * Pages by ten rows from the last visible row. With lastItemPosition 15, up goes to row 5 and
     * down goes to row 25.
     */
    @OnClick({R.id.bt_down, R.id.bt_up})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.bt_up:
                rcv.scrollToPosition(lastItemPosition - 10);
                break;
            case R.id.bt_down:
                rcv.scrollToPosition(lastItemPosition + 10);
                break;
        }
    }

    /**
     * Set by onStop, so onStart restarts the reader only after a pause and not on the first start,
     * which initView already covers.
     */
    private boolean readerPaused;

    @Override
    public void onStart() {
        super.onStart();
        // Starts the reader again when the screen returns after onStop paused it.
        if (readerPaused) {
            readerPaused = false;
            EventBus.getDefault().post(new ReaderStartMsg(0));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the reader whenever the fragment leaves the screen.
        EventBus.getDefault().post(new ReaderPauseMsg());
        readerPaused = true;

    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no EventBus event reaches the fragment while it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
