/*
 * Runs a horizontal, page-snapping carousel of book reviews that turns itself on a timer. The
 * presenter's result arrives in loadAllBookReview, which fills the adapter and starts the timer;
 * WeakHandler then advances index one page per tick and reschedules through changeView. Manual
 * swipes also call changeView and reset index to the first visible item, so the next tick
 * continues from the page on screen. An empty result or any error shows a toast and closes the
 * host activity, as does tapping an item or the loading layout.
 */
package com.tormeno.glt.home.ui.activity.bookreview;

import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.PagerSnapHelper;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 书评轮播
 */
public class BookReviewFragment extends MVPBaseFragment<BookReviewContract.View, BookReviewPresenter> implements BookReviewContract.View {


    Adadter adadter;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * The adapter is built over this same list, and the handler's wrap check reads its size, so it
     * must stay the list the adapter shows.
     */
    List<BookReviewBean.DataBean.ListBean> listBeanList=new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_recommend;
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * alive.
     */
    WeakHandler handler = new WeakHandler(this);

    static class WeakHandler extends Handler {
        private WeakReference<BookReviewFragment> weakFragment;

        public WeakHandler(BookReviewFragment fragment) {
            weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != weakFragment && null != weakFragment.get()) {
                BookReviewFragment fragment = weakFragment.get();
                // rcv becomes null once the view binding is cleared; the queue is emptied so no
                // further ticks run.
                if (fragment.rcv == null) {
                    removeCallbacksAndMessages(null);
                    return;
                }
                fragment.index++;
                // Example with 3 items: index 2 becomes 3, which is not below 3, so it wraps to 0
                // and jumps there without animation; otherwise it scrolls smoothly one page on.
                if (fragment.index >= fragment.listBeanList.size()) {
                   fragment. index = 0;
                    fragment.rcv.scrollToPosition(fragment.index);
                } else {
                    fragment.rcv.smoothScrollToPosition(fragment.index);
                }
                // Each tick schedules the next one, which keeps the carousel turning.
                fragment.changeView();
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler does not fire after the fragment is gone.
        handler.removeMessages(0);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView(android.view.View view) {
        initTitle("");
        loadingLayout.setOnClickListener(view1 -> mActivity.finish());
        loadingLayout.setStatus(LoadingLayout.Loading);
        loadingLayout.setOnReloadListener(v -> mPresenter.GetBookEvaluation());
        rcv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Clears the RecyclerView's fling listener before the snap helper is attached.
        rcv.setOnFlingListener(null);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rcv);
        rcv.setAdapter(adadter = new Adadter(listBeanList));
        adadter.setOnItemChildClickListener((adapter, view1, position) -> mActivity.finish());
        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including a user swipe, restarts the delay, so the page
                // does not turn right after a swipe.
                changeView();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    index = linearManager.findFirstVisibleItemPosition();
                    MyLogger.jLog().i("第一个可见" + index);
                }
            }
        });
        adadter.setOnItemClickListener((adapter, view1, position) -> mActivity.finish());
        mPresenter.GetBookEvaluation();
    }

    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void loadAllBookReview(List<BookReviewBean.DataBean.ListBean> listBeans) {
        // Expects a non-null list; an empty one closes the screen with a toast and no blank
        // carousel is shown.
        if (listBeans.size() == 0) {
            showToast("暂无书评");
            mActivity.finish();
            return;
        }

        adadter.replaceData(listBeans);
        // Reads the size of the shared list after replaceData; the timer starts only with two or
        // more reviews, so a single review stays still.
        if (listBeanList.size() > 1) {
            changeView();
        }
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    private void changeView() {
        handler.removeMessages(0);
        // Only one tick is pending at a time, since the previous one is removed first; the stored
        // time is multiplied into milliseconds, so 5 gives 5000 ms.
        handler.sendEmptyMessageDelayed(0, SpUtils.getScreenSaverChangeTime() * 1000);
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
        mActivity.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ticks stop while this hint says hidden and restart when it says visible.
        if (!isVisibleToUser) {
            handler.removeCallbacksAndMessages(null);
        } else {
            changeView();
        }
    }

    /**
     * Position of the current page; written by the handler on each tick and by the scroll listener
     * from the first visible item.
     */
    private int index;

    class Adadter extends BaseMultiItemQuickAdapter<BookReviewBean.DataBean.ListBean, BaseViewHolder> {


        Adadter(List<BookReviewBean.DataBean.ListBean> data) {
            super(data);
            // Types 0 and 1 share one layout, so about half of the random draws use it.
            addItemType(BookReviewBean.DataBean.ListBean.Style1, R.layout.item_book_review1);
            addItemType(BookReviewBean.DataBean.ListBean.Style2, R.layout.item_book_review1);
            addItemType(BookReviewBean.DataBean.ListBean.Style3, R.layout.item_book_review3);
            addItemType(BookReviewBean.DataBean.ListBean.Style3 + 1, R.layout.item_book_review4);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookReviewBean.DataBean.ListBean item) {

            changeEnTxt(helper.itemView);
            Glide.with(mActivity).load(item.getPhoto()).apply(new RequestOptions().error(R.drawable.icon_mrtx)).into((ImageView) helper.getView(R.id.iv_tx));
            TextView tvContext = helper.getView(R.id.tv_context);
            // Lets long review text scroll inside its own TextView.
            tvContext.setMovementMethod(ScrollingMovementMethod.getInstance());
            helper
                    .setText(R.id.tv_name, item.getUserName())
                    .setText(R.id.tv_class, item.getDepartmentName())
                    .setText(R.id.tv_time, item.getCreateDate())
                    .setText(R.id.tv_count, item.getPraiseCount())
                    .setText(R.id.tv_book_name, item.getBookName())
                    .setText(R.id.tv_context, item.getPublishContent())
                    .setVisible(R.id.ll_type, "精选".equals(item.getClassifyName()))
            ;

        }

    }


}
