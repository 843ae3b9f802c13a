/*
 * Drives a paged book search and a per-book holdings view. A search key, search field and page
 * number go to the presenter. The JSON answer arrives in searchBook, and refresh decides whether
 * it replaces the list or adds another page of 30. Each row can expand to list its copies:
 * openIndex marks the expanded row and oldIndex the row to collapse. Holdings missing from a row
 * are fetched first and shown by loadLib. The server address is kept in SpUtils; while it is
 * empty, the config panel appears instead of the first search.
 */
package com.tormeno.glt.home.ui.activity.booksearch_acs;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ListDialog;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BookSearchAcsFragment extends MVPBaseFragment<BookSearchAcsContract.View, BookSearchAcsPresenter> implements BookSearchAcsContract.View {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_count_ben)
    TextView tv_count_ben;
    @BindView(R.id.ll_ssjg)
    LinearLayout ll_ssjg;
    @BindView(R.id.net_tv_wxtm)
    TextView netTvType;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    BookAdapter bookAdapter;
    @BindView(R.id.fl_server_config)
    FrameLayout flServerConfig;
    @BindView(R.id.et_server)
    EditText etServer;
    /**
     * Adapter position of the single expanded row, or -1 when none is open; convert compares each
     * row against it.
     */
    private int openIndex = -1;
    /**
     * Counts taps on the title until they reach the threshold that reveals the server panel.
     */
    private int serverConfigFlag = 0;

    /**
     * Row that was expanded before the latest tap, redrawn afterwards so it collapses; -1 when
     * there was none.
     */
    private int oldIndex = -1;
    /**
     * Passed to BookAdapter as its data list, so size() and get() here read the rows the adapter
     * shows.
     */
    private List<AcsBookListBean.DataBean> bookList = new ArrayList<>();
    /**
     * Number of the last page loaded. A load-more request asks for pageIndex + 1, and the counter
     * moves only when that page succeeds.
     */
    private int pageIndex = 1;
    private String searchKey = "";
    /**
     * Id of the chosen search field; "0" matches the first entry of searchTypes, which the label
     * is also set to below.
     */
    private String searchType = "0";
    ListDialog listDialog;
    List<ListDialog.ListBean> searchTypes = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_book_search_acs;
    }


    @Override
    protected void initView(View view) {
        // The keyboard's search action starts a fresh search from page 1. Returning false leaves
        // the editor's default handling in place.
        etName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = CommonUtil.trimEdit(etName);
                mCustomDialog.show();
                mPresenter.searchBook(1, 30, searchKey, searchType, true);
            }
            return false;
        });
        // Retry from the error state repeats the current key and type from page 1.
        loadingLayout.setOnReloadListener(v -> {
            loadingLayout.setStatus(LoadingLayout.Loading);
            mPresenter.searchBook(1, 30, searchKey, searchType, true);
        });
        listDialog = new ListDialog(mActivity, (position, bean, flag) -> {
            playClickSound();
            // Only flag 0 applies the choice; the new type immediately re-runs the search from
            // page 1 with the current key.
            if (flag == 0) {
                searchType = bean.getId();
                netTvType.setText(ServiceTxtUtil.getEnText(bean.getName()));
                mPresenter.searchBook(1, 30, searchKey, searchType, true);
            }
        });
        // Portrait shows a single column, landscape a three-column staggered grid.
        if (CommonUtil.isPortrait()) {
            rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        } else {
            rcv.setLayoutManager(new StaggeredGridLayoutManager(3 , LinearLayout.VERTICAL));

        }
        rcv.setAdapter(bookAdapter = new BookAdapter(bookList));
        // Fewer than 30 rows in total means the first page was already the last. For example, 12
        // rows ends loading, while 30 rows requests page 2.
        bookAdapter.setOnLoadMoreListener(() -> {
            if (bookList.size() < 30) {
                bookAdapter.loadMoreEnd();
            } else {
                mPresenter.searchBook(pageIndex + 1, 30, searchKey, searchType, false);
            }
        }, rcv);
        netTvType.setText("题名");
        searchTypes.add(new ListDialog.ListBean("0", "题名"));
        searchTypes.add(new ListDialog.ListBean("1", "ISBN编号"));
        searchTypes.add(new ListDialog.ListBean("2", "作者"));
        searchTypes.add(new ListDialog.ListBean("3", "出版单位"));
        searchTypes.add(new ListDialog.ListBean("4", "分类号"));
        searchTypes.add(new ListDialog.ListBean("5", "资源类型"));
        // With no stored server, the config panel is shown and no search is sent. Otherwise page 1
        // loads with the empty default key.
        if (TextUtils.isEmpty(SpUtils.getAcsBookSearchServer())) {
            flServerConfig.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setStatus(LoadingLayout.Loading);
            mPresenter.searchBook(pageIndex, 30, searchKey, searchType, true);
        }
    }


    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void searchBook(String msg, boolean refresh) {
        mCustomDialog.dismiss();
        // On a page append, the expanded row is redrawn. openIndex is cleared before the rebind
        // runs, so the row comes back collapsed. On refresh, replaceData redraws every row anyway.
        if (!refresh && openIndex >= 0 && openIndex < bookList.size()) {
            bookAdapter.notifyItemChanged(openIndex);
        }
        openIndex = -1;
        oldIndex = -1;
        AcsBookListBean booksBean = new MyGson().fromJson(msg, AcsBookListBean.class);
        if (refresh) {
            // A failed first page leaves the old rows and switches the screen to the error layout.
            if (!booksBean.isSuccess()) {
                showToast(booksBean.getMsg());
                loadingLayout.setStatus(LoadingLayout.Error);
                return;
            }
            List<AcsBookListBean.DataBean> list = booksBean.getData();
            ll_ssjg.setVisibility(View.VISIBLE);
            tv_count_ben.setText(String.valueOf(booksBean.getTotal()));
            if (booksBean.getTotal() == 0) {
                loadingLayout.setStatus(LoadingLayout.Empty);
                return;
            }
            // A first page shorter than 30 tells the adapter no further pages exist.
            if (list.size() < 30) {
                bookAdapter.loadMoreEnd();
            } else {
                bookAdapter.loadMoreComplete();
            }
            // Resets the counter so the next load-more asks for page 2.
            pageIndex = 1;
            bookAdapter.replaceData(list);
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            // loadMoreFail lets the user retry. pageIndex is unchanged, so the retry asks for the
            // same page.
            if (!booksBean.isSuccess()) {
                showToast(booksBean.getMsg());
                bookAdapter.loadMoreFail();
                return;
            }
            List<AcsBookListBean.DataBean> list = booksBean.getData();
            // Advanced only after success. For example, page 1 loaded, load-more asks for 2, and
            // on success pageIndex becomes 2.
            pageIndex++;
            bookAdapter.addData(list);
            if (list.size() < 30) {
                bookAdapter.loadMoreEnd();
            } else {
                bookAdapter.loadMoreComplete();
            }
        }

    }


    @Override
    public void loadLib(String msg) {
        mCustomDialog.dismiss();
        AcsLibBean libBean = new MyGson().fromJson(msg, AcsLibBean.class);
        // On failure, openIndex already points at the tapped row but nothing was redrawn. Clearing
        // it and redrawing oldIndex collapses the row that was open before.
        if (!libBean.isSuccess()) {
            openIndex = -1;
            if (oldIndex >= 0 && oldIndex < bookList.size()) {
                bookAdapter.notifyItemChanged(oldIndex);
            }
            showToast(libBean.getMsg());
            return;
        }
        // No copies: the record's libList stays unset, so a later tap fetches again.
        if (libBean.getCount() == 0) {
            this.openIndex = -1;
            if (oldIndex >= 0 && oldIndex < bookList.size()) {
                bookAdapter.notifyItemChanged(oldIndex);
            }
            showToast("暂无馆藏信息");
        } else {
            // Stores the copies on the requested row, then redraws the old row, which collapses,
            // and the new one, which expands.
            if (openIndex != -1) {
                bookList.get(openIndex).setLibList(libBean.getData());
            }
            if (oldIndex >= 0 && oldIndex < bookList.size()) {
                bookAdapter.notifyItemChanged(oldIndex);
            }
            bookAdapter.notifyItemChanged(openIndex);
        }
    }

    /**
     * Same collapse as a failed lookup: the tapped row never opens and the previously open one
     * closes.
     */
    @Override
    public void loadLibErr(String msg) {
        mCustomDialog.dismiss();
        openIndex = -1;
        if (oldIndex >= 0 && oldIndex < bookList.size()) {
            bookAdapter.notifyItemChanged(oldIndex);
        }
        showToast(msg);
    }


    /**
     * A failed request sets the error layout and the count to 0.
     */
    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Error);
        tv_count_ben.setText(String.valueOf(0));
        showToast(errorMsg);
    }

    class BookAdapter extends BaseQuickAdapter<AcsBookListBean.DataBean, BaseViewHolder> {

        public BookAdapter(List<AcsBookListBean.DataBean> bookList) {
            super(mPresenter.getBookItemRes(), bookList);
        }

        @Override
        protected void convert(BaseViewHolder helper, AcsBookListBean.DataBean item) {
            changeEnTxt(helper.itemView);
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.icon_default_book);
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_zuozhe, item.getItemDesigner())
                    .setText(R.id.tv_cbs, item.getItemProducer())
                    .setText(R.id.tv_cbrq, item.getItemProductionDate())
                    .setText(R.id.tv_isbn, item.getItemISBN())
                    .setImageResource(R.id.iv_gcxx_state, helper.getAdapterPosition() == openIndex ? R.mipmap.icon_gcxx_up : R.mipmap.icon_gcxx_down);
            LinearLayout ll_gcxx = helper.getView(R.id.ll_gcxx);
            // The holdings panel is visible only for the row at openIndex.
            ll_gcxx.setVisibility(helper.getAdapterPosition() == openIndex ? View.VISIBLE : View.GONE);
            RecyclerView rcv_gcxx = helper.getView(R.id.rcv_gcxx);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            rcv_gcxx.setLayoutManager(layoutManager);
            // A new LibAdapter is built on every bind. For an unloaded record it gets the empty
            // list from getLibList.
            LibAdapter libAdapter = new LibAdapter(item.getLibList());
            rcv_gcxx.setAdapter(libAdapter);
            helper.getView(R.id.bt_gcxx).setOnClickListener(v -> {
                playClickSound();
                // Tapping the open row collapses it.
                if (helper.getAdapterPosition() == openIndex) {
                    openIndex = -1;
                    bookAdapter.notifyItemChanged(helper.getAdapterPosition());
                } else {
                    if (item.getLibList().size() == 0) {
                        // holdings not loaded yet: fetch them, loadLib expands the item
                        oldIndex = openIndex;
                        openIndex = helper.getAdapterPosition();
                        mPresenter.getLibList(item.getItemCatalogueID());
                        mCustomDialog.show();
                        return;
                    } else {
                        // Copies already loaded, so the swap happens at once. For example, with
                        // row 2 open, a tap on row 5 sets old=2 and open=5, and both are rebound.
                        oldIndex = openIndex;
                        openIndex = helper.getAdapterPosition();

                        if (oldIndex >= 0 && oldIndex < bookList.size()) {
                            bookAdapter.notifyItemChanged(oldIndex);
                        }
                        bookAdapter.notifyItemChanged(openIndex);
                    }
                }
            });
        }
    }


    class LibAdapter extends BaseQuickAdapter<AcsLibBean.DataBean, BaseViewHolder> {


        LibAdapter(List<AcsLibBean.DataBean> bookList) {
            super(mPresenter.getBookItemGcxxRes(), bookList);
        }

        @Override
        protected void convert(BaseViewHolder helper, AcsLibBean.DataBean item) {
            // 1 maps to the first label and background, 2 to the second, and every other value to
            // the third.
            int state = item.getItemCircState();
            String txt = state == 1 ? "在馆" : state == 2 ? "借出" : "领用";
            int bgRes = state == 1 ? R.drawable.bg_zaiku_tag : state == 2 ? R.drawable.bg_waijie_tag : R.drawable.bg_43c_3;
            helper.setText(R.id.tv_state, ServiceTxtUtil.getEnText(txt))
                    .setBackgroundRes(R.id.tv_state, bgRes)
                    .setText(R.id.tv_gcjh, item.getItemLocationName())
                    .setText(R.id.tv_ssh, item.getItemIndexNum())
                    .setText(R.id.tv_tmh, item.getItemBarCode());
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_qd, R.id.iv_close, R.id.net_tv_wxtm, R.id.net_tv_title})
    public void onViewClicked(android.view.View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.iv_close:
                flServerConfig.setVisibility(View.GONE);
                break;
            case R.id.net_tv_title:
                // more than five taps on the title open the server settings
                serverConfigFlag += 1;
                // The counter resets on opening, so the panel needs six more taps to reappear. The
                // field is prefilled with the stored address.
                if (serverConfigFlag > 5) {
                    serverConfigFlag = 0;
                    flServerConfig.setVisibility(View.VISIBLE);
                    etServer.setText(SpUtils.getAcsBookSearchServer());
                }
                break;
            case R.id.net_tv_wxtm:
                listDialog.setData(searchTypes, 0);
                break;
            // The search button does the same as the keyboard action: it reads the trimmed key and
            // searches from page 1.
            case R.id.iv_search:
                searchKey = CommonUtil.trimEdit(etName);
                mCustomDialog.show();
                mPresenter.searchBook(1, 30, searchKey, searchType, true);
                break;
            case R.id.tv_qd:
                // A blank address is rejected. Otherwise the trimmed address is saved and page 1
                // reloads against it.
                if (TextUtils.isEmpty(etServer.getText().toString().trim())) {
                    showToast("服务器地址不能为空");
                    return;
                }
                flServerConfig.setVisibility(View.GONE);
                SpUtils.setAcsBookSearchServer(etServer.getText().toString().trim());
                loadingLayout.setStatus(LoadingLayout.Loading);
                pageIndex = 1;
                mPresenter.searchBook(pageIndex, 30, searchKey, searchType, true);
                break;

        }
    }
}
