/*
 * Runs the book search screen. Start-up asks the presenter for type data; onComplete(String[])
 * parses branch data from index 0 and search types from index 1, fills the two picker lists and
 * requests page 1. Search results either replace the rows (first page) or append to them (later
 * pages), with 30 as the page size; a shorter page ends load-more. Each row can expand a holdings
 * panel: openIndex and oldIndex track the expanded row and the one expanded before it, and the
 * first expansion requests holdings, which come back through loadLib or loadLibErr.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.ui.activity.booknavigation.BookNavigationActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ListDialog;
import com.tormeno.glt.home.widget.ListDialog.ListBean;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BookSearchFragment extends MVPBaseFragment<BookSearchContract.View, BookSearchPresenter> implements BookSearchContract.View {
    /**
     * Adapter position of the row whose holdings panel is expanded, or -1 when none is; convert
     * compares each row's position to it.
     */
    private int openIndex = -1;
    /**
     * Row that was expanded before openIndex changed; it is refreshed so it redraws collapsed, and
     * -1 or out-of-range values are skipped by the range checks.
     */
    private int oldIndex = -1;
    /**
     * Handed to BookAdapter as its data; item clicks and holdings updates index into it by adapter
     * position.
     */
    private List<BookListBean.DataBean.ListBean> bookList = new ArrayList<>();
    BookAdapter bookAdapter;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * netTvLib is bound to net_tv_type and shows the chosen branch, while netTvType below is bound
     * to net_tv_wxtm and shows the search type.
     */
    @BindView(R.id.net_tv_type)
    TextView netTvLib;
    @BindView(R.id.net_tv_wxtm)
    TextView netTvType;
    @BindView(R.id.ll_lib)
    LinearLayout llLib;
    @BindView(R.id.ll_ssjg)
    LinearLayout ll_ssjg;
    @BindView(R.id.tv_count_ben)
    TextView tv_count_ben;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_count)
    TextView tvCount;
    ListDialog listDialog;
    /**
     * Last page loaded; it is set back to 1 by a first-page result and raised by one after each
     * successful later page.
     */
    private int pageIndex = 1;
    /**
     * searchTxt, searchType and searchLib are the current criteria; load-more and the branch
     * picker reuse them, so a later page keeps the filters of page 1.
     */
    private String searchTxt = "";
    private String searchType = "1";
    private String searchLib = "";

    /**
     * Picker sources: searchTypes is rebuilt from the type data, and libList from the branch data
     * with an "all" entry at index 0.
     */
    List<ListBean> searchTypes = new ArrayList<>();
    List<ListBean> libList = new ArrayList<>();
    @Override
    protected int getContentRes() {
        return R.layout.activity_book_search;
    }


    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);

        // The IME search action reads the trimmed text and asks for page 1 as a fresh list;
        // returning false leaves the event unconsumed.
        etName.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                //搜索功能代码
                searchTxt = CommonUtil.trimEdit(etName);
               mCustomDialog.show();
                mPresenter.searchBook(1, 30, searchTxt, searchType,searchLib,true);
            }
            return false;
        });
        // Reload restarts the whole chain: loadType, then onComplete, then a page 1 search.
        loadingLayout.setOnReloadListener(v -> {
            mPresenter.loadType();
            loadingLayout.setStatus(LoadingLayout.Loading);
        });
        // The tag says which list was used. For tag 0 (type), only the id and label change and no
        // search runs until the user searches. For tag 1 (branch), page 1 is requested at once.
        listDialog = new ListDialog(mActivity, (position, listBean1, tag) -> {
            playClickSound();
            switch (tag) {
                case 0:
                    searchType=listBean1.getId();
                    netTvType.setText(ServiceTxtUtil.getEnText(listBean1.getName()));

                    break;
                case 1:
                    searchLib=listBean1.getId();
                    netTvLib.setText(ServiceTxtUtil.getEnText(listBean1.getName()));
                    mPresenter.searchBook(1, 30, searchTxt, searchType, searchLib, true);
                    break;
            }
        });
        // Portrait uses a single column; landscape uses a two-column staggered grid.
        if (CommonUtil.isPortrait()) {
            rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        } else {
            rcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
        rcv.setAdapter(bookAdapter = new BookAdapter(bookList));
        // With fewer than 30 rows loaded in total there can be no further page, so load-more ends.
        // Otherwise page pageIndex + 1 is requested; after a full page 1 this asks for page 2.
        bookAdapter.setOnLoadMoreListener(() -> {
            if (bookList.size() < 30) {
                bookAdapter.loadMoreEnd();
                return;
            }
            mPresenter.searchBook(pageIndex + 1, 30, searchTxt, searchType,searchLib,false);
        }, rcv);
        bookAdapter.setOnItemClickListener((adapter, view1, position) -> {
            playClickSound();
            CommonUtil.startActivity(mActivity, BookInfoActivity.class, bookList.get(position).getItemCatalogueID());
        });
        // The first load fetches type data, not books; the search only starts once onComplete has
        // set up the criteria.
        mPresenter.loadType();
        loadingLayout.setStatus(LoadingLayout.Loading);
    }


    @Override
    public void onStart(Disposable disposable) {
        // Keeps each subscription the presenter reports in mDisposables.
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String jsonStr) {
    }

    @Override
    public void onComplete(String[] jsonStr) {
        MyGson gs = new MyGson();
        // Branch parsing is wrapped so that any failure, such as bad JSON or a null data block,
        // only hides the branch selector, and type parsing still runs.
        try {
            LibTypeBean libTypeBean = gs.fromJson(jsonStr[0], LibTypeBean.class);
            if (libTypeBean.isIserror()) {
                showToast(libTypeBean.getErrormsg());
                loadingLayout.setStatus(LoadingLayout.Error);
                return;
            }
            // With one branch the selector is hidden and searchLib keeps its current value, which
            // is "" on first load.
            if (libTypeBean.getData().getList().size()==1){
                llLib.setVisibility(View.GONE);
            }else{
                // Prepends an "all" entry with an empty lib code, so picking index 0 searches with
                // searchLib "".
                LibTypeBean.DataBean.ListBean listBean=new LibTypeBean.DataBean.ListBean();
                listBean.setLibCode("");
                listBean.setBranchLibName(ServiceTxtUtil.getEnText("全部"));
                libTypeBean.getData().getList().add(0,listBean);
                libList.clear();
                for (LibTypeBean.DataBean.ListBean bean:libTypeBean.getData().getList()){
                    libList.add(new ListBean(bean.getLibCode(),bean.getBranchLibName()));
                }
                // Preselects the entry whose id equals the saved branch from SpUtils as a string;
                // for example, saved branch 3 matches id "3". With no match, index stays 0, the
                // "all" entry.
                int index=0;
                for (int i = 0; i < libList.size(); i++) {
                    ListBean listBean1=libList.get(i);
                    if (TextUtils.equals(listBean1.getId(), String.valueOf(SpUtils.getBranchLib()))) {
                        index=i;
                        break;
                    }
                }
                searchLib=libList.get(index).getId();
                netTvLib.setText(libList.get(index).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            llLib.setVisibility(View.GONE);
        }
        // Type parsing sits outside the try; an error flag shows the error screen and returns
        // before any search.
        TagTypeBean tagTypeBean = gs.fromJson(jsonStr[1], TagTypeBean.class);
        if (tagTypeBean.isIserror()) {
            showToast(tagTypeBean.getErrormsg());
            loadingLayout.setStatus(LoadingLayout.Error);
            return;
        }
        List<TagTypeBean.DataBean> list = tagTypeBean.getData();
        // Shows the first type's label; searchType itself is not changed here. An empty list
        // throws at get(0).
        netTvType.setText(list.get(0).getName());
        searchTypes.clear();
        for (TagTypeBean.DataBean bean : list) {
            searchTypes.add(new ListBean(bean.getID(), bean.getName()));
        }
        // A reload after an error also lands here, so page 1 is asked for explicitly.
        mPresenter.searchBook(1, 30, searchTxt, searchType,searchLib,true);
    }

    @Override
    public void searchBook(String jsonStr, boolean isFrist) {
        // Dismissed before parsing so the dialog closes on both the first-page and the later-page
        // path.
        mCustomDialog.dismiss();
        MyGson gs = new MyGson();
        BookListBean bookListBean = gs.fromJson(jsonStr, BookListBean.class);
        // First page: an error switches the whole screen to Error. Later page: an error only marks
        // load-more as failed and keeps the rows already shown.
        if (isFrist) {
            if (bookListBean.isIserror()) {
                showToast(bookListBean.getErrormsg());
                loadingLayout.setStatus(LoadingLayout.Error);
                return;
            }
            List<BookListBean.DataBean.ListBean> list = bookListBean.getData().getList();
            ll_ssjg.setVisibility(View.VISIBLE);
            // Both counts are shown before the empty check, so they also appear for a zero-result
            // search.
            tvCount.setText(String.valueOf(bookListBean.getData().getCount()));
            tv_count_ben.setText(String.valueOf(bookListBean.getData().getItemCount()));
            if (list.size() == 0) {
                // On an empty result, replaceData is skipped, so the adapter keeps its earlier
                // rows behind the Empty status.
                loadingLayout.setStatus(LoadingLayout.Empty);
                return;
            }
            // A page of fewer than 30 rows means there is nothing more to load.
            if (list.size() < 30) {
                bookAdapter.loadMoreEnd();
            } else {
                bookAdapter.loadMoreComplete();
            }
            // New rows take over the old positions, so paging and expansion state are reset before
            // the data is swapped.
            pageIndex = 1;
            openIndex = -1;
            oldIndex = -1;
            bookAdapter.replaceData(list);
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            if (bookListBean.isIserror()) {
                showToast(bookListBean.getErrormsg());
                bookAdapter.loadMoreFail();
                return;
            }
            List<BookListBean.DataBean.ListBean> list = bookListBean.getData().getList();
            // Raised only after a successful later page; page 2 with 30 rows gives pageIndex 2,
            // and the next request asks for page 3.
            pageIndex += 1;
            bookAdapter.addData(list);
            if (list.size() < 30) {
                bookAdapter.loadMoreEnd();
            } else {
                bookAdapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void loadLib(String jsonStr) {
        mCustomDialog.dismiss();
        MyGson gs = new MyGson();
        LibBean libBean = gs.fromJson(jsonStr, LibBean.class);
        // On an error, openIndex goes back to -1, so both the requested row and the previously
        // open row render collapsed after the refresh.
        if (libBean.isIserror()) {
            openIndex = -1;
            if (oldIndex >= 0 && oldIndex < bookList.size())
                bookAdapter.notifyItemChanged(oldIndex);
            showToast(libBean.getErrormsg());
            return;
        }
        // Zero holdings take the same collapse path as an error, with a notice toast.
        if (libBean.getData().getCount() == 0) {
            openIndex = -1;
            if (oldIndex >= 0 && oldIndex < bookList.size())
                bookAdapter.notifyItemChanged(oldIndex);
            showToast("暂无馆藏信息");
            return;
        }
        // Stores the holdings on the row, so later toggles expand it from cache without a new
        // request.
        if (openIndex != -1)
            bookList.get(openIndex).setLibList(libBean.getData().getList());
        // The old row is refreshed to collapse it, then the open row is refreshed to draw its
        // panel with the new holdings.
        if (oldIndex >= 0 && oldIndex < bookList.size())
            bookAdapter.notifyItemChanged(oldIndex);
        bookAdapter.notifyItemChanged(openIndex);
    }

    @Override
    public void loadLibErr(String error) {
        mCustomDialog.dismiss();
        // Failures of the holdings request itself collapse the rows the same way loadLib does on
        // an error flag.
        openIndex = -1;
        if (oldIndex >= 0 && oldIndex < bookList.size())
            bookAdapter.notifyItemChanged(oldIndex);
        showToast(error);
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        // Puts the loading layout into Error, whose reload runs loadType again.
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(errorMsg);
    }

    /**
     * net_tv_wxtm opens the type list with tag 0, net_tv_type opens the branch list with tag 1,
     * and iv_search searches like the IME action.
     */
    @OnClick({R.id.net_tv_wxtm,R.id.iv_search,R.id.net_tv_type})
    public void onViewClicked(View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.net_tv_wxtm:
               listDialog.setData(searchTypes, 0);
                break;
            case R.id.net_tv_type:
                listDialog.setData(libList, 1);
                break;
            case R.id.iv_search:
                searchTxt = CommonUtil.trimEdit(etName);
               mCustomDialog.show();
                mPresenter.searchBook(1, 30, searchTxt, searchType, searchLib,true);
                break;
        }
    }



    /**
     * Lists one book's holdings inside its expanded panel, with a layout resource taken from the
     * presenter.
     */
    class LibAdapter extends BaseQuickAdapter<LibBean.DataBean.ListBean, BaseViewHolder> {

        LibAdapter(@Nullable List<LibBean.DataBean.ListBean> data) {
            super(mPresenter.getBookItemGcxxRes(), data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LibBean.DataBean.ListBean item) {
            int state = item.getItemCircState();
            // States 1 and 2 each get their own label and background; any other value falls
            // through to the third label and drawable.
            helper.setText(R.id.tv_state, ServiceTxtUtil.getEnText(state==1?"在馆":(state==2?"借出":"领用")))
                    .setBackgroundRes(R.id.tv_state,state==1 ? R.drawable.bg_zaiku_tag : (state==2 ? R.drawable.bg_waijie_tag : R.drawable.bg_43c_3))
                    .setText(R.id.tv_gcjh, item.getItemLocationName())
                    .setText(R.id.tv_ssh, item.getCableNumber())
                    .setText(R.id.tv_tmh, item.getItemBarcode())
                    .setText(R.id.tv_rksj, item.getItemStorageDate());
        }
    }

    class BookAdapter extends BaseQuickAdapter<BookListBean.DataBean.ListBean, BaseViewHolder> {

        public BookAdapter(@Nullable List<BookListBean.DataBean.ListBean> data) {
            super(mPresenter.getBookItemRes(), data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookListBean.DataBean.ListBean item) {
            changeEnTxt(helper.itemView);
            // The default book icon is shown when the cover image fails to load.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_default_book);
            Glide.with(mContext).load(item.getItemImg())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_book));

            // The arrow points up only on the row whose position equals openIndex.
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_zuozhe, item.getItemDesigner())
                    .setText(R.id.tv_cbs, item.getItemProducer())
                    .setText(R.id.tv_cbrq, item.getItemProductionDate())
                    .setText(R.id.tv_szg, item.getItemLib())
                    .setImageResource(R.id.iv_gcxx_state, helper.getAdapterPosition() == openIndex ? R.mipmap.icon_gcxx_up : R.mipmap.icon_gcxx_down);
            LinearLayout linearLayout = helper.getView(R.id.ll_gcxx);
            // Panel visibility is tied to openIndex, so a notifyItemChanged on a row is what opens
            // or closes it.
            linearLayout.setVisibility(helper.getAdapterPosition() == openIndex ? View.VISIBLE : View.GONE);
            RecyclerView gcxx = helper.getView(R.id.rcv_gcxx);
            // Each bind builds a new layout manager and LibAdapter from item.getLibList(), which
            // is an empty list until holdings are fetched.
            LinearLayoutManager layout = new LinearLayoutManager(mContext);
            gcxx.setLayoutManager(layout);
            LibAdapter adapter = new LibAdapter(item.getLibList());
            gcxx.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                LibBean.DataBean.ListBean listBean = (LibBean.DataBean.ListBean) adapter1.getData().get(position);
                // Navigation opens only when the holding has a location number, and it passes the
                // item barcode.
                if (!TextUtils.isEmpty(listBean.getLocationNum().getLocationNum())) {
                    CommonUtil.startActivity(mContext, BookNavigationActivity.class, listBean.getItemBarcode());
                }
            });
            helper.getView(R.id.bt_gcxx).setOnClickListener(view -> {
                playClickSound();
                // Clicking the open row collapses it. For any other row, oldIndex and openIndex
                // move first, then either a request or an immediate refresh follows.
                if (helper.getAdapterPosition() == openIndex) {
                    openIndex = -1;
                    bookAdapter.notifyItemChanged(helper.getAdapterPosition());
                } else {
                    // No cached holdings: the request goes out and no row is refreshed here;
                    // loadLib or loadLibErr redraws the old and new rows when the reply arrives.
                    if (item.getLibList().size()==0){
                        oldIndex = openIndex;
                        openIndex = helper.getAdapterPosition();
                        mPresenter.getLibList(item.getItemCatalogueID());
                       mCustomDialog.show();
                    }else{
                        // Holdings are cached, so the old row collapses and the new one expands
                        // straight away, with no request.
                        oldIndex = openIndex;
                        openIndex = helper.getAdapterPosition();
                        if (oldIndex >= 0 && oldIndex < bookList.size())
                            bookAdapter.notifyItemChanged(oldIndex);
                        bookAdapter.notifyItemChanged(openIndex);
                    }

                }

            });
        }
    }

}
