/*
 * Shows recommended books as a horizontal carousel that snaps one page at a time and advances
 * itself on a timer. initView sets up the list and asks the presenter for recommendations.
 * onComplete fills the adapter and arms the timer through changeView. Each tick of WeakHandler
 * moves index to the next page, wrapping to the first, and re-arms the timer. A manual swipe
 * re-arms the timer too and syncs index to the visible page. Binding a page whose holdings are
 * empty asks the presenter for them, and loadLib stores the answer on that page and rebinds it.
 * Tapping a page or its back area closes the activity.
 */
package com.tormeno.glt.home.ui.activity.recommendbook;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonSyntaxException;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.booksearch.LibBean;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.PagerSnapHelper;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendBookFragment extends MVPBaseFragment<RecommendBookContract.View, RecommendBookPresenter> implements RecommendBookContract.View {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * The adapter is built on this list, and the fragment reads its size and items after
     * replaceData to count and reach the loaded books.
     */
    List<RecommendBookBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    Adadter adadter;
    WeakHandler handler = new WeakHandler(this);
    /**
     * Position of the current page, advanced by the handler and reset from the scroll listener
     * after a swipe.
     */
    private int index;

    @Override
    protected int getContentRes() {
        return R.layout.activity_recommend;
    }

    /**
     * Holds the fragment only weakly, so a queued delayed message does not keep it reachable.
     */
    static class WeakHandler extends Handler {
        private WeakReference<RecommendBookFragment> weakFragment;

        public WeakHandler(RecommendBookFragment fragment) {
            weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakFragment != null && weakFragment.get() != null) {
                RecommendBookFragment fragment = weakFragment.get();
                // A null rcv means the views are unbound, so pending ticks are dropped and the
                // chain stops here.
                if (fragment.rcv == null) {
                    removeCallbacksAndMessages(null);
                    return;
                }
                fragment.index++;
                // With 3 books, index 2 becomes 3, which is not below 3, so it wraps to 0 and
                // jumps without animation; otherwise the move to the next page is smooth.
                if (fragment.index >= fragment.listBeanList.size()) {
                    fragment.index = 0;
                    fragment.rcv.scrollToPosition(fragment.index);// 切换到第一个推荐图书
                }else {
                    fragment.rcv.smoothScrollToPosition(fragment.index);
                }
                // Queues the next tick, so the carousel keeps advancing until the messages are
                // removed.
                fragment.changeView();
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending ticks so none runs against a destroyed fragment.
        handler.removeMessages(0);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView(android.view.View view) {
        initTitle("");
        // A tap on the loading layout closes the activity, while its reload action repeats the
        // request.
        loadingLayout.setOnClickListener(v -> mActivity.finish());
        loadingLayout.setStatus(LoadingLayout.Loading);
        loadingLayout.setOnReloadListener(v -> mPresenter.GetRecommendBook());

        rcv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Cleared first, so the snap helper attached next is the only fling handler.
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
                // After a swipe settles, the countdown restarts from that moment and index follows
                // the page the user landed on, so the next tick advances from there.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    changeView();

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        // 第一个可见的ITEM
                        index = linearManager
                                .findFirstVisibleItemPosition();
                        MyLogger.jLog().i("第一个可见" + index);
                    }
                }
            }
        });

        adadter.setOnItemClickListener((adapter, view1, position) -> mActivity.finish());
        // getLibList is reached through the concrete presenter type, since the contract does not
        // declare it.
        mPresenter.GetRecommendBook();
    }


    @Override
    public void onStart(Disposable disposable) {
        // Both presenter requests report their Disposable here.
        mDisposables.add(disposable);
    }

    /**
     * A server error or a zero total closes the screen with a toast. Malformed JSON sets Error
     * and keeps the screen open.
     */
    @Override
    public void onComplete(String response) {
        try {
            RecommendBookBean recommendBookBean = new MyGson().fromJson(response, RecommendBookBean.class);
            if (recommendBookBean.isIserror()) {
                showToast(recommendBookBean.getErrormsg());
                mActivity.finish();
                return;
            }
            if (recommendBookBean.getData().getCount() == 0) {
                showToast("暂无推荐数据");
                mActivity.finish();
                return;
            }
            // Replaces the shown books with this response; the total was checked above, not the
            // list length.
            adadter.replaceData(recommendBookBean.getData().getList());

            // The timer starts only with two or more books, so a single book stays still.
            if (listBeanList.size() > 1) {
                changeView();
            }

            loadingLayout.setStatus(LoadingLayout.Success);
        } catch (JsonSyntaxException e) {
            loadingLayout.setStatus(LoadingLayout.Error);
            e.printStackTrace();
        }
    }

    private void changeView() {
        handler.removeMessages(0);
        // Removing first keeps at most one tick queued; the setting is in seconds, so a value of 5
        // gives a 5000 ms delay.
        handler.sendEmptyMessageDelayed(0, SpUtils.getScreenSaverChangeTime() * 1000);
    }

    @Override
    public void onError(String errorMsg) {
        // The presenter passes a fixed message, but any request failure simply closes the screen.
        mActivity.finish();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hidden means no ticks; becoming visible restarts the countdown, whatever the number of
        // books.
        if (!isVisibleToUser) {
            handler.removeCallbacksAndMessages(null);
        } else {
            changeView();
        }
    }

    @Override
    public void loadLib(String string, int index) {
        LibBean libBean = new MyGson().fromJson(string, LibBean.class);
        // Error responses and empty results leave the page untouched, so its holdings stay empty
        // and the next bind of that page requests them again.
        if (libBean.isIserror()) {
            return;
        }
        if (libBean.getData().getCount() == 0) {
            return;
        }
        // index is the adapter position captured when the page was bound; rebinding finds libs
        // non-empty and sends no further request.
        listBeanList.get(index).setLibs(libBean.getData().getList());
        adadter.notifyItemChanged(index);
    }

    @Override
    public void loadLibErr(String string) {

    }

    static class LibAdapter extends BaseQuickAdapter<LibBean.DataBean.ListBean, BaseViewHolder> {

        LibAdapter(List<LibBean.DataBean.ListBean> data) {
            super(R.layout.item_tstj_gcxx, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LibBean.DataBean.ListBean item) {
            int itemCircState = item.getItemCircState();
            // State 1 gets the first label in green; state 2 gets the second label and any other
            // value the third, both in red.
            helper.setText(R.id.tv_state, ServiceTxtUtil.getEnText(itemCircState == 1 ? "在馆" : (itemCircState == 2 ? "借出" : "领用")))
                    .setTextColor(R.id.tv_state, Color.parseColor(itemCircState == 1 ? "#00AD45" : "#FF0000"))
                    .setText(R.id.tv_gcjh, item.getItemLocationName())
                    .setText(R.id.tv_ssh, item.getCableNumber())
                    .setText(R.id.tv_tmh, item.getItemBarcode())
                    .setText(R.id.tv_rksj, item.getItemStorageDate());
        }

    }

    class Adadter extends BaseQuickAdapter<RecommendBookBean.DataBean.ListBean, BaseViewHolder> {

        Adadter(List<RecommendBookBean.DataBean.ListBean> data) {
            super(R.layout.item_recommend_book, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendBookBean.DataBean.ListBean item) {
            changeEnTxt(helper.itemView);
            RecyclerView gcxx = helper.getView(R.id.rcv_gcxx);
            // Each bind builds a fresh layout manager and adapter for the nested holdings list,
            // over the book's own libs list.
            LinearLayoutManager layout = new LinearLayoutManager(mContext);
            gcxx.setLayoutManager(layout);
            LibAdapter adapter = new LibAdapter(item.getLibs());
            gcxx.setAdapter(adapter);
            if (item.getLibs().size() == 0) {
                // Holdings are fetched lazily, once per page until some arrive, and the position
                // sent here comes back to loadLib.
                mPresenter.getLibList(item.getItemCatalogueID(), helper.getAdapterPosition());
            }

            Glide.with(mActivity).load(item.getItemImg()).into((ImageView) helper.getView(R.id.iv_book));
            // The ll_back click goes to the item-child listener set in initView, which finishes
            // the activity.
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_cbs, ServiceTxtUtil.getEnText("出版社") + "：" + item.getItemProducer())
                    .setText(R.id.tv_cbrq, ServiceTxtUtil.getEnText("出版日期") + "：" + item.getItemProductionDate())
                    .setText(R.id.tv_zuozhe, ServiceTxtUtil.getEnText("作者") + "：" + item.getItemDesigner())
                    .setText(R.id.tv_zzjs, item.getItemAuthorIntroduction())
                    .setText(R.id.tv_tjly, item.getItemWingsView())
                    .setText(R.id.tv_sjrq, ServiceTxtUtil.getEnText("上架日期") + "：" + item.getItemOpeningDate())
                    .addOnClickListener(R.id.ll_back);

        }

    }

}
