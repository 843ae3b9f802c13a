/*
 * Shows a strip of content columns above the paged news items of the selected column. Each resume
 * calls onRefresh, which asks the presenter for the column names; that request reports back
 * through onStart, onComplete and onError. onComplete fills the strip, keeps or resets the
 * selection, and requests page 1 of that column. The presenter then writes pages straight into
 * newsAdapter and reports through loadNewsStart and loadNewsErr. newsType, pageIndex and the news
 * list are shared by the click handlers, the load-more listener and these callbacks. Tapping an
 * item posts it as a sticky event and opens NewsInfoActivity.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.BaseListener;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.graphicpublish.newsinfo.NewsInfoActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.centerRcv.CenterLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GraphicPublishFragment extends MVPBaseFragment<GraphicPublishContract.View, GraphicPublishPresenter> implements GraphicPublishContract.View, BaseListener {


    @BindView(R.id.rcv_type)
    RecyclerView rcvType;
    @BindView(R.id.rcv)
    RecyclerView rcv;


    /**
     * Backs typeAdapter. newsType indexes into it, so it must be non-empty before any
     * types.get(newsType).
     */
    List<NewsTypeBean.DataBean.ListBean> types = new ArrayList<>();
    /**
     * Backs newsAdapter. The presenter replaces or appends pages here through the adapter, and its
     * size gives the next page number.
     */
    List<NewsListBean.DataBean.ListBean> news = new ArrayList<>();
    TypeAdapter typeAdapter;
    NewsAdapter newsAdapter;
    /**
     * Index in types of the selected column. TypeAdapter.convert compares each row position to it
     * to pick the highlighted style.
     */
    private int newsType = 0;
    /**
     * Page last requested. loadNewsStart shows the refresh spinner only when this is 1, so
     * load-more requests do not also show the pull-to-refresh indicator.
     */
    private int pageIndex = 1;

    @Override
    protected int getContentRes() {
        return R.layout.activity_graphic_pulish;
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        mActivity.finish();
    }

    @Override
    protected void initView(android.view.View view) {
        // The column strip runs horizontally in portrait and vertically otherwise. This matches
        // TypeAdapter.convert, which colours the tag only outside portrait.
        CenterLinearLayoutManager layout = new CenterLinearLayoutManager(mActivity, CommonUtil.isPortrait() ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false);
        rcvType.setLayoutManager(layout);
        rcvType.setAdapter(typeAdapter = new TypeAdapter(types));
        typeAdapter.setOnItemClickListener((adapter, view1, position) -> {

            layout.smoothScrollToPosition(rcvType, new RecyclerView.State(), position);
            newsType = position;
            // A full refresh rebinds both the previously selected row and the newly selected one,
            // so each shows its new style.
            adapter.notifyDataSetChanged();

            String contentColumn = types.get(newsType).getContentColumn();
            // Set back to 1 before the request so loadNewsStart shows the spinner and the
            // presenter replaces the list instead of appending to it.
            pageIndex = 1;
            mPresenter.GetWebContentList(contentColumn, 1, newsAdapter);
        });

        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.setAdapter(newsAdapter = new NewsAdapter(news));
        newsAdapter.setEmptyView(R.layout.rcv_empty_page, rcv);
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fewer than 20 loaded items means even the first page was short, so nothing more
                // can be fetched. 20 is the Rows size the presenter sends.
                if (news.size() < 20) {
                    newsAdapter.loadMoreEnd();
                } else {

                    String contentColumn = types.get(newsType).getContentColumn();
                    // The next page comes from the loaded count: 40 items gives 40 / 20 + 1 = 3.
                    // pageIndex is assigned inside the call, so loadNewsStart sees a value above 1
                    // and skips the spinner.
                    mPresenter.GetWebContentList(contentColumn, pageIndex = news.size() / 20 + 1, newsAdapter);

                }

            }
        }, rcv);


        newsAdapter.setOnItemClickListener((adapter, view12, position) -> {

            // Posting sticky keeps the item available to subscribers that register after this
            // call, which lets the activity started next pick it up.
            EventBus.getDefault().postSticky(news.get(position));
            startActivity(new Intent(mActivity,NewsInfoActivity.class));
        });

        setBaselistener(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the columns and then, through onComplete, page 1 of the selected
        // column.
        onRefresh();
    }

    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
        mCustomDialog.show();


    }

    @Override
    public void onComplete(String result) {
        mCustomDialog.dismiss();
        // On success, getData().getList() is read directly. An error response only reaches the
        // toast and finish.
        NewsTypeBean newsTypeBean = new MyGson().fromJson(result, NewsTypeBean.class);

        if (newsTypeBean.isIserror()) {
            showToast(newsTypeBean.getErrormsg());
            mActivity.finish();
        } else {
            List<NewsTypeBean.DataBean.ListBean> list = newsTypeBean.getData().getList();
            // An empty column list closes the screen, because types.get below would have nothing
            // to index.
            if (list.size() == 0) {
                showToast("暂无数据");
                mActivity.finish();
            } else {

                // replaceData refills the same list held in types, so the types.get below reads
                // the new columns. newsType is kept from before unless it no longer indexes
                // into them.
                typeAdapter.replaceData(list);
                // Example: with newsType 4 and only 3 columns returned, the selection falls back
                // to 0 and the strip is redrawn so row 0 shows the selected style.
                if (newsType >= types.size()) {
                    newsType = 0;
                    typeAdapter.notifyDataSetChanged();
                }

                String contentColumn = types.get(newsType).getContentColumn();
                pageIndex = 1;
                mPresenter.GetWebContentList(contentColumn, 1, newsAdapter);


            }

        }
    }

    @Override
    public void onError(String e) {
        mCustomDialog.dismiss();
        showToast(e);
    }


    @Override
    public void loadNewsStart(Disposable disposable) {
        mDisposables.add(disposable);
        // Only a first-page load shows the pull-to-refresh spinner.
        if (pageIndex == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadNewsErr(String err) {
        // The presenter passes an empty string after a successful page. That call only stops the
        // spinner, and only a non-empty message becomes a toast.
        if (!TextUtils.isEmpty(err)) {
            showToast(err);
        }

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {

        mPresenter.GetWebContentColumnName();

    }


    class TypeAdapter extends BaseQuickAdapter<NewsTypeBean.DataBean.ListBean, BaseViewHolder> {

        public TypeAdapter(@Nullable List<NewsTypeBean.DataBean.ListBean> data) {
            super(R.layout.item_news_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsTypeBean.DataBean.ListBean item) {
            // The highlight is decided at bind time, so any change to newsType needs a notify call
            // before it shows.
            boolean isCheck = helper.getAdapterPosition() == newsType;
            TextView tvName = helper.getView(R.id.tv_name);
            android.view.View vTag = helper.getView(R.id.tv_tag);
            tvName.setText(item.getContentColumn());
            tvName.setTextAppearance(mContext, isCheck ? R.style.NewsTypeOn : R.style.NewsTypeOff);
            if (!CommonUtil.isPortrait()) {
                vTag.setBackgroundResource(isCheck ? R.color.white : R.color.black_9F9);
            }


        }
    }

    class NewsAdapter extends BaseQuickAdapter<NewsListBean.DataBean.ListBean, BaseViewHolder> {

        public NewsAdapter(@Nullable List<NewsListBean.DataBean.ListBean> data) {
            super(R.layout.item_news, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsListBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_title, item.getContentTitle())
                    .setText(R.id.tv_sj, item.getContentPublishDate());
            ImageView isTj = helper.getView(R.id.iv_tuijan);
            ImageView imageView = helper.getView(R.id.iv_img);
            TextView tvContent = helper.getView(R.id.tv_content);
            // getIsRecommend returns an empty string for a missing flag, so equals always has a
            // string to compare. Only the fixed marker value shows the badge.
            isTj.setVisibility(item.getIsRecommend().equals("是") ? android.view.View.VISIBLE : android.view.View.GONE);

            Spanned spanned = Html.fromHtml(item.getContentDetail());

            tvContent.setText(spanned);


            // getContentImage returns the first http or https address found in the raw field, or
            // an empty string.
            Glide.with(mActivity).load(item.getContentImage()).into(imageView);



        }
    }
}
