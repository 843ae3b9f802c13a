/*
 * Loads the recommended items in one request and shows each as a full-width page in a horizontal
 * RecyclerView with a snap helper. After loading, the pages advance on their own every 10 seconds.
 * changeView restarts that countdown on each scroll-state change and after each advance.
 * WeakHandler performs each step by moving index forward and wrapping to 0 at the end. The scroll
 * listener and the handler share index: the listener sets it to the first visible page, and the
 * handler steps it. loadingLayout shows the Loading, Success or Error state and calls loadData
 * again on reload.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.PagerSnapHelper;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.OnClickATagListener;

public class RecommendNewsFragment extends BaseFragment {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Backs the adapter. The handler wraps index against this list's size.
     */
    private List<NewsListBean.DataBean.ListBean> listBeanList=new ArrayList<>();
    Adapter adapter;

    @Override
    protected int getContentRes() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initView(View view) {
        loadingLayout.setStatus(LoadingLayout.Loading);
        loadingLayout.setOnReloadListener(v -> {
            loadData();
        });
        rcv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rcv.setOnFlingListener(null);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rcv);

        rcv.setAdapter(adapter = new Adapter(listBeanList));
        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change, including the user dragging, restarts the 10-second
                // countdown. Auto-advance therefore waits until the pager has been left alone.
                changeView();

                RecyclerView.LayoutManager layoutManager =  recyclerView.getLayoutManager();
                if(layoutManager instanceof  LinearLayoutManager){
                    LinearLayoutManager linearManager=(LinearLayoutManager)layoutManager;
                  // Keeps index in line with the page the user landed on, so the next automatic
                  // step goes on from there. A result of -1 with no visible item becomes 0 after
                  // the handler's increment.
                  index=  linearManager.findFirstVisibleItemPosition();
                  MyLogger.jLog().i("第一个可见"+index);
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // ll_back is the only child registered for clicks in convert, so any child click here
            // closes the screen.
            mActivity.finish();
        });

        loadData();
    }

    /**
     * Holds the fragment only weakly, so a pending delayed message does not keep it reachable.
     */
    WeakHandler handler=new WeakHandler(this);

    /**
     * Position of the current page, written by the scroll listener and by WeakHandler.
     */
    private int index;

    private void changeView() {
        // Removing pending messages first keeps at most one timer queued. Repeated calls reset the
        // countdown instead of stacking extra advances.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 10000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending messages so no advance runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    private void loadData(){
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()+"micro/dc/book/GetRecommendWebContentDetail")
         .params("IsRecommend","是")
         .converter(new StringConvert())
         .adapt(new ObservableResponse<>())
         .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
         .compose(Transform.switchSchedulers())
         .subscribe(new CommonObserver<String>() {
             @Override
             public void onStart(Disposable disposable) {
                mDisposables.add(disposable);
                loadingLayout.setStatus(LoadingLayout.Loading);
             }

             @Override
             public void onSuccess(String result) {

                 NewsListBean newsListBean = new MyGson().fromJson(result, NewsListBean.class);
                 if(newsListBean.isIserror()){

                     showToast(newsListBean.getErrormsg());
                     loadingLayout.setStatus(LoadingLayout.Error);
                 }else {

                     List<NewsListBean.DataBean.ListBean> list = newsListBean.getData().getList();
                     adapter.replaceData(list);
                     loadingLayout.setStatus(LoadingLayout.Success);
                     // Auto-advance starts only with at least two items, since a single page has
                     // nothing to rotate to.
                     if(list.size()>1){
                         changeView();
                     }
                 }

             }

             @Override
             public void onError(String e) {
                 showToast(e);
                 loadingLayout.setStatus(LoadingLayout.Error);
             }
         });
    }
    class Adapter extends BaseQuickAdapter<NewsListBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(@Nullable List<NewsListBean.DataBean.ListBean> data) {
            // Each row uses the full detail layout, so every page shows a whole article.
            super(R.layout.activity_news_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsListBean.DataBean.ListBean newsInfo) {

            ImageView ivTuijan = helper.getView(R.id.iv_tuijan);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvSj = helper.getView(R.id.tv_sj);
            ImageView htmlImg = helper.getView(R.id.html_img);
            CardView cardImg = helper.getView(R.id.card_img);
           TextView tvTjly = helper.getView(R.id.tv_tjly);
           LinearLayout llTjly = helper.getView(R.id.ll_tjly);
            HtmlTextView htmlContent = helper.getView(R.id.html_content);


            ivTuijan.setVisibility(newsInfo.getIsRecommend().equals("是")?View.VISIBLE:View.GONE);
            tvTitle.setText(Html.fromHtml(newsInfo.getContentTitle()));
            tvSj.setText(newsInfo.getContentPublishDate());
            // An empty image address hides the card instead of leaving an empty frame.
            if(TextUtils.isEmpty(newsInfo. getContentImage())){

                cardImg.setVisibility(View.GONE);

            }else {

                cardImg.setVisibility(View.VISIBLE);
                Glide.with(mActivity)
                 .load( newsInfo. getContentImage())
                 .into(htmlImg);
            }

            if(TextUtils.isEmpty(newsInfo.getRecommendMemo())){
                llTjly.setVisibility(View.GONE);
            }else {

                llTjly.setVisibility(View.VISIBLE);

                tvTjly.setText(Html.fromHtml(newsInfo.getRecommendMemo()));
            }


            // HtmlHttpImageGetter loads the images referenced in the HTML into this text view.
            htmlContent.setHtml(newsInfo.getContentDetail(), new HtmlHttpImageGetter(htmlContent));
            htmlContent.setOnClickATagListener(new OnClickATagListener() {
                @Override
                public boolean onClick(View widget, String spannedText, String href) {
                    // Returning true reports the link click as handled by this listener, which
                    // itself does nothing.
                    return true;
                }
            });

            // Registers ll_back so its clicks reach the child-click listener set in initView.
            helper.addOnClickListener(R.id.ll_back);
        }
    }

    static class WeakHandler extends Handler {

        private WeakReference<RecommendNewsFragment> weakFragment;


        public WeakHandler(RecommendNewsFragment fragment) {
            weakFragment=new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The fragment may already be collected, in which case the message is dropped and no
            // new one is scheduled.
            if (weakFragment!=null&&weakFragment.get()!=null){
                RecommendNewsFragment fragment = weakFragment.get();
                // A null rcv means the views are gone, so the handler stops its own chain instead
                // of rescheduling.
                if(fragment.rcv==null){
                    fragment.handler.removeCallbacksAndMessages(null);
                    return;
                }


                // Example: with 3 items and index 2, the step gives 3, which wraps to 0 and jumps
                // back to the start without animation. Otherwise it smooth-scrolls one page ahead.
                fragment. index++;
                if(fragment.index >=fragment.listBeanList.size()){
                    fragment.index =0;
                    fragment.rcv.scrollToPosition(fragment.index );

                }else {
                    fragment.rcv.smoothScrollToPosition(fragment.index );

                }

                // Rebinds the page being moved to.
                fragment.adapter.notifyItemChanged(fragment.index);
                // Schedules the next advance in 10 seconds. The loop continues until destroy
                // clears the messages or rcv is null.
                fragment.changeView();
            }
            super.handleMessage(msg);
        }
    }
}
