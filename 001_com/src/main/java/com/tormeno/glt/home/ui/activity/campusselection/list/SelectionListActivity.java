/*
 * Shows the works entered under an evaluation theme as a grid: a horizontal header list of index
 * names sits above a vertical list whose rows each scroll sideways. initView requests the theme
 * list, getEvaluateThemeList picks the theme named by the "evaluateThemeId" extra (else the first)
 * and requests its works, and getEvaluateWorks pads every work's index values to the header length
 * before filling both adapters. Horizontal scrolling is kept in step both ways: header scrolls
 * move all cached rows through contentScroll, and row scrolls move the header through onScroll.
 * evaluateThemeIndex and evaluateThemeList are shared by every reload, search, click and theme
 * switch, which all check that the list is non-empty first. A Handler loops a robot image and
 * message on timers.
 */
package com.tormeno.glt.home.ui.activity.campusselection.list;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateThemeBean;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.ui.activity.campusselection.detail.SelectionDetailActivity;
import com.tormeno.glt.home.utils.KeyboardUtils;
import com.tormeno.glt.home.widget.ClearEditText;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.SyncHorizontalScrollView;
import com.tormeno.glt.home.widget.pop.PopSelectAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnContentScrollListener lets the content adapter report a row's horizontal offset
 * back here through onScroll.
 */
public class SelectionListActivity extends MVPBaseActivity<SelectionListContract.View, SelectionLIstPresenter> implements SelectionListContract.View, ContentAdapter.OnContentScrollListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sl_empty)
    ShadowLayout slEmpty;
    @BindView(R.id.et_content)
    ClearEditText etContent;
    @BindView(R.id.rv_column_header)
    RecyclerView mRvColumnHeader;
    @BindView(R.id.rv_cell_parent)
    RecyclerView mRvCellParent;
    @BindView(R.id.scroll_view_column_container)
    SyncHorizontalScrollView mSyncHsvColumnContainer;
    @BindView(R.id.ll_select_theme)
    LinearLayout llSelectTheme;
    @BindView(R.id.iv_robot)
    ImageView ivRobot;
    @BindView(R.id.tv_robot_msg)
    TextView tvRobotMsg;

    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private AlphaAnimation alphaAniHide;
    private AlphaAnimation alphaAniShow;

    /**
     * Message codes for mHandler; each handled code posts the next one, so a single SHOW_ROBOT
     * starts an endless cycle.
     */
    public static final int SHOW_ROBOT = 0;
    public static final int HIDE_ROBOT = 1;
    public static final int SHOW_ROBOT_MSG = 2;
    public static final int HIDE_ROBOT_MSG = 3;
    private ColumnHeaderAdapter mColumnAdapter;
    private ContentAdapter contentAdapter;
    private PopSelectAction popSelectAction;
    /**
     * Stays empty until the first theme response, so the size checks elsewhere also ensure
     * evaluateThemeIndex has been set.
     */
    private List<EvaluateThemeBean.DataBean.ListBean> evaluateThemeList = new ArrayList<>();
    /**
     * Index into evaluateThemeList; -1 means no theme has been chosen yet.
     */
    private int evaluateThemeIndex = -1;
    /**
     * Set only by a works response that has at least one entry; item clicks read the clicked work
     * from it by position.
     */
    private EvaluateWorksBean.DataBean evaluateWorksBean;

    /**
     * Cycle: SHOW_ROBOT fades the image in and posts SHOW_ROBOT_MSG at once; the message slides up
     * and HIDE_ROBOT_MSG follows 8 s later; that posts HIDE_ROBOT, which fades the image out and
     * posts SHOW_ROBOT 40 s later. It runs until removeCallbacksAndMessages clears the queue.
     * Returning false also lets the Handler's own handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_ROBOT://显示机器人
                    ivRobot.startAnimation(alphaAniShow);
                    ivRobot.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(SHOW_ROBOT_MSG);
                    break;
                case HIDE_ROBOT://隐藏机器人
                    ivRobot.startAnimation(alphaAniHide);
                    ivRobot.setVisibility(View.GONE);
                    // 40 * 1000 = 40000 ms before the robot appears again.
                    mHandler.sendEmptyMessageDelayed(SHOW_ROBOT, 40 * 1000);
                    break;
                case SHOW_ROBOT_MSG://显示机器人消息
                    tvRobotMsg.startAnimation(showAnimation);
                    tvRobotMsg.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(HIDE_ROBOT_MSG, 8 * 1000);
                    break;
                case HIDE_ROBOT_MSG://隐藏机器人消息
                    mHandler.sendEmptyMessage(HIDE_ROBOT);
                    tvRobotMsg.startAnimation(hideAnimation);
                    tvRobotMsg.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    //动画移动效果
    private void translateAnimation() {
        //移动显示
        showAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.5f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        // Moves the message up from 1.5 of its own height below its place to its place, over 500
        // ms; X is unchanged.
        showAnimation.setRepeatMode(Animation.REVERSE);
        showAnimation.setDuration(500);
        //移动隐藏
        hideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1.5f);
        // The reverse path: slides from its place down by 1.5 of its own height, so the message
        // leaves the way it came.
        hideAnimation.setRepeatMode(Animation.REVERSE);
        hideAnimation.setDuration(500);
    }

    /**
     * One-second fades used for the robot image in the SHOW_ROBOT and HIDE_ROBOT steps.
     */
    private void alphaAnimation() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1.0f);
        fadeInAnimation.setDuration(1000);
        alphaAniShow = fadeInAnimation;

        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        fadeOutAnimation.setDuration(1000);
        alphaAniHide = fadeOutAnimation;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_campus_selection;
    }

    @Override
    public void initView() {
        loadingLayout.setLoadingPage(R.layout.widget_loading_page);
        // The header scrolls horizontally in its own RecyclerView, and its container
        // mSyncHsvColumnContainer is kept in line with the rows.
        mRvColumnHeader.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mColumnAdapter = new ColumnHeaderAdapter();
        mRvColumnHeader.setAdapter(mColumnAdapter);

        mRvCellParent.setLayoutManager(new LinearLayoutManager(this));
        mRvCellParent.setHasFixedSize(true);
        contentAdapter = new ContentAdapter(this);
        mRvCellParent.setAdapter(contentAdapter);
        contentAdapter.setOnContentScrollListener(this);
        // Rows bound during vertical scrolling may not sit at the shared offset, so every vertical
        // move applies the adapter's current X offset to all cached rows again.
        mRvCellParent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                contentScroll(contentAdapter.getOffestX());
            }
        });
        // Header scrolls drive the rows: every cached row is moved to the header's x.
        mSyncHsvColumnContainer.setOnScrollChangeListener(new SyncHorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(SyncHorizontalScrollView view, int x, int y, int oldX, int oldY) {
                contentScroll(x);
            }
        });

        // Clearing the search box hides the keyboard and reloads the current theme's works with an
        // empty name filter.
        etContent.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
                KeyboardUtils.hideSoftInput(etContent);
                etContent.clearFocus();
                if (evaluateThemeList.size() > 0)
                    mPresenter.GetEvaluateWorksList(evaluateThemeList.get(evaluateThemeIndex).getEvaluateThemeID(), "");
            }
        });

        // Opens the detail screen with the clicked work and the current theme's title; nothing
        // happens before the first non-empty works response.
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (evaluateWorksBean != null) {
                    playClickSound();
                    Intent intent = new Intent(mContext, SelectionDetailActivity.class);
                    intent.putExtra("worksBean", evaluateWorksBean.getList().get(position));
                    intent.putExtra("themeName", evaluateThemeList.get(evaluateThemeIndex).getTitle());
                    startActivity(intent);
                }
            }
        });

        //选择一堆评优主题
        popSelectAction = new PopSelectAction(mContext, new PopSelectAction.OnSelectEvaluateThemeListener() {
            // Picking the theme already shown does nothing; any other index updates the title,
            // stores the index and reloads works with no filter.
            @Override
            public void selectEvaluateThemeListener(int Index, EvaluateThemeBean.DataBean.ListBean entity) {
                if (evaluateThemeIndex != Index) {
                    tvTitle.setText(entity.getTitle());
                    evaluateThemeIndex = Index;
                    mPresenter.GetEvaluateWorksList(entity.getEvaluateThemeID(), "");//获取荣誉列表
                }
            }
        });

        // Retries the step that failed: works for the current theme once a theme list exists,
        // otherwise the theme list itself.
        loadingLayout.setOnReloadListener(v -> {
            if (evaluateThemeList.size() > 0)
                mPresenter.GetEvaluateWorksList(evaluateThemeList.get(evaluateThemeIndex).getEvaluateThemeID(), "");//获取荣誉列表
            else
                mPresenter.GetEvaluateThemeList();//获取评优主题列表
        });

        // The page shows the loading view until getEvaluateThemeList or getEvaluateWorks sets
        // Success, or onError sets Error.
        loadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.GetEvaluateThemeList();//获取评优主题列表

        // The animations must exist before mHandler first handles SHOW_ROBOT, which is queued no
        // sooner than 3 s after a works response.
        translateAnimation();
        alphaAnimation();
    }

    @Override
    public void onComplete(String message) {

    }

    @Override
    public void onError(String strErrorMsg) {
        showToast(strErrorMsg);
        // The reload listener re-requests works once a theme list exists, else the theme list.
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    /**
     * 左右同步滚动
     *
     * @param offestX 偏移量
     */
    public void contentScroll(int offestX) {
        // Applies one X offset to every row holder the adapter has cached; the Y is always 0,
        // since rows scroll only sideways.
        List<ContentAdapter.ItemViewHolder> horizontals = contentAdapter.getViewHolderCacheList();
        if (horizontals != null) {
            int size = horizontals.size();
            for (int i = 0; i < size; i++) {
                ContentAdapter.ItemViewHolder viewHolder = horizontals.get(i);
                viewHolder.horItemScrollview.scrollTo(offestX, 0);
            }
        }
    }

    /**
     * 1.获取评优主题列表
     *
     * @param list 系统所有评优主题列表
     */
    @Override
    public void getEvaluateThemeList(List<EvaluateThemeBean.DataBean.ListBean> list) {
        // An empty list changes nothing, so the loading status stays as it was.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Requires the "evaluateThemeId" extra. evaluateThemeIndex falls back to the
                // first theme when no theme with that ID is in the list.
                if (getIntent().getStringExtra("evaluateThemeId").equals(list.get(i).getEvaluateThemeID())) {
                    evaluateThemeIndex = i;
                    break;
                }
            }
            // Example: if the extra matches the third theme, the loop sets the index to 2; if no
            // ID matches, the index stays -1 and is set to 0 here.
            if (evaluateThemeIndex < 0)
                evaluateThemeIndex = 0;
            tvTitle.setText(list.get(evaluateThemeIndex).getTitle());
            evaluateThemeList = list;
            loadingLayout.setStatus(LoadingLayout.Success);
            // The works request and the addNumLock call both use the chosen theme's ID.
            mPresenter.GetEvaluateWorksList(list.get(evaluateThemeIndex).getEvaluateThemeID(), "");//获取荣誉列表
            mPresenter.addNumLock(evaluateThemeList.get(evaluateThemeIndex).getEvaluateThemeID());//浏览数量+1
        }
    }

    /**
     * 2.获取荣誉列表
     *
     * @param Data 所有内容
     */
    @Override
    public void getEvaluateWorks(EvaluateWorksBean.DataBean Data) {
        // Success is set even for an empty result; the empty view then tells the user there is
        // nothing to show.
        loadingLayout.setStatus(LoadingLayout.Success);
        if (Data.getList().size() > 0) {
            slEmpty.setVisibility(View.GONE);
            evaluateWorksBean = Data;
            mColumnAdapter.setNewData(Data.getIndexList());
            // Each work's index values are rebuilt to the header's length. Example: with 3 header
            // indexes, a work with a null indexModel gets 3 empty beans, while a work with values
            // keeps entries 0 to 2, so its list must hold at least 3 entries.
            for (int i = 0; i < Data.getList().size(); i++) {
                EvaluateWorksBean.DataBean.ListBean worksBean = Data.getList().get(i);
                List<EvaluateWorksBean.DataBean.ListBean.IndexModelBean> indexModelInfoList = new ArrayList<>();
                for (int j = 0; j < Data.getIndexList().size(); j++) {
                    if (worksBean.getIndexModel() == null)
                        indexModelInfoList.add(new EvaluateWorksBean.DataBean.ListBean.IndexModelBean());
                    else indexModelInfoList.add(worksBean.getIndexModel().get(j));
                }
                worksBean.setIndexModel(indexModelInfoList);
            }
            contentAdapter.setNewData(Data.getList());

            // The robot cycle starts only while the image is hidden. Pending messages are cleared
            // first so only one cycle runs, and the robot first shows 3 s later.
            if (ivRobot.getVisibility() == View.GONE) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(SHOW_ROBOT, 3 * 1000);
            }
        } else {
            slEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(int offestX) {
        // Row scrolls move the header to the same x, keeping the index names above their cells.
        if (mSyncHsvColumnContainer != null)
            mSyncHsvColumnContainer.scrollTo(offestX, 0);
    }

    /**
     * Single click handler for the theme picker, search and back views.
     */
    @OnClick({R.id.ll_select_theme, R.id.iv_search, R.id.iv_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_select_theme:
                if (evaluateThemeList.size() > 0)
                    popSelectAction.show(llSelectTheme, evaluateThemeList, evaluateThemeIndex);//选择一堆评优主题
                break;
            case R.id.iv_search:
                setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        // A blank name only shows a toast; otherwise the trimmed name is sent as
                        // the filter for the current theme.
                        etContent.requestFocus();
                        KeyboardUtils.hideSoftInput(etContent);
                        if (etContent.getText().toString().trim().length() <= 0) {
                            showToast("姓名不能为空", false);
                        } else {
                            if (evaluateThemeList.size() > 0) {
                                mPresenter.GetEvaluateWorksList(evaluateThemeList.get(evaluateThemeIndex).getEvaluateThemeID(),
                                        etContent.getText().toString().trim());//获取荣誉列表
                            }
                        }
                    }
                });
                break;
            case R.id.iv_back:
                setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back, for example from the detail screen, reloads the current theme's works with
        // an empty name filter.
        if (evaluateThemeList.size() > 0)
            mPresenter.GetEvaluateWorksList(evaluateThemeList.get(evaluateThemeIndex).getEvaluateThemeID(), "");//获取荣誉列表
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the image here means the next non-empty works response passes the GONE check and
        // starts the robot cycle again.
        ivRobot.setVisibility(View.GONE);
        tvRobotMsg.setVisibility(View.GONE);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued robot messages so none run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds each index's content text into the header cell layout, one cell per entry of the works
     * data's index list.
     */
    class ColumnHeaderAdapter extends BaseQuickAdapter<EvaluateWorksBean.DataBean.IndexListBean, BaseViewHolder> {

        public ColumnHeaderAdapter() {
            super(R.layout.listitem_range_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateWorksBean.DataBean.IndexListBean item) {
            helper.setText(R.id.tv_index_name, item.getContent());
        }
    }
}
