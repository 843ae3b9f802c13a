/*
 * Shows one evaluation theme passed in the intent extra "evaluateBean": its background, date
 * range, join count, title, ended or running status, and a horizontally paged grid of its entered
 * works loaded from the server. initView checks the bean, sets up the paging RecyclerView and
 * PagingScrollHelper, starts GetEvaluateWorksList and fills the header views. On a successful
 * response, initIndicator sizes the page indicator and, when there is more than one page, starts a
 * Handler loop that keeps advancing the pages until onDestroy clears it. Tapping a work opens
 * SelectionDetailActivity, and the join button opens SelectionListActivity1 for the theme.
 */
package com.tormeno.glt.home.ui.activity.campusselection.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateThemeBean;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.ui.activity.campusselection.detail.SelectionDetailActivity;
import com.tormeno.glt.home.ui.activity.campusselection.list.SelectionListActivity1;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.GridSpacingItemDecoration;
import com.tormeno.glt.home.widget.pageRecyelerView.EvaluatePageIndicatorView;
import com.tormeno.glt.home.widget.pageRecyelerView.HorizontalPageLayoutManager;
import com.tormeno.glt.home.widget.pageRecyelerView.PagingScrollHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;

public class EvaluateDetailActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_join_num)
    TextView tvJoinNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_end_status)
    TextView tvEndStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_join_evaluate)
    TextView tvJoinEvaluate;
    @BindView(R.id.indicator)
    EvaluatePageIndicatorView indicator;
    /**
     * Created and attached in initView; its data is replaced only in the works request's
     * onSuccess.
     */
    private WorksAdapter worksAdapter;
    /**
     * Read from the intent in initView, which finishes the screen when it is null, so the other
     * methods assume it is set.
     */
    private EvaluateThemeBean.DataBean.ListBean evaluateBean;

    /**
     * Snaps the grid to whole pages and supplies the page count that the auto-scroll handler wraps
     * on.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Last page reported by the scroll helper, so auto-scrolling continues from wherever a manual
     * swipe left the grid.
     */
    private int scrollIndex = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_evaluate_detail;
    }

    @Override
    public void initView() {
        evaluateBean = getIntent().getParcelableExtra("evaluateBean");
        if (evaluateBean == null) {
            showToast("数据错误");
            finish();
            return;
        }
        recyclerView.setAdapter(worksAdapter = new WorksAdapter());
        // One row with 3 columns in portrait or 5 in landscape; initIndicator divides by the same
        // numbers, so the two must change together.
        recyclerView.setLayoutManager(new HorizontalPageLayoutManager(1, isPortrait() ? 3 : 5));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                isPortrait() ? 3 : 5, SizeUtils.dp2px(15), isPortrait()));
        scrollHelper.setUpRecycleView(recyclerView);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                scrollIndex = index;
                if (indicator != null) {
                    indicator.setSelectedPage(index);
                }
            }
        });
        scrollHelper.setDuration(800);
        scrollHelper.updateLayoutManger();

        worksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap on a position that has no item, since the lambda later
                // passes that item to the next screen.
                if (worksAdapter.getItem(position) == null) return;
                // Navigation runs only after the click animation ends.
                setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        Intent intent = new Intent(mContext, SelectionDetailActivity.class);
                        intent.putExtra("worksBean", worksAdapter.getItem(position));
                        startActivity(intent);
                    }
                });
            }
        });

        // An empty search key asks for the theme's works unfiltered.
        GetEvaluateWorksList(evaluateBean.getEvaluateThemeID(), "");

        Glide.with(mContext).load(evaluateBean.getBgImg()).into(ivBg);
        tvDetail.setText(evaluateBean.getDetails());
        // Keeps the text before the first space and swaps dashes for dots, so a value shaped like
        // yyyy-MM-dd HH:mm:ss shows as yyyy.MM.dd.
        String start = evaluateBean.getStartTime().split(" ")[0].replace("-", ".");
        String end = evaluateBean.getEndTime().split(" ")[0].replace("-", ".");
        tvTime.setText(start + "-" + end);
        tvJoinNum.setText(evaluateBean.getJoinCount() + "人");
        tvTitle.setText(evaluateBean.getTitle());

        // The theme counts as ended once the current time passes its end time; the two labels get
        // opposite visibilities from the same test.
        tvEndStatus.setVisibility(System.currentTimeMillis() > DateUtils.getDateTime(evaluateBean.getEndTime()) ?
                View.VISIBLE : View.GONE);
        tvStatus.setVisibility(System.currentTimeMillis() > DateUtils.getDateTime(evaluateBean.getEndTime()) ?
                View.GONE : View.VISIBLE);
        // Relies on the visibility just set, so an ended theme's button reads as viewing instead
        // of joining.
        if (tvEndStatus.getVisibility() == View.VISIBLE) {
            tvJoinEvaluate.setText("查看评选");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_join_evaluate})
    public void onViewClicked(View view) {
        setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
            @Override
            public void click() {
                switch (view.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.tv_join_evaluate:
                        Intent intent = new Intent(mContext, SelectionListActivity1.class);
                        intent.putExtra("evaluateThemeId", evaluateBean.getEvaluateThemeID());
                        intent.putExtra("evaluateThemeName", evaluateBean.getTitle());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Always asks for page 1 with up to 1000 rows, so a single request loads the whole grid and no
     * later pages are fetched.
     */
    public void GetEvaluateWorksList(String EvaluateThemeID, String SearchKey) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("EvaluateThemeID", EvaluateThemeID);
        jsonObject.put("SearchKey", SearchKey);
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 1000);
        RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/EvaluateTheme/GetEvaluateWorksList")
                .converter(new StringConvert())
                .upRequestBody(requestBody)
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable disposable) {
                        // Tracked in the base class's mDisposables alongside the screen's other
                        // subscriptions.
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(String data) {
                        EvaluateWorksBean evaluateWorksBean = new Gson().fromJson(data, EvaluateWorksBean.class);
                        // A parsed response whose success flag is false shows the server message
                        // and leaves the grid and indicator untouched.
                        if (!evaluateWorksBean.isSuccess()) {
                            showToast(evaluateWorksBean.getMsg());
                            return;
                        }
                        // The indicator is sized from the full list before the adapter receives
                        // it.
                        initIndicator(evaluateWorksBean.getData().getList().size());
                        worksAdapter.setNewData(evaluateWorksBean.getData().getList());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }

    //参赛作品
    class WorksAdapter extends BaseQuickAdapter<EvaluateWorksBean.DataBean.ListBean, BaseViewHolder> {
        WorksAdapter() {
            super(R.layout.item_join_works);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateWorksBean.DataBean.ListBean item) {
            // Skips binding once the activity is destroyed; images load through the application
            // context, and an empty URL is passed on as "".
            if (isDestroyed()) return;
            helper.setText(R.id.tv_works_name, item.getEvaluateFileName())
                    .setText(R.id.tv_user_name, item.getUserName())
                    .setText(R.id.tv_grade_name, item.getGradeName());
            Glide.with(MyApp.getAppContext())
                    .load(TextUtils.isEmpty(item.getEvaluateFileUrl()) ? "" : item.getEvaluateFileUrl())
                    .into((ImageView) helper.getView(R.id.iv_bg));
        }
    }

    /**
     * Each message scrolls to the next page, wrapping to page 0 from the last one, then schedules
     * itself again 6000 ms later, so the loop runs until onDestroy removes its messages. With 3
     * pages and scrollIndex 2, the test 2 >= 3 - 1 holds and the grid jumps to page 0.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            scrollHelper.scrollToPosition(scrollIndex >= scrollHelper.getPageCount() - 1 ?
                    0 : scrollIndex + 1);
            mHandler.sendEmptyMessageDelayed(0, 6000);
            return false;
        }
    });

    public void initIndicator(int size) {
        // With zero or one work the indicator is not set up and no auto-scroll starts.
        if (size > 1) {
            if (isPortrait()) {
                // Ceiling division by the column count: 7 works give 7 / 3 = 2 plus 1 for the
                // remainder, 3 pages in portrait, and 7 / 5 = 1 plus 1, 2 pages in landscape.
                indicator.initIndicator(size / 3 + (
                        size % 3 == 0 ? 0 : 1), 0);
            } else {
                indicator.initIndicator(size / 5 + (
                        size % 5 == 0 ? 0 : 1), 0);
            }
            // The first automatic page turn comes after 5000 ms, and only when there is more than
            // one page to move between.
            if (indicator.getCount() > 1) {
                mHandler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message so the self-rescheduling loop stops touching the scroll
        // helper after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
