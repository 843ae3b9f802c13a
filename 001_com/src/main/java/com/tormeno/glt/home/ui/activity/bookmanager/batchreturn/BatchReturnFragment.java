/*
 * Screen for returning several books at once by RFID. Reader batches arrive over EventBus and go
 * to the presenter, whose lookups come back through loadBookByRfid and fill the list. The return
 * button toggles between two phases held in startScan: the first press clears the list and starts
 * accepting reads, and the second stops accepting them and sends the listed RFIDs for return. The
 * result arrives in retrunBooks, which fills returnMap so the adapter colours each row by whether
 * it was returned. The reader is started in initView, paused in onStop and restarted in onStart.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.batchreturn;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatchReturnFragment extends MVPBaseFragment<BatchReturnContract.View, BatchReturnPresenter> implements BatchReturnContract.View {

    Adapter adapter;
    List<BooksBean.DataBean.ListBean> booklist = new ArrayList<>();
    /**
     * RFIDs the server reported in the last return, with each RFID as both key and value; while
     * the map is non-empty the adapter switches to returned/not-returned colouring.
     */
    private Map<String, String> returnMap = new HashMap<>();
    /**
     * False until the first button press; while false, reader batches are ignored in boos and the
     * next press starts a new scan instead of returning.
     */
    boolean startScan;

    @BindView(R.id.rcv)
    RecyclerView rcv;

    @BindView(R.id.bt_return)
    Button btReturn;

    @Override
    protected int getContentRes() {
        return R.layout.activity_batch_return;
    }


    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);
        LinearLayoutManager layout = new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false);
        // Stacking from the end, together with the scroll in loadBookByRfid, keeps the newest
        // scanned books in view.
        layout.setStackFromEnd(true);
        rcv.setLayoutManager(layout);
        rcv.setAdapter(adapter = new Adapter(booklist));
        // Deleting a row also drops its RFID from the presenter's seen set, so the same tag is
        // looked up again if the reader still sees it.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            mPresenter.removeBook(booklist.get(position).getItemRFID());
            booklist.remove(position);
            adapter.notifyDataSetChanged();
        });
        // Guards against a second registration; it pairs with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The reader is started here, but its reads only count once the button sets startScan.
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    @Subscribe
    public void boos(ReaderBooksMsg readerBooksMsg) {
        String[] books = readerBooksMsg.getBooks();
        // Empty batches and reads before a scan phase are dropped; the presenter also skips RFIDs
        // it has already requested, so repeated reads of one tag add no rows.
        if (books.length == 0) return;
        if (!startScan) return;
        ClickAnimateUtil.play();
        mPresenter.GetBooksByRFID(books);
    }


    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }


    @OnClick(R.id.bt_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.bt_return:
                if (CommonUtil.needReturn(1000)) return;
                if (!startScan) {
                    startScan = true;
                    // A new session drops old return results and releases every listed RFID from
                    // the presenter, so those tags can be read afresh.
                    returnMap.clear();
                    for (BooksBean.DataBean.ListBean book : booklist) {
                        mPresenter.removeBook(book.getItemRFID());
                    }
                    booklist.clear();
                    adapter.notifyDataSetChanged();
                    showToast("请放置需要归还的图书", false);
                    btReturn.setText(ServiceTxtUtil.getEnText("立即归还"));

                } else {
                    if (booklist.size() == 0) {
                        showToast("未识别到可归还图书");
                        return;
                    }
                    // Unmatched tags carry the "未转换" name from the presenter; the return is
                    // refused only when every row is such a placeholder, so a mixed list is sent
                    // in full, placeholders included.
                    boolean allWzh = true;
                    for (BooksBean.DataBean.ListBean listBean : booklist) {    //判断集合中是否全部为未转换的图书
                        if (!listBean.getItemName().equals(ServiceTxtUtil.getEnText("未转换"))) {
                            allWzh = false;
                        }
                    }
                    if (allWzh) {
                        showToast("未转换图书无法归还");
                        return;
                    }
                    // Reads stop counting before the request goes out, so no rows are added while
                    // the return runs.
                    startScan = false;
                    mPresenter.mutilCircBook(booklist);
                }
                break;
        }
    }


    @Override
    public void loadBookByRfid(List<BooksBean.DataBean.ListBean> books) {
        // The rows are appended after the existing ones in booklist, which was handed to the
        // adapter as its data in initView.
        adapter.addData(books);
        rcv.scrollToPosition(adapter.getData().size() - 1);
    }

    @Override
    public void retrunBooks(List<BooksBean.DataBean.ListBean> books) {
        // Example: a return answered with three books puts three RFIDs here, and the toast text
        // has its 0 replaced by 3. On the redraw below, rows for those RFIDs turn green and the
        // rest turn red.
        returnMap.clear();
        for (BooksBean.DataBean.ListBean book : books) {
            returnMap.put(book.getItemRFID(), book.getItemRFID());
        }
        showToast(ServiceTxtUtil.getEnText("0本图书已归还").replace("0",String.valueOf(returnMap.size())), false);
        adapter.notifyDataSetChanged();
        // The button goes back to its start-scan phase, matching startScan having been set false
        // before the request.
        btReturn.setText(ServiceTxtUtil.getEnText("开始扫描"));
    }


    @Override
    public void onComplete(String msg) {
        super.onComplete(msg);

    }

    /**
     * Starts false, so the first onStart after initView, which already started the reader, posts
     * no second start.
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
        EventBus.getDefault().post(new ReaderPauseMsg());
        readerPaused = true;
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the destroyed fragment receives no further
        // reader batches.
        EventBus.getDefault().unregister(this);
    }

    class Adapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<BooksBean.DataBean.ListBean> data) {
            super(R.layout.item_book_spot_check, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {

            // After a return, colour shows the outcome: green if the server listed the RFID as
            // returned, red otherwise.
            if (returnMap.size() > 0) {
                helper.itemView.setBackgroundColor(getResources().getColor(returnMap.containsKey(item.getItemRFID()) ? R.color.wifi_green_color : R.color.red_f3323b));
                // Circulation state 1 shows "在库"; any other value shows "外借".
                helper.setText(R.id.tv_new_jiahao, ServiceTxtUtil.getEnText(item.getItemCircState() == 1 ? "在库" : "外借"));
            } else {
                // Before a return, placeholder rows for unmatched tags are red with "--" as their
                // state, and matched rows alternate white and backgroundColor1 by position.
                if (item.getItemName().equals(ServiceTxtUtil.getEnText("未转换"))) {
                    helper.itemView.setBackgroundColor(getResources().getColor(R.color.red_f3323b));
                    helper.setText(R.id.tv_new_jiahao, "--");
                } else {
                    helper.itemView.setBackgroundColor(getResources().getColor(helper.getAdapterPosition() % 2 == 0 ? R.color.white : R.color.backgroundColor1));
                    helper.setText(R.id.tv_new_jiahao, ServiceTxtUtil.getEnText(item.getItemCircState() == 1 ? "在库" : "外借"));
                }
            }
            helper
                    .setText(R.id.tv_barcode, item.getItemBarcode())
                    .setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                    .setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_old_jiahao, item.getItemLocationNum())
                    .setTextColor(R.id.tv_new_jiahao, getResources().getColor(R.color.grey6))
                    .addOnClickListener(R.id.bt_del);
        }
    }

}
