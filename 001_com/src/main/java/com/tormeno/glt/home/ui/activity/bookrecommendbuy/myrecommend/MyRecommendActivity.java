/*
 * Lists the user's own book recommendations, filtered by status tabs and loaded one page at a
 * time. The activity keeps the selected tab in typeIndex and the last accepted page in pageIndex.
 * Tapping a tab, resuming the screen, or calling onRefresh asks MyRecommendPresenter for page 1,
 * while scrolling to the end asks for pageIndex + 1. The presenter answers through loadData or
 * onError, which replace or append rows and tell the adapter whether more pages may follow.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy.myrecommend;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.BaseListener;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的荐购
 */
public class MyRecommendActivity extends MVPBaseActivity<MyRecommendContract.View, MyRecommendPresenter> implements MyRecommendContract.View, BaseListener {
    @BindView(R.id.rcv_tag)
    RecyclerView rcvTag;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Set from getType() in initView and sent unchanged with every request.
     */
    private String userBarCode;
    /**
     * Last page accepted by loadData. It is reset to 1 when page 1 arrives and goes up by one for
     * each appended page.
     */
    private int pageIndex = 1;
    /**
     * Position of the selected status tab (0, 1 or 2). TagAdapter uses it to highlight a tab, and
     * as a string it is the status filter that the presenter maps to a server code.
     */
    private int typeIndex = 0;
    Adapter adapter;
    /**
     * Backing list handed to the row adapter. The load-more listener checks its size to decide
     * whether a next page can exist.
     */
    List<MyRecommendBean.DataBean.ListBean> listBeans = new ArrayList<>();
    TagAdapter tagAdapter;
    List<String> tags = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_my_recommend;
    }

    @Override
    public void initView() {
        initTitle("我的荐购");
        userBarCode = getType();

        setBaselistener(this);
        //状态
        tags.add("待处理");
        tags.add("已处理");
        tags.add("已放弃");

        //---------------------------------------------状态tag--------------------------------------------------
        rcvTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcvTag.setAdapter(tagAdapter = new TagAdapter(tags));
        // Records the tapped position and redraws every tab so only the selected one is
        // highlighted. It then reloads page 1 for that status; the old rows stay visible until the
        // response replaces them.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            typeIndex = position;
            tagAdapter.notifyDataSetChanged();
            mPresenter.loadData(userBarCode, 1, String.valueOf(typeIndex));
        });
        //------------------------------------------recycleview----------------------------------------
        rcv.setLayoutManager(CommonUtil.isPortrait() ? new LinearLayoutManager(mContext) : new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcv.setAdapter(adapter = new Adapter(listBeans));
        adapter.setEmptyView(R.layout.rcv_empty_page, rcv);
        CommonUtil.changeEnTxt(adapter.getEmptyView());
        // Runs when the list is scrolled to its end. Fewer than 20 rows in total means the first
        // page was short and nothing more exists. Otherwise the next page is requested, e.g. page
        // 3 after pages 1 and 2 have loaded.
        adapter.setOnLoadMoreListener(() -> {
            if (listBeans.size() < 20) {
                adapter.loadMoreEnd();
            } else {
                mPresenter.loadData(userBarCode, pageIndex + 1, String.valueOf(typeIndex));
            }

        }, rcv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of the current tab every time the screen returns to the foreground.
        onRefresh();
    }

    @Override
    public void onStart(Disposable disposable) {
        // Shows the refresh spinner only when the request is not a load-more.
        if (!adapter.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadData(int page, List<MyRecommendBean.DataBean.ListBean> listBeans) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces all rows and resets pageIndex. Any later page is appended and advances
        // pageIndex by one; it counts appended pages rather than reading the page argument.
        if (page == 1) {
            adapter.replaceData(listBeans);
            pageIndex = 1;
        } else {
            adapter.addData(listBeans);
            pageIndex++;
        }
        //--------------------------moreList------------------------------
        if (listBeans.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(String errorMsg) {
        // The spinner is stopped and the message is shown whether the failed request was a refresh
        // or a load-more.
        mSwipeRefreshLayout.setRefreshing(false);
        showToast(errorMsg);
        // The adapter is told of a load-more failure only while a load-more is in progress.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onRefresh() {
        // Always restarts from page 1 of the currently selected status.
        mPresenter.loadData(userBarCode, 1, String.valueOf(typeIndex));
    }


    /**
     * Draws the status tabs. The tab at typeIndex gets the "on" text style and a white card, and
     * every other tab gets the "off" style and the transtion colour.
     */
    class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TagAdapter(List<String> data) {
            super(R.layout.item_type_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView view = helper.getView(R.id.tv_name);
            CardView bar = helper.getView(R.id.card_bar);
            view.setText(ServiceTxtUtil.getEnText(item));
            //-----------------背景色--------------
            view.setTextAppearance(mContext, helper.getAdapterPosition() == typeIndex ? R.style.MyRecommendTextOn : R.style.MyRecommendTextOff);
            bar.setCardBackgroundColor(getResources().getColor(helper.getAdapterPosition() == typeIndex ? R.color.white : R.color.transtion));
        }


    }

    /**
     * Draws one recommendation row with a coloured status badge and the item details.
     */
    class Adapter extends BaseQuickAdapter<MyRecommendBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<MyRecommendBean.DataBean.ListBean> data) {
            super(R.layout.item_my_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyRecommendBean.DataBean.ListBean item) {
            CardView cardState = helper.getView(R.id.card_state);
            RelativeLayout rlResult = helper.getView(R.id.rl_cljg);
            TextView tvState = helper.getView(R.id.tv_state);
            // Status "1" (pending) hides the result row, while "2" (processed) and "3" (abandoned)
            // show it. Any other value leaves the badge and the result row as they were.
            switch (item.getRecommendStatus()) {
                case "1":
                    tvState.setText(ServiceTxtUtil.getEnText("待处理"));
                    cardState.setCardBackgroundColor(Color.parseColor("#FA6400"));
                    rlResult.setVisibility(View.GONE);
                    break;
                case "2":
                    tvState.setText(ServiceTxtUtil.getEnText("已处理"));
                    cardState.setCardBackgroundColor(Color.parseColor("#1270E4"));
                    rlResult.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    tvState.setText(ServiceTxtUtil.getEnText("已放弃"));
                    cardState.setCardBackgroundColor(Color.parseColor("#A8A8A8"));
                    rlResult.setVisibility(View.VISIBLE);
                    break;
            }

            // The text fields are filled for every status, including the result text that is
            // hidden for pending items.
            helper.setText(R.id.tv_name, item.getRecommendItemName())
                    .setText(R.id.tv_isbn, item.getRecommendItemISBN())
                    .setText(R.id.tv_zuozhe, item.getRecommendItemDesigner())
                    .setText(R.id.tv_sj, item.getRecommendDate())
                    .setText(R.id.tv_cljg, item.getRecommendResult());

        }


    }

}
