/*
 * Shows one event's details with a sign-up or check-in button. Each onResume asks the presenter
 * for the event by getType(). The result reaches getDetails, which fills the text views, rebuilds
 * allList with images before videos, loads both lists and sets the loading layout to Success;
 * onError sets Error instead, and its reload repeats the request. The button reads the stored
 * dataBean: state 1 checks capacity and opens LoginActivity, and state 2 opens EventSignActivity.
 * A UserInfoBean.DataBean posted on the default EventBus makes getUserInfo show the dialog and
 * request sign-up for that barcode, and onComplete dismisses the dialog with a toast.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventdetails;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.filedown.FileDownActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.readingactivities.eventsign.EventSignActivity;
import com.tormeno.glt.home.ui.activity.videoplay.VideoPlayActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ImgsDialogPop;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.TextUtil;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventDetailsFragment extends MVPBaseFragment<EventDetailsContract.View, EventDetailsPresenter>
        implements EventDetailsContract.View {


    @BindView(R.id.iv_book)
    ImageView ivBook;
    @BindView(R.id.tv_hdnr)
    TextView tvHdnr;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.tv_hdsj)
    TextView tvHdsj;
    @BindView(R.id.tv_bmsj)
    TextView tvBmsj;
    @BindView(R.id.tv_zzz)
    TextView tvZzz;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_pic_video)
    LinearLayout llPicVideo;
    @BindView(R.id.ll_fujian)
    LinearLayout llFujian;
    @BindView(R.id.ll_bm)
    LinearLayout llBm;
    @BindView(R.id.bt_bm)
    Button btBm;
    @BindView(R.id.rcv_pic_video)
    RecyclerView rcvPicVideo;
    @BindView(R.id.rcv_fujian)
    RecyclerView rcvFujian;

    Adapter adapter;
    /**
     * Backing list of the media adapter; its order matches adapter positions, so the click handler
     * indexes it directly.
     */
    List<EventDetailsBean.DataBean.ItemBean> allList = new ArrayList<>();
    /**
     * Backing list given to fileAdapter; the file click handler reads the tapped entry from it by
     * position.
     */
    List<EventDetailsBean.DataBean.ItemFilesBean> filesList = new ArrayList<>();
    FileAdapter fileAdapter;
    ImgsDialogPop imgPop;
    /**
     * Latest detail from getDetails, and null until the first result arrives; onViewClicked reads
     * it.
     */
    private EventDetailsBean.DataBean dataBean;

    @Override
    protected int getContentRes() {
        return R.layout.activity_event_details;
    }

    @Override
    protected void initView(View view) {
        initTitle(MyApp.CurrentFeatures);

        imgPop = new ImgsDialogPop(mActivity);

        rcvPicVideo.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rcvPicVideo.setAdapter(adapter = new Adapter(allList));

        rcvFujian.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvFujian.setAdapter(fileAdapter = new FileAdapter(filesList));
        // Images open in the preview pop-up with every image URL. The position passed is an
        // allList index, which equals the index in imgs because getDetails adds all images before
        // any video. For example, with 3 images and 2 videos, tapping position 1 shows imgs[1],
        // while positions 3 and 4 open the player.
        adapter.setOnItemClickListener((adapter, view12, position) -> {
            EventDetailsBean.DataBean.ItemBean itemBean = allList.get(position);
            if (itemBean.getType() == 0) {
                List<String> imgs = new ArrayList<>();
                for (EventDetailsBean.DataBean.ItemBean item : allList) {
                    if (item.getType() == 0)
                        imgs.add(item.getUrl());
                }
                imgPop.show(getView(), imgs, position);
            } else {
                CommonUtil.startActivity(mActivity, VideoPlayActivity.class, itemBean.getUrl());
            }
        });
        // Only URLs beginning with http, which also covers https, go to FileDownActivity; any
        // other value shows a toast and stops.
        fileAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (!filesList.get(position).getUrl().startsWith("http")) {
                showToast("资源链接无效");
                return;
            }
            CommonUtil.startActivity(mActivity, FileDownActivity.class,
                    filesList.get(position).getUrl());
        });

        // Retrying from the error state repeats the same request that onResume makes.
        loadingLayout.setOnReloadListener(v -> mPresenter.GetActivityByID(getType()));
        // 4: loading
        loadingLayout.setStatus(LoadingLayout.Loading);

        // The guard is needed because EventBus throws if the same subscriber registers twice; the
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Refetches on every resume, so returning from a screen this fragment opened shows the
        // fresh state and sign-up count.
        mPresenter.GetActivityByID(getType());
        super.onResume();
    }

    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void getDetails(EventDetailsBean.DataBean dataBean) {
        // Stored for onViewClicked, which reads the state, limit and sign-ups from it.
        this.dataBean = dataBean;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_default_book);
        Glide.with(mActivity).load(dataBean.getItemImg()).apply(options).into(ivBook);
        tvHdnr.setText(dataBean.getItemDescript());

        // Ellipsizing waits for the first pre-draw, when the view has its layout. The listener
        // removes itself first so it runs once per getDetails call, and returning true lets the
        // frame draw.
        tvHdnr.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvHdnr.getViewTreeObserver().removeOnPreDrawListener(this);
                TextUtil.setEllipsize(mActivity, tvHdnr, dataBean.getItemDescript(), 4);
                return true;
            }
        });

        tvDizhi.setText(dataBean.getItemAddress());
        // MessageFormat joins start and end with a dash; for example, A and B become A-B.
        tvHdsj.setText(MessageFormat.format("{0}-{1}", dataBean.getItemStartTime(), dataBean.getItemEndTime()));
        tvBmsj.setText(MessageFormat.format("{0}-{1}", dataBean.getSignStartTime(), dataBean.getSignEndTime()));
        tvZzz.setText(dataBean.getItemSponsor());
        // Only 1, 2 and 3 are handled; any other state leaves the label, background and button row
        // as previously set.
        switch (dataBean.getItemState()) {
            case 1:
                tvState.setText(ServiceTxtUtil.getEnText("未开始"));
                tvState.setBackgroundResource(R.mipmap.bg_huodong_wks);
                llBm.setVisibility(View.VISIBLE);
                btBm.setText(ServiceTxtUtil.getEnText("立即报名"));
                break;
            case 2:
                tvState.setText(ServiceTxtUtil.getEnText("进行中"));
                tvState.setBackgroundResource(R.mipmap.bg_huodong_jxz);
                llBm.setVisibility(View.VISIBLE);
                btBm.setText(ServiceTxtUtil.getEnText("立即签到"));
                break;
            case 3:
                tvState.setText(ServiceTxtUtil.getEnText("已结束"));
                tvState.setBackgroundResource(R.mipmap.bg_huodong_yjs);
                llBm.setVisibility(View.GONE);
                break;
        }
        // Cleared first so repeated fetches from onResume don't duplicate items. ItemJCSJ entries
        // are tagged 0 and added before ItemHDTY entries tagged 1, and the image preview's index
        // mapping relies on that order.
        allList.clear();
        for (EventDetailsBean.DataBean.ItemBean itemBean : dataBean.getItemJCSJ()) {
            itemBean.setType(0);
            allList.add(itemBean);
        }
        for (EventDetailsBean.DataBean.ItemBean itemBean : dataBean.getItemHDTY()) {
            itemBean.setType(1);
            allList.add(itemBean);
        }
        adapter.replaceData(allList);
        fileAdapter.replaceData(dataBean.getItemFiles());
        // Each section is hidden when its list is empty; these size() calls need both lists to be
        // non-null.
        if (dataBean.getItemFiles().size() == 0)
            llFujian.setVisibility(View.GONE);
        if (allList.size() == 0)
            llPicVideo.setVisibility(View.GONE);

        // 0: success
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void onComplete(String response) {
        // Closes the dialog opened in getUserInfo. The second showToast argument is false only
        // when the response equals the exact success text.
        mCustomDialog.dismiss();
        showToast(response, !response.equals("报名成功"));
    }

    @Override
    public void onError(String errorMsg) {
        // Switches to the error view, whose reload listener from initView retries the fetch.
        showToast(errorMsg);
        // 2: error
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @OnClick(R.id.bt_bm)
    public void onViewClicked() {
        playClickSound();
        // Assumes getDetails has already stored dataBean. In state 1, a positive LimitNumber caps
        // sign-ups: with a limit of 20, 20 entries in ItemSigns shows a toast and stops, while 19
        // proceeds to LoginActivity, and a limit of 0 skips the check. State 2 opens
        // EventSignActivity with ItemID, and other states do nothing.
        switch (dataBean.getItemState()) {
            case 1:
                if (dataBean.getLimitNumber() > 0) {
                    if (dataBean.getLimitNumber() <= dataBean.getItemSigns().size()) {
                        showToast("报名人数已满");
                        return;
                    }
                }
                LoginActivity.start(mActivity, "阅读活动");
                break;
            case 2:
                CommonUtil.startActivity(mActivity, EventSignActivity.class, dataBean.getItemID());
                break;
        }
    }

    @Subscribe
    public void getUserInfo(UserInfoBean.DataBean dataBean) {
        mCustomDialog.show();
        mPresenter.SignUpActivity(dataBean.getUserBarCode(), getType());
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Colors are looked up on each bind, so a row rebound after the style value changes picks up
     * the new color. Style 1 selects textBlue for both the name and the divider line.
     */
    static class FileAdapter extends BaseQuickAdapter<EventDetailsBean.DataBean.ItemFilesBean, BaseViewHolder> {

        FileAdapter(List<EventDetailsBean.DataBean.ItemFilesBean> data) {
            super(R.layout.item_event_details_file, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventDetailsBean.DataBean.ItemFilesBean item) {
            helper.setText(R.id.tv_name, item.getFileName())
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(
                            SpUtils.getStyle() == 1 ? R.color.textBlue : R.color.bg_child_text1))
                    .setBackgroundColor(R.id.v_line, mContext.getResources().getColor(
                            SpUtils.getStyle() == 1 ? R.color.textBlue : R.color.bg_child_text1));
        }
    }

    /**
     * Non-static because it loads images through the fragment's mActivity.
     */
    class Adapter extends BaseQuickAdapter<EventDetailsBean.DataBean.ItemBean, BaseViewHolder> {

        Adapter(List<EventDetailsBean.DataBean.ItemBean> data) {
            super(R.layout.item_event_details_video, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventDetailsBean.DataBean.ItemBean item) {
            if (item.getType() == 0) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.icon_default_book);
                Glide.with(mActivity).load(item.getUrl()).apply(options).into((ImageView) helper.getView(R.id.iv_img));
                // The play icon is set on every bind, hidden for images and shown for videos, so
                // recycled rows never keep the wrong state.
                helper.setVisible(R.id.iv_play, false);
            } else {
                // Glide's frame option takes microseconds, so the thumbnail is the frame 4 seconds
                // into the video. The default book icon shows while loading and on failure.
                RequestOptions options = new RequestOptions().frame(4000000L).centerCrop()
                        .error(R.drawable.icon_default_book).placeholder(R.drawable.icon_default_book);
                Glide.with(mActivity)
                        .load(item.getUrl()).apply(options).into((ImageView) helper.getView(R.id.iv_img));
                helper.setVisible(R.id.iv_play, true);
            }
        }
    }
}
