/*
 * Lets the user build a queue of books to locate and pass it to FindMsgActivity. On start it asks
 * the presenter for the book lists, which rcvSdlb shows. Tapping a list's add button fetches that
 * list's books, and a keyword search fills rcvSsjg with single books. Every path that adds to the
 * queue (findList, shown in rcvDcz) checks findMap, which is keyed by getItemRFID, so each RFID
 * appears only once. The presenter answers through the three contract callbacks, where an empty
 * msg means success and a non-empty msg is shown as a toast.
 */
package com.tormeno.glt.home.ui.activity.findbook;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查找图书
 */
public class FindBookActivity extends MVPBaseActivity<FindBookContract.View, FindBookPresenter> implements FindBookContract.View {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_sdlb)
    TextView tvSdlb;
    @BindView(R.id.tv_ssjg)
    TextView tvSsjg;
    @BindView(R.id.tv_quanxuan)
    TextView tvQuanxuan;
    @BindView(R.id.rcv_sdlb)
    RecyclerView rcvSdlb;
    @BindView(R.id.rcv_ssjg)
    RecyclerView rcvSsjg;
    @BindView(R.id.tv_dcz_count)
    TextView tvDczCount;
    @BindView(R.id.rcv_dcz)
    RecyclerView rcvDcz;
    @BindView(R.id.bt_start)
    Button btStart;


    /**
     * Data given to shuDanAdapter; the row click handler reads the clicked list from here by
     * adapter position.
     */
    List<SearchShuDanBean.DataBean.ListBean> shudanList = new ArrayList<>();
    /**
     * Search results given to searchBookAdapter; the add handler and select-all both read from
     * this list.
     */
    List<SearchBookBean.DataBean.ListBean> bookList = new ArrayList<>();
    /**
     * Queue of books to look up, newest first because every add inserts at index 0; it is turned
     * into JSON when the start button is pressed.
     */
    List<SearchBookBean.DataBean.ListBean> findList = new ArrayList<>();
    /**
     * Index of findList by getItemRFID, used to refuse duplicates; each add to findList is paired
     * with a put here, and each removal or clear with the same change, so the two must stay in
     * step.
     */
    HashMap<String, SearchBookBean.DataBean.ListBean> findMap = new HashMap<>();
    ShuDanAdapter shuDanAdapter;
    SearchBookAdapter searchBookAdapter;
    FindBookAdapter findBookAdapter;

    /**
     * Template for the queue count label; MessageFormat fills {0} with findList.size(), so a queue
     * of 3 books shows the template with 3 in that slot.
     */
    String enText_dczsd = ServiceTxtUtil.getEnText("待查找书单（{0}本）");
    String enText_beizhu = ServiceTxtUtil.getEnText("备注：");
    String enText_ssh = ServiceTxtUtil.getEnText("索书号：");

    @Override
    public int getContentView() {
        return R.layout.activity_find_book;
    }

    /**
     * Attaches the three adapters, sets the row button handlers, then asks for the book lists; the
     * adapters must exist before that request so the GetBookListIndex callback has shuDanAdapter
     * to fill.
     */
    @Override
    public void initView() {
        isScreenSaver = true;
        rcvSdlb.setAdapter(shuDanAdapter = new ShuDanAdapter(shudanList));
        rcvSsjg.setAdapter(searchBookAdapter = new SearchBookAdapter(bookList));
        rcvDcz.setAdapter(findBookAdapter = new FindBookAdapter(findList));
        // Add button on a book-list row: fetches every book of that list, and the GetBookList
        // callback merges them into the queue.
        shuDanAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String bookListIndexID = shudanList.get(position).getBookListIndexID();
            mPresenter.GetBookList(bookListIndexID);
        });
        searchBookAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SearchBookBean.DataBean.ListBean listBean = bookList.get(position);
            // A book already queued under the same RFID is refused with a toast, so repeated taps
            // never duplicate it.
            if (findMap.containsKey(listBean.getItemRFID())) {
                showToast("已加入查找列表", false);
                return;
            }
            findMap.put(listBean.getItemRFID(), listBean);
            // Inserting at 0 puts the newest pick at the top; the count label is set by hand after
            // each change because nothing else updates it.
            findList.add(0, listBean);
            findBookAdapter.notifyDataSetChanged();
            tvDczCount.setText(MessageFormat.format(enText_dczsd, findList.size()));
        });
        findBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete button on a queued row: the item is read before removal so its RFID can
                // also be dropped from findMap, and the count is then taken from findList.size().
                SearchBookBean.DataBean.ListBean item = findList.get(position);
                findMap.remove(item.getItemRFID());
                findBookAdapter.remove(position);
                tvDczCount.setText(MessageFormat.format(enText_dczsd, findList.size()));
            }
        });
        mPresenter.GetBookListIndex();
    }

    /**
     * One handler for all seven bound clicks; the switch runs inside the callback given to
     * setClickAnimate, so a return in a case only leaves that callback.
     */
    @OnClick({R.id.tv_qingkong, R.id.bt_search, R.id.tv_sdlb, R.id.tv_ssjg, R.id.tv_quanxuan, R.id.bt_start, R.id.iv_back})
    public void onViewClicked(View view) {
        setClickAnimate(view, () -> {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_search:
                    // A keyword that is empty after trimEdit gets a toast and no request is sent.
                    String searchKey = CommonUtil.trimEdit(etSearch);
                    if (TextUtils.isEmpty(searchKey)) {
                        showToast("请输入关键字搜索");
                        return;
                    }
                    mPresenter.GetBookInfo(searchKey);
                    break;
                // The two tabs swap which result list is visible; select-all is shown only with
                // the search results, because it acts on bookList.
                case R.id.tv_sdlb:
                    tvSdlb.setBackgroundResource(R.drawable.kuang_ce7_5);
                    tvSsjg.setBackgroundResource(R.drawable.bg_transaction);
                    rcvSdlb.setVisibility(View.VISIBLE);
                    rcvSsjg.setVisibility(View.GONE);
                    tvQuanxuan.setVisibility(View.GONE);
                    break;
                case R.id.tv_ssjg:
                    tvSdlb.setBackgroundResource(R.drawable.bg_transaction);
                    tvSsjg.setBackgroundResource(R.drawable.kuang_ce7_5);
                    rcvSdlb.setVisibility(View.GONE);
                    rcvSsjg.setVisibility(View.VISIBLE);
                    tvQuanxuan.setVisibility(View.VISIBLE);
                    break;
                // Select-all queues each search result whose RFID is not yet in findMap; for
                // results A, B, C with B already queued, A then C are inserted at the front,
                // leaving C, A on top.
                case R.id.tv_quanxuan:
                    for (SearchBookBean.DataBean.ListBean item : bookList) {
                        if (!findMap.containsKey(item.getItemRFID())) {
                            findMap.put(item.getItemRFID(), item);
                            findList.add(0, item);
                        }
                    }
                    findBookAdapter.notifyDataSetChanged();
                    tvDczCount.setText(MessageFormat.format(enText_dczsd, findList.size()));
                    break;
                // The queue and its RFID index are cleared together, so later adds are not refused
                // for books that are no longer shown.
                case R.id.tv_qingkong:
                    findMap.clear();
                    findList.clear();
                    findBookAdapter.notifyDataSetChanged();
                    tvDczCount.setText(MessageFormat.format(enText_dczsd, findList.size()));
                    break;
                // The queue goes to FindMsgActivity as a Gson JSON string under the extra key
                // "list".
                case R.id.bt_start:
                    Intent intent = new Intent(mContext, FindMsgActivity.class);
                    intent.putExtra("list", new Gson().toJson(findList));
                    startActivity(intent);
                    break;
            }
        });
    }

    /**
     * Search callback: a non-empty msg is shown as a toast and the old results stay. On success it
     * switches to the results tab, the same as tapping tv_ssjg, and the new results replace the
     * old ones.
     */
    @Override
    public void GetBookInfo(String msg, List<SearchBookBean.DataBean.ListBean> bean) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        tvSdlb.setBackgroundResource(R.drawable.bg_transaction);
        tvSsjg.setBackgroundResource(R.drawable.kuang_ce7_5);
        rcvSdlb.setVisibility(View.GONE);
        rcvSsjg.setVisibility(View.VISIBLE);
        tvQuanxuan.setVisibility(View.VISIBLE);
        searchBookAdapter.replaceData(bean);
    }

    /**
     * Fills the book-list tab; on error the rows already shown are kept.
     */
    @Override
    public void GetBookListIndex(String msg, List<SearchShuDanBean.DataBean.ListBean> bean) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        shuDanAdapter.replaceData(bean);
    }

    /**
     * Merges a whole book list into the queue and skips RFIDs already present, so adding the same
     * list twice adds nothing the second time.
     */
    @Override
    public void GetBookList(String msg, List<SearchBookBean.DataBean.ListBean> bean) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        for (SearchBookBean.DataBean.ListBean item : bean) {
            if (!findMap.containsKey(item.getItemRFID())) {
                findMap.put(item.getItemRFID(), item);
                findList.add(0, item);
            }
        }
        findBookAdapter.notifyDataSetChanged();
        tvDczCount.setText(MessageFormat.format(enText_dczsd, findList.size()));
    }

    /**
     * Row adapter for book lists: shows name and remarks, and registers tv_add as the child click
     * target that fires the listener set in initView.
     */
    class ShuDanAdapter extends BaseQuickAdapter<SearchShuDanBean.DataBean.ListBean, BaseViewHolder> {
        public ShuDanAdapter(List<SearchShuDanBean.DataBean.ListBean> data) {
            super(R.layout.item_findbook_sdlb, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchShuDanBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getBookListName())
                    .setText(R.id.tv_beizhu, enText_beizhu + item.getRemarks())
                    .addOnClickListener(R.id.tv_add);
        }
    }

    /**
     * Row adapter for search results; tv_add is the child click target that queues the book.
     */
    class SearchBookAdapter extends BaseQuickAdapter<SearchBookBean.DataBean.ListBean, BaseViewHolder> {
        public SearchBookAdapter(List<SearchBookBean.DataBean.ListBean> data) {
            super(R.layout.item_findbook_ssjg, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchBookBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_beizhu, enText_ssh + item.getSuosh())
                    .addOnClickListener(R.id.tv_add);
        }
    }

    /**
     * Row adapter for the queue; its child click target is tv_del, which removes the row.
     */
    class FindBookAdapter extends BaseQuickAdapter<SearchBookBean.DataBean.ListBean, BaseViewHolder> {
        public FindBookAdapter(List<SearchBookBean.DataBean.ListBean> data) {
            super(R.layout.item_findbook_dcz, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchBookBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_beizhu, enText_ssh + item.getSuosh())
                    .addOnClickListener(R.id.tv_del);
        }
    }
}
