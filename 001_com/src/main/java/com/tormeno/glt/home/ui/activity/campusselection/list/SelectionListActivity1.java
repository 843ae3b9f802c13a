/*
 * Runs the works-list screen for school evaluation themes. initView shows the loading page and
 * asks the presenter for themes. getEvaluateThemeList picks the theme, sets the title and requests
 * its works. getEvaluateWorks fills the adapter and starts the robot animation loop in mHandler.
 * Search, clear, retry, restart and the theme popup all request works again for the stored
 * evaluateThemeID, so that field together with evaluateThemeIndex and evaluateWorksBean is the
 * state every path shares. Item taps open SelectionDetailActivity with the tapped work, the
 * response's index list and the theme name.
 */
package com.tormeno.glt.home.ui.activity.campusselection.list;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateThemeBean;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.ui.activity.campusselection.detail.SelectionDetailActivity;
import com.tormeno.glt.home.utils.KeyboardUtils;
import com.tormeno.glt.home.widget.ClearEditText;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.pop.PopSelectAction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * List screen for one evaluation theme's works. Themes load first, then the theme passed as
 * evaluateThemeId (else the one at index 0) drives the first works request, and the theme popup
 * switches between themes.
 */
public class SelectionListActivity1 extends MVPBaseActivity<SelectionListContract.View, SelectionLIstPresenter> implements SelectionListContract.View {

    /**
     * The view fields below are assigned by SelectionListActivity1_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    ClearEditText etContent;
    @BindView(R.id.rv_works)
    RecyclerView rvWorks;
    @BindView(R.id.ll_select_theme)
    LinearLayout llSelectTheme;

    @BindView(R.id.iv_robot)
    ImageView ivRobot;
    @BindView(R.id.tv_robot_msg)
    TextView tvRobotMsg;
    /**
     * Created at the end of initView; onClickView only shows it once themes exist.
     */
    private PopSelectAction popSelectAction;
    /**
     * Stays empty until the first theme response arrives; while it is empty the theme selector
     * does nothing.
     */
    private List<EvaluateThemeBean.DataBean.ListBean> evaluateThemeList = new ArrayList<>();
    /**
     * Index into evaluateThemeList of the shown theme. It starts at 0 and moves to the passed
     * theme when the themes load.
     */
    private int evaluateThemeIndex = 0;
    /**
     * Null until themes load. The reload listener checks this to decide whether to retry the theme
     * request or the works request.
     */
    private String evaluateThemeID;
    private MyAdapter myAdapter;
    /**
     * Holds the last works response that had at least one item; item taps index into its list by
     * adapter position.
     */
    private EvaluateWorksBean.DataBean evaluateWorksBean;
    private String evaluateThemeName;
    // Cycles the robot image and its message bubble in and out
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // One full cycle runs SHOW_ROBOT, then SHOW_ROBOT_MSG at once, then HIDE_ROBOT_MSG
            // 8000 ms later, then HIDE_ROBOT at once, then SHOW_ROBOT again 40000 ms later. The
            // message is on screen for about 8 s of every 48 s, and the loop continues until
            // removeCallbacksAndMessages clears it.
            switch (msg.what) {
                case SHOW_ROBOT:
                    ivRobot.startAnimation(alphaAniShow);
                    ivRobot.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(SHOW_ROBOT_MSG);
                    break;
                case HIDE_ROBOT:
                    ivRobot.startAnimation(alphaAniHide);
                    ivRobot.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(SHOW_ROBOT, 40000);
                    break;
                case SHOW_ROBOT_MSG:
                    tvRobotMsg.startAnimation(showAnimation);
                    tvRobotMsg.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(HIDE_ROBOT_MSG, 8000);
                    break;
                case HIDE_ROBOT_MSG:
                    mHandler.sendEmptyMessage(HIDE_ROBOT);
                    tvRobotMsg.startAnimation(hideAnimation);
                    tvRobotMsg.setVisibility(View.GONE);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; on this plain Handler that
            // method does nothing.
            return false;
        }
    });

    /**
     * what codes for the mHandler messages; each case above schedules the next one.
     */
    public static final int SHOW_ROBOT = 0;
    public static final int HIDE_ROBOT = 1;
    public static final int SHOW_ROBOT_MSG = 2;
    public static final int HIDE_ROBOT_MSG = 3;
    /**
     * Built in initView by translateAnimation and alphaAnimation; mHandler uses them only after
     * works have loaded, so they already exist by then.
     */
    private TranslateAnimation hideAnimation;
    private TranslateAnimation showAnimation;
    private AlphaAnimation alphaAniShow;
    private AlphaAnimation alphaAniHide;

    @Override
    public int getContentView() {
        return R.layout.activity_campus_selection1;
    }


    @Override
    public void initView() {

        // loadingLayout and mCustomDialog are not declared here and come through MVPBaseActivity.
        loadingLayout.setLoadingPage(R.layout.evaluate_widget_loading_page);
        myAdapter = new MyAdapter();
        rvWorks.setAdapter(myAdapter);
        // Shown whenever setNewData supplies an empty list, for example a search with no match.
        myAdapter.setEmptyView(R.layout.rcv_empty_works, rvWorks);

        // Clearing the search box goes back to the unfiltered list; an empty fileName means no
        // name filter.
        etContent.setOnClearClickListener(() -> {
            KeyboardUtils.hideSoftInput(etContent);
            etContent.clearFocus();
            mPresenter.GetEvaluateWorksList(evaluateThemeID, "");
        });

        // If the theme request failed, evaluateThemeID is still empty, so a retry must fetch
        // themes again instead of works.
        loadingLayout.setOnReloadListener((v) -> {
            if (TextUtils.isEmpty(evaluateThemeID)) {
                mPresenter.GetEvaluateThemeList();
            } else {
                mPresenter.GetEvaluateWorksList(evaluateThemeID, "");
            }
        });

        // The page stays in Loading until a callback switches it to Success or Error.
        loadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.GetEvaluateThemeList();

        translateAnimation();
        alphaAnimation();

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        // Null until a non-empty works list has arrived, so taps before then are
                        // ignored.
                        if (evaluateWorksBean != null) {
                            playClickSound();
                            Intent intent = new Intent(mContext, SelectionDetailActivity.class);
                            intent.putExtra("worksBean", evaluateWorksBean.getList().get(position));
                            // The cast only works if getIndexList returns an ArrayList at runtime.
                            intent.putParcelableArrayListExtra("indexBean", (ArrayList<? extends Parcelable>) (evaluateWorksBean.getIndexList()));
                            intent.putExtra("themeName", evaluateThemeName);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
        // Picking the theme that is already shown does nothing. Any other pick shows the progress
        // dialog, which getEvaluateWorks or onError dismisses, and updates the title, name, index
        // and ID before requesting that theme's works.
        popSelectAction = new PopSelectAction(mContext, new PopSelectAction.OnSelectEvaluateThemeListener() {
            @Override
            public void selectEvaluateThemeListener(int index, EvaluateThemeBean.DataBean.ListBean dataBean) {
                if (evaluateThemeIndex != index) {
                    mCustomDialog.show();
                    tvTitle.setText(dataBean.getTitle());
                    evaluateThemeIndex = index;
                    evaluateThemeName = dataBean.getTitle();
                    evaluateThemeID = dataBean.getEvaluateThemeID();
                    mPresenter.GetEvaluateWorksList(evaluateThemeID, "");
                }
            }
        });
    }

    private void translateAnimation() {
        // Slides the view up from 1.5 times its own height below its place to its place over 500
        // ms; hideAnimation runs the same path in reverse.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setRepeatMode(Animation.REVERSE);
        showAnimation.setDuration(500);

        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5f);
        hideAnimation.setRepeatMode(Animation.REVERSE);
        hideAnimation.setDuration(500);
    }

    private void alphaAnimation() {
        // Fades in from 0 to full opacity, and alphaAniHide fades out from full to 0, each over
        // 1000 ms.
        alphaAniShow = new AlphaAnimation(0f, 1.0f);
        alphaAniShow.setDuration(1000);

        alphaAniHide = new AlphaAnimation(1f, 0f);
        alphaAniHide.setDuration(1000);
    }

    /**
     * Clicks reach this method through the debounced listeners that the binding class attaches.
     */
    @OnClick({R.id.iv_search, R.id.iv_back, R.id.ll_select_theme})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        etContent.requestFocus();
                        KeyboardUtils.hideSoftInput(etContent);
                        // A search needs non-blank text and sends the trimmed value, so "  Li "
                        // searches for "Li"; blank input shows a toast and sends no request.
                        if (etContent.getText().toString().trim().length() > 0) {
                            mPresenter.GetEvaluateWorksList(evaluateThemeID, etContent.getText().toString().trim());
                        } else {
                            showToast("姓名不能为空", false);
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
            case R.id.ll_select_theme:
                // Passes the current index so the popup knows which theme is shown.
                if (evaluateThemeList.size() > 0) {
                    popSelectAction.show(llSelectTheme, evaluateThemeList, evaluateThemeIndex);
                }
                break;
        }
    }

    /**
     * Binds each work row to its author, file name, star total and image.
     */
    class MyAdapter extends BaseQuickAdapter<EvaluateWorksBean.DataBean.ListBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_evaluate_works);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateWorksBean.DataBean.ListBean item) {
            ImageView ivWorks = helper.getView(R.id.iv_works);
            ViewGroup.LayoutParams layoutParams = ivWorks.getLayoutParams();
            // The star total is the sum of the item's index counts, worked out by totalStarNum.
            helper.setText(R.id.tv_works_author, MessageFormat.format("作者：{0}", item.getUserName()))
                    .setText(R.id.tv_works_name, item.getEvaluateFileName())
                    .setText(R.id.tv_star_total_num, totalStarNum(item.getIndexModel()) + "");

            Glide.with(mContext).load(item.getEvaluateFileUrl()).override(layoutParams.width, Integer.MAX_VALUE).into(ivWorks);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the detail screen reloads the list with whatever text is in the box,
        // untrimmed.
        mPresenter.GetEvaluateWorksList(evaluateThemeID, etContent.getText().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void getEvaluateThemeList(List<EvaluateThemeBean.DataBean.ListBean> listBeans) {
        if (listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                // The loop has no break, so if several IDs match, the last one is chosen.
                if (TextUtils.equals(listBeans.get(i).getEvaluateThemeID(), getIntent().getStringExtra("evaluateThemeId"))) evaluateThemeIndex = i;
            }
            tvTitle.setText(listBeans.get(evaluateThemeIndex).getTitle());
            evaluateThemeList = listBeans;
            loadingLayout.setStatus(LoadingLayout.Success);
            evaluateThemeName = listBeans.get(evaluateThemeIndex).getTitle();
            evaluateThemeID = listBeans.get(evaluateThemeIndex).getEvaluateThemeID();
            mPresenter.GetEvaluateWorksList(evaluateThemeID, "");
            mPresenter.addNumLock(evaluateThemeID);
        } else {
            showToast("暂无活动", false);
            finish();
        }
    }

    @Override
    public void getEvaluateWorks(EvaluateWorksBean.DataBean dataBean) {
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Success);
        myAdapter.setNewData(dataBean.getList());

        if (dataBean.getList().size() > 0) {
            evaluateWorksBean = dataBean;
            // The robot is GONE both before its first showing and during the 40 s wait, so a new
            // load then restarts the cycle 3000 ms later; while it is visible, the running cycle
            // is left alone.
            if (ivRobot.getVisibility() == View.GONE) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(SHOW_ROBOT, 3000);
            }
        }
    }

    /**
     * Sums getCount over all index entries, for example counts 3 and 5 give 8; an empty list gives
     * 0.
     */
    public int totalStarNum(List<EvaluateWorksBean.DataBean.ListBean.IndexModelBean> data) {
        int starNum = 0;
        for (EvaluateWorksBean.DataBean.ListBean.IndexModelBean indexModelBean : data) {
            starNum += indexModelBean.getCount();
        }
        return starNum;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending robot messages so no delayed step touches views after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
