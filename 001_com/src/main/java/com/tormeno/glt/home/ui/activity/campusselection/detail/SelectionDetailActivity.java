/*
 * Shows one evaluation work: its name, author and grade, a rating row per index, and a carousel of
 * the work's media run by LoopVideoManager; tapping an image opens a full-screen, zoomable banner.
 * Rating happens in steps: the comment button opens CommentPop, and a single reader card arriving
 * over EventBus calls getCardInfo once every index in that popup has a mark. getUserInfo, reached
 * through the view contract or a UserInfoBean.DataBean event, posts the marks with
 * AddEvaluateRecord. A successful onComplete reloads the work so the totals and rows refresh.
 * Carousel playback pauses while a popup is open or the activity is in the background, and resumes
 * on dismiss or onResume.
 */
package com.tormeno.glt.home.ui.activity.campusselection.detail;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.lihang.ShadowLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.widget.CommonPopupWindow;
import com.tormeno.glt.home.widget.Star;
import com.tormeno.glt.home.widget.loopView.LoopView;
import com.tormeno.glt.home.widget.loopView.listener.OnLoopViewListener;
import com.tormeno.glt.home.widget.pop.CommentPop;
import com.tormeno.glt.home.widget.pop.CommentRulePop;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements the presenter's view callbacks; mContext, mPresenter, mCustomDialog, showToast and
 * setClickAnimate come from MVPBaseActivity.
 */
public class SelectionDetailActivity extends MVPBaseActivity<SelectionContract.View, SelectionPresenter> implements SelectionContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_works_name)
    TextView tvWorksName;
    @BindView(R.id.tv_works_author)
    TextView tvWorksAuthor;
    @BindView(R.id.tv_grade_name)
    TextView tvGradeName;
    @BindView(R.id.tv_star_num)
    TextView tvStarNum;
    @BindView(R.id.tv_card_tip)
    TextView tvCardTip;
    @BindView(R.id.sl_comment)
    ShadowLayout slComment;
    @BindView(R.id.loop_view)
    LoopView loopView;
    private RangeAdapter mAdapter;
    private EvaluateWorksBean.DataBean.ListBean worksBean;
    /**
     * Sum of the count of every index model, recomputed by totalStarNum.
     */
    private int starNum = 0;
    /**
     * Id of the last single card seen; cleared when a read returns no cards, so the same card
     * counts again after being lifted.
     */
    private String cardNum = "";
    /**
     * Set the first time several cards are seen, so that warning toast appears only once; nothing
     * in this class resets it.
     */
    private boolean isMoreCard;
    private CommentPop commentPop;
    private MediaVideoAdapter mediaVideoAdapter;
    private LoopVideoManager loopVideoManager;
    private ShowBigImgPop showBigImgPop;
    /**
     * True when the current time is past the work's end time; decides whether the comment button
     * is enabled.
     */
    private boolean isEnd = false;
    private CommentRulePop commentRulePop;
    /**
     * Rating indices passed in with the intent; CommentPop and CommentRulePop are both shown with
     * this list.
     */
    private List<EvaluateWorksBean.DataBean.IndexListBean> indexList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_selection_detail;
    }

    @Override
    public void initView() {
        //忽略日志
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);

        //关闭debug
        Debuger.disable();

        //注册eventBus
        EventBus.getDefault().register(this);

        // worksBean is used right away below, so the intent must carry it.
        indexList = getIntent().getParcelableArrayListExtra("indexBean");
        worksBean = getIntent().getParcelableExtra("worksBean");
        tvWorksAuthor.setText(worksBean.getUserName());
        // A null or empty grade name shows as empty text.
        tvGradeName.setText(TextUtils.isEmpty(worksBean.getGradeName()) ? "" : worksBean.getGradeName());
        tvWorksName.setText(worksBean.getEvaluateFileName());
        totalStarNum();
        // The adapter starts with the intent's index models; getEvaluateWorks later replaces them
        // with setNewData.
        mAdapter = new RangeAdapter(worksBean.getIndexModel());
        recyclerView.setAdapter(mAdapter);

        // Sorts in place so entries whose getIsImg is false come first and images last; e.g. [img,
        // other, img] becomes [other, img, img]. Collections.sort is stable, so order inside each
        // group is kept. The adapter and the video manager both receive this same list.
        Collections.sort(worksBean.getImgList(), new Comparator<EvaluateWorksBean.DataBean.ListBean.ImgListBean>() {
            @Override
            public int compare(EvaluateWorksBean.DataBean.ListBean.ImgListBean o1, EvaluateWorksBean.DataBean.ListBean.ImgListBean o2) {
                return (o1.getIsImg() ? 1 : 0) - (o2.getIsImg() ? 1 : 0);
            }
        });
        mediaVideoAdapter = new MediaVideoAdapter(mContext, worksBean.getImgList());
        // The loop view's own auto-loop is off; LoopVideoManager is given a 5000 ms page interval
        // below.
        loopView.isAutoLoop(false);
        loopView.setAdapter(mediaVideoAdapter);
        loopView.setOnLoopViewListener(new OnLoopViewListener() {
            @Override
            public void OnLoopViewClick(Object obj, int pos) {
                EvaluateWorksBean.DataBean.ListBean.ImgListBean imgListBean = (EvaluateWorksBean.DataBean.ListBean.ImgListBean) obj;
                // Only image taps open the viewer; taps on other media do nothing here.
                if (imgListBean.getIsImg()) {

                    // Playback pauses while the viewer is open; the viewer's dismiss listener
                    // resumes it.
                    loopVideoManager.onPause();

                    List<EvaluateWorksBean.DataBean.ListBean.ImgListBean> imgList = new ArrayList<>();
                    for (EvaluateWorksBean.DataBean.ListBean.ImgListBean imgListBean1 : worksBean.getImgList()) {
                        if (imgListBean1.getIsImg()) {
                            imgList.add(imgListBean1);
                        }
                    }
                    // The position is recomputed within the images-only list so the viewer opens
                    // on the tapped picture; e.g. with [other, img A, img B], tapping B gives pos2
                    // = 1.
                    int pos2 = imgList.indexOf(imgListBean);
                    showBigImgPop.show(pos2, imgList, getWindow().getDecorView());
                }
            }
        });

        loopVideoManager = new LoopVideoManager(this, loopView, mediaVideoAdapter, worksBean.getImgList());
        // Pages change every 5000 ms; 500 ms is passed as the wait for a video to load.
        loopVideoManager.setPageChangeMillis(5000);
        loopVideoManager.setVideoPlayLoadWait(500);

        //设置当前比赛是否已截至
        isEnd = System.currentTimeMillis() > DateUtils.getDateTime(worksBean.getEndTime());
        slComment.setEnabled(!isEnd);
        if (!isEnd) {
            tvCardTip.setText("我要评价");
        } else {
            tvCardTip.setText("评选活动已结束");
        }
        // Dismissing the viewer resumes the carousel, unless the activity is finishing.
        showBigImgPop = new ShowBigImgPop(mContext, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isFinishing()) {
                    return;
                }
                loopVideoManager.onResume();
            }
        });
    }

    /**
     * Creates CommentPop on first use and reuses it afterwards; cards() and getUserInfo read its
     * index list. The carousel pauses while the popup shows and resumes when it is dismissed.
     */
    public void showCommentPop() {
        if (commentPop == null) {
            commentPop = new CommentPop(SelectionDetailActivity.this);
            commentPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    loopVideoManager.onResume();
                }
            });
        }
        loopVideoManager.onPause();
        commentPop.show(indexList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded so the carousel's playback follows the activity's
        // lifecycle.
        loopVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        loopVideoManager.onPause();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loopVideoManager.onDetachedFromWindow();
    }

    /**
     * Adds up getCount of every index model and shows the total; e.g. counts 3, 5 and 2 give 10.
     * Runs at start and after each reload.
     */
    public void totalStarNum() {
        starNum = 0;
        for (EvaluateWorksBean.DataBean.ListBean.IndexModelBean indexModelBean : worksBean.getIndexModel()) {
            starNum = starNum + indexModelBean.getCount();
        }
        tvStarNum.setText(String.valueOf(starNum));
    }

    class RangeAdapter extends BaseQuickAdapter<EvaluateWorksBean.DataBean.ListBean.IndexModelBean, BaseViewHolder> {

        public RangeAdapter(@Nullable List<EvaluateWorksBean.DataBean.ListBean.IndexModelBean> data) {
            super(R.layout.item_selection_range, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateWorksBean.DataBean.ListBean.IndexModelBean item) {
            // Icons repeat every six rows by layout position, so position 6 gets the same icon as
            // position 0. Positions 4 and 5 use icon_index_5 and then icon_index_4.
            int position = helper.getLayoutPosition() % 6;
            switch (position) {
                case 0:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_mind);
                    break;
                case 1:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_index_1);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_index_2);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_index_3);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_index_5);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_icon,R.mipmap.icon_index_4);
                    break;
            }
            Star star = helper.getView(R.id.star);
            // The average is rounded to one decimal for the star widget; e.g. 3.46 becomes "3.5"
            // and then 3.5f. The text next to it is formatted separately by MessageFormat, not
            // from this rounded value.
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dd = fnum.format(item.getAvg());
            star.setIntegral(Float.parseFloat(dd));
            helper.setText(R.id.tv_range_name, item.getName())
                    .setText(R.id.tv_star_num, MessageFormat.format("{0}", item.getAvg()))
                    .setText(R.id.tv_star_total_num, String.valueOf(item.getCount()));
        }
    }

    /**
     * Handles card reader events from EventBus; with no threadMode set, it runs on the thread that
     * posted the event. It reaches getCardInfo only when exactly one new card is present and every
     * index in the comment popup has a mark above zero.
     */
    @Subscribe
    public void cards(ReaderCardsMsg readerCardsMsg) {
        String[] cards = readerCardsMsg.getCards();
        // An empty read clears cardNum, so putting the same card back counts as a new read.
        if (cards.length == 0) {
            cardNum = "";
            return;
        }

        // Several cards at once are rejected, and the warning toast appears only the first time.
        if (cards.length > 1) {
            if (!isMoreCard) {
                isMoreCard = true;
                showToast("请放置一张借阅卡", false);
            }
            return;
        }
        //防止重复读取一张卡
        if (cardNum.equals(cards[0])) {
            return;
        }
        // The card is stored before the completeness checks, so after an incomplete rating the
        // card must be lifted and placed again before it is tried again.
        cardNum = cards[0];
        //判断是否都已经评论过了
        if (commentPop == null) {
            // If the popup was never created, nothing has been rated yet.
            showToast("评价未完成");
            return;
        }
        for (EvaluateWorksBean.DataBean.IndexListBean indexListBean : commentPop.getIndexList()) {
            if (indexListBean.getMark() <= 0) {
                showToast("评价未完成");
                return;
            }
        }
        // The loading dialog stays up until onComplete or onError dismisses it.
        mCustomDialog.show();
        mPresenter.getCardInfo(cardNum);
    }


    @Override
    public void onComplete(String result) {
        // Parses the result as BaseBean. On success it closes the comment popup and reloads this
        // work; the dialog shown again here is closed in getEvaluateWorks.
        mCustomDialog.dismiss();
        BaseBean baseBean = new MyGson().fromJson(result, BaseBean.class);
        if (baseBean.isSuccess()) {
            commentPop.dismiss();
            showToast("评选成功", false);
            mCustomDialog.show();
            // Both ids are sent as strings by appending an empty string.
            mPresenter.GetEvaluateWorksList(worksBean.getEvaluateWorkID() + "", worksBean.getEvaluateThemeID() + "");
        } else {
            showToast(baseBean.getMsg());
        }
    }

    @OnClick({R.id.iv_back, R.id.sl_rule, R.id.sl_comment})
    public void onClickView(View view) {
        // The action runs only after the click animation has finished.
        setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
            @Override
            public void click() {
                switch (view.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.sl_rule:
                        // The rule popup is created on first use and then reused.
                        if (commentRulePop == null) {
                            commentRulePop = new CommentRulePop(mContext);
                        }
                        commentRulePop.show(indexList);
                        break;
                    case R.id.sl_comment:
                        showCommentPop();
                        break;
                }
            }
        });
    }

    @Override
    public void onError(String e) {
        mCustomDialog.dismiss();
        showToast(e);
    }

    /**
     * User-info events are delivered on the main thread and take the same path as the contract's
     * getUserInfo callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfoByFace(UserInfoBean.DataBean userInfo) {
        getUserInfo(userInfo);
    }

    @Override
    public void getUserInfo(UserInfoBean.DataBean userInfo) {
        //提交评论
        JSONArray jsonArray = new JSONArray();
        // Builds one object per index with EvaluateIndexID and Integral (its mark), e.g.
        // [{"EvaluateIndexID":1,"Integral":4}], then submits it with the theme, work and user ids.
        for (EvaluateWorksBean.DataBean.IndexListBean indexListBean : commentPop.getIndexList()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EvaluateIndexID", indexListBean.getEvaluateIndexID());
            jsonObject.put("Integral", indexListBean.getMark());
            jsonArray.add(jsonObject);
        }
        mPresenter.AddEvaluateRecord(worksBean.getEvaluateThemeID(), worksBean.getEvaluateWorkID(), userInfo.getUserID(), jsonArray);
    }

    @Override
    public void getEvaluateWorks(EvaluateWorksBean.DataBean recommendBean) {
        mCustomDialog.dismiss();
        // Only the first returned work is used, and an empty list keeps the current data. Only the
        // star total and index rows refresh; the media carousel keeps its old list.
        int size = recommendBean.getList().size();
        if (size > 0) {
            worksBean = recommendBean.getList().get(0);
            totalStarNum();
            mAdapter.setNewData(worksBean.getIndexModel());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by GSYVideoManager.
        GSYVideoManager.releaseAllVideos();
        if (showBigImgPop.isShow) {
            showBigImgPop.dismiss();
        }

        // The comment popup is closed only if it was created and is showing.
        if (commentPop != null && commentPop.isShowing()) {
            commentPop.dismiss();
        }
        //解除eventBus注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Full-screen popup that shows the work's images in a Banner. It closes after 20 s, on the
     * close button or on a tap on a photo. Every close cancels the timer, clears isShow and calls
     * the listener passed in.
     */
    class ShowBigImgPop implements CommonPopupWindow.ViewInterface {

        private Context mContext;
        private CommonPopupWindow mPopupWindow;
        private Banner banner;
        private ImageView ivClose;
        private boolean isShow = false;

        public ShowBigImgPop(Context context, PopupWindow.OnDismissListener onDismissListener) {
            mContext = context;
            mPopupWindow = new CommonPopupWindow.Builder(context)
                    .setView(R.layout.pop_show_big_img)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.popup_window)
                    .setOutsideTouchable(true)
                    .setViewOnclickListener(this)
                    .create();
            // Removing the callback stops a pending auto-close from running after a manual close.
            mPopupWindow.setOnDismissListener(() -> {
                isShow = false;
                mHandler.removeCallbacks(runnable);
                onDismissListener.onDismiss();
            });
            // The Handler is bound to the thread that builds the popup, which is where the timer
            // runs.
            mHandler = new Handler();
        }

        public boolean isShow() {
            return isShow;
        }

        private Handler mHandler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }

        };

        /**
         * 显示pop
         */
        public void show(int position, List<EvaluateWorksBean.DataBean.ListBean.ImgListBean> url, View rootView) {
            // banner is assigned in getChildView, so this relies on the popup view having been
            // built. Auto-play runs only when more than one image is given.
            // The list is rotated so the banner opens at the given position.
            List<EvaluateWorksBean.DataBean.ListBean.ImgListBean> images = new ArrayList<>(url);
            // Example: position 2 in [A, B, C, D] gives [C, D, A, B], so C is the first page.
            Collections.rotate(images, -position);
            banner.setDelayTime(5000).setImages(images).setImageLoader(new ImageLoader()).isAutoPlay(url.size() > 1).start();
            // Dims the background to half while the viewer is up.
            mPopupWindow.getController().setBackGroundLevel(0.5f);
            mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            isShow = true;
            //开始定时器，到时自动关闭大图
            mHandler.postDelayed(runnable, 20000);
        }

        public void dismiss() {
            // Stops the banner before closing. The close button below also goes through here.
            banner.releaseBanner();
            mPopupWindow.dismiss();
        }

        @Override
        public void getChildView(View view, int layoutResId) {
            // CommonPopupWindow calls this when it builds the layout; this is the only place
            // banner and ivClose are assigned.
            banner = view.findViewById(R.id.banner);
            ivClose = view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickAnimateUtil.clickAnimate(v, new ClickAnimateUtil.ClickEndListener() {
                        @Override
                        public void click() {
                            ShowBigImgPop.this.dismiss();
                        }
                    });
                }
            });
        }


    }

    /**
     * Banner loader: each page is an inflated item_photo layout whose PhotoView loads the entry's
     * address with Glide. Here path is the ImgListBean itself, not a URL string.
     */
    public class ImageLoader implements ImageLoaderInterface<View> {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            PhotoView photoView = imageView.findViewById(R.id.iv_photo);
            EvaluateWorksBean.DataBean.ListBean.ImgListBean imgListBean = (EvaluateWorksBean.DataBean.ListBean.ImgListBean) path;
            Glide.with(context).load(imgListBean.getAddress()).into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a photo closes the viewer while it is showing.
                    if (showBigImgPop != null && showBigImgPop.isShow) {
                        showBigImgPop.dismiss();
                    }
                }
            });
        }

        @Override
        public View createImageView(Context context) {
            // Inflated with no parent, so the layout's root layout params are not applied.
            return LayoutInflater.from(context).inflate(R.layout.item_photo, null);
        }
    }


}
