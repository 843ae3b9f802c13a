/*
 * Runs a paged, tabbed book search. The selected tab decides which field the keyword searches, a
 * popup picks an optional category, and results fill a load-more list whose items open their read
 * URL in WebActivity. The search icon, a tab change and a category pick each reset pageIndex to 1
 * and call the presenter's openSearch with the stored keyword, category and current tab label;
 * only load-more raises pageIndex first. The presenter replies through onComplete or onError, and
 * both use pageIndex to choose between replacing the list, appending to it or rolling the page
 * back. initView requests the category list and the search address, and the address reply starts
 * the first search.
 */
package com.tormeno.glt.home.ui.activity.onlineresourcesearch;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.TabEntity;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.web.WebActivity;
import com.tormeno.glt.home.utils.KeyboardUtils;
import com.tormeno.glt.home.widget.pop.PopSelectClassify;

import java.util.ArrayList;
import java.util.List;

public class OnlineResourceSearchActivity extends MVPBaseActivity<OnlineResourceSearchContract.View, OnlineResourceSearchPresenter> implements OnlineResourceSearchContract.View {

    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;

    /**
     * The tab labels are also the search type: the presenter switches on these exact strings to
     * pick the query parameter, so changing a label means changing the matching case there.
     */
    private String[] mTab = {"全部", "书名", "作者", "出版社", "ISBN"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private OnlineResourceAdapter mAdapter;
    private List<OnlineResourceBean.ListBean> mList = new ArrayList<>();
    private PopSelectClassify popSelectClassify;
    /**
     * The 1-based page sent as currentPage. It is advanced by load-more and stepped back when that
     * page fails.
     */
    private int pageIndex = 1;
    /**
     * Set only when the search icon is tapped. Tab and category changes reuse the last captured
     * keyword, not what is currently typed.
     */
    private String searchKey;
    /**
     * A category code sent as the type parameter. Null or empty means no category filter.
     */
    private String classify;
    /**
     * Position in chiBeanList of the chosen category, or -1 for none. It is handed back to the
     * popup each time it is shown.
     */
    private int selectIndex = -1;
    /**
     * Filled by getClassifyResult and read by the popup and by onSelect.
     */
    private List<ClassifyBean.DataBean.ChiBean> chiBeanList = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_online_resource_search;
    }

    @Override
    public void initView() {


        for (int i = 0; i < mTab.length; i++) {
            mTabEntities.add(new TabEntity(mTab[i]));
        }
        tabLayout.setTabData(mTabEntities);

        mAdapter = new OnlineResourceAdapter(mList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineResourceBean.ListBean listBean = mAdapter.getItem(position);
                WebActivity.start(mContext, listBean.getReadUrl(), "");

            }
        });

        // A page holds 30 items, matching the presenter's pageSize. If fewer than 30 are loaded in
        // total there is no next page, so the footer ends instead of fetching. For example, 30
        // loaded items lead to a request for page 2.
        mAdapter.setOnLoadMoreListener(() -> {
            if (mList.size() < 30) {
                mAdapter.loadMoreEnd();
            } else {
                pageIndex++;
                mPresenter.openSearch(pageIndex, searchKey, classify, mTab[tabLayout.getCurrentTab()]);
            }
        }, recyclerView);

        //设置暂无数据
        mAdapter.setEmptyView(R.layout.rcv_online_resource_empty_page);


        //选择分类
        popSelectClassify = new PopSelectClassify(mContext, new PopSelectClassify.OnPopupListener() {
            // Index -1 clears the filter. Any other index uses that category's ex value. The label
            // turns red while a filter is set, and the search restarts from page 1.
            @Override
            public void onSelect(int index) {
                selectIndex = index;
                if (index == -1) {
                    classify = "";
                } else {
                    classify = chiBeanList.get(index).getEx();
                }
                tvClassify.setTextColor(getResources().getColor(index == -1 ? R.color.white : R.color.red_f3323b));
                pageIndex = 1;
                mPresenter.openSearch(pageIndex, searchKey, classify, mTab[tabLayout.getCurrentTab()]);
            }

            // Pairs with the rotation of 0 that onClick sets when the popup opens.
            @Override
            public void onClose() {
                ivArrow.setRotation(180);
            }
        });

        //切换标题
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pageIndex = 1;
                mPresenter.openSearch(pageIndex, searchKey, classify, mTab[tabLayout.getCurrentTab()]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //分类
        mPresenter.getClassify();

        //获取在线查询源
        mPresenter.getChineseOnlineUrl();
    }

    /**
     * The outcome depends on pageIndex. "[]" on a later page ends load-more. "[]" on page 1
     * empties the list and shows a total of 0. Otherwise the JSON is parsed, the total is shown,
     * page 1 replaces the list and later pages append to it.
     */
    @Override
    public void onComplete(String result) {
        mCustomDialog.dismiss();
        // Runs on every reply, including empty ones, because the dialog and keyboard were raised
        // for the request.
        KeyboardUtils.hideSoftInput(etSearch);
        if (pageIndex > 1 && result.equals("[]")) {
            mAdapter.loadMoreEnd();
            return;
        }
        if (pageIndex == 1 && result.equals("[]")) {
            tvTotalNum.setText(String.valueOf(0));
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        OnlineResourceBean onlineResourceBean = new MyGson().fromJson(result, OnlineResourceBean.class);
        tvTotalNum.setText(String.valueOf(onlineResourceBean.getItemCount()));
        if (pageIndex == 1) {
            if (onlineResourceBean.getList() == null) {
                showToast("请求错误");
                return;
            }
            // The list can be non-null while the count is zero; this case clears old results
            // without touching the footer state.
            if (onlineResourceBean.getItemCount() == 0) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                return;
            }
            // For example, 12 items on page 1 ends load-more at once, while exactly 30 keeps it
            // open so the next scroll asks for page 2.
            if (onlineResourceBean.getList().size() < 30) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
            pageIndex = 1;
            mAdapter.replaceData(onlineResourceBean.getList());
        } else {
            if (onlineResourceBean.getList() == null) {
                showToast("请求错误");
                // Marks the load-more as failed so the footer can retry the same page.
                pageIndex--;
                mAdapter.loadMoreFail();
                return;
            }
            // pageIndex was already advanced by the load-more listener
            mAdapter.addData(onlineResourceBean.getList());
            if (onlineResourceBean.getList().size() < 30) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }

    }

    /**
     * Only a failed later page steps pageIndex back, so the footer retry asks for the same page
     * again. A page-1 failure just shows the message.
     */
    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
    }


    @OnClick({R.id.iv_search, R.id.ll_classify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                pageIndex = 1;
                // This is the only place the typed text becomes the search keyword.
                searchKey = etSearch.getText().toString().trim();
                mPresenter.openSearch(pageIndex, searchKey, classify, mTab[tabLayout.getCurrentTab()]);
                break;

            case R.id.ll_classify:
                // The arrow points at 0 while the popup is open; onClose turns it back.
                ivArrow.setRotation(0);
                popSelectClassify.show(llClassify, chiBeanList, selectIndex);
                break;
        }
    }


    /**
     * Appends to the list that the popup and onSelect index into, keeping selectIndex positions
     * valid against it.
     */
    @Override
    public void getClassifyResult(List<ClassifyBean.DataBean.ChiBean> chiBeanList) {
        this.chiBeanList.addAll(chiBeanList);
    }

    @Override
    protected void onStop() {
        if (popSelectClassify.isShow()) {
            popSelectClassify.dismiss();
        }
        super.onStop();
    }

    /**
     * Each row shows the title, the author followed by a fixed suffix, and the cover. Glide falls
     * back to icon_default_book when the cover fails to load.
     */
    class OnlineResourceAdapter extends BaseQuickAdapter<OnlineResourceBean.ListBean, BaseViewHolder> {

        public OnlineResourceAdapter(List<OnlineResourceBean.ListBean> data) {
            super(R.layout.item_online_resource, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OnlineResourceBean.ListBean item) {

            helper.setText(R.id.tv_book_name, item.getBookName())
                    .setText(R.id.tv_book_author, item.getAuthor() + " 著");

            Glide.with(mContext).load(item.getBookCover())
                    .error(R.drawable.icon_default_book)
                    .into((ImageView) helper.getView(R.id.iv_book_img));
        }
    }
}
