/*
 * Shows the gym reservation screen, with a list of venues, an image banner for the selected venue
 * and a list of bookable entries for it. initView sets up both lists and asks the presenter for
 * venues. spaceCallback picks the first venue as the selection, fills the venue list and banner,
 * and then requests that venue's entries with getBanner. onComplete parses a GymBannerBean reply
 * into the entry list and collects every file URL. Tapping a venue changes the four selection
 * fields, rebuilds the banner and requests entries again. The three header rows open other screens
 * using the current selection and the last loaded entries.
 */
package com.tormeno.glt.home.ui.activity.gymreservation;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.imageLoader.GlideImageLoader;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.gymreservation.activity.GymNoticeActivity;
import com.tormeno.glt.home.ui.activity.gymreservation.activity.GymSiteintroductionActivity;
import com.tormeno.glt.home.ui.activity.gymreservation.gym_confirm.GymConfirmActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class GymreservationFragment extends MVPBaseFragment<GymreservationContract.View, GymreservationPresenter> implements GymreservationContract.View {
    @BindView(R.id.banner_gym_reservation)
    Banner bannerGymReservation;
    @BindView(R.id.rl_gym_siteintroduction)
    RelativeLayout rlGymSiteintroduction;
    @BindView(R.id.rl_gym_reservation_notice)
    RelativeLayout rlGymReservationNotice;
    @BindView(R.id.rl_gym_my_reservation)
    RelativeLayout rlGymMyReservation;
    @BindView(R.id.rcv_gym_reservation)
    RecyclerView rcvGymReservation;
    @BindView(R.id.rcv_gym_reservation_spacename)
    RecyclerView rcvGymReservationSpacename;
    /**
     * spaceCode, spaceId, spaceName and spaceImg describe the selected venue. spaceCode is also
     * what getBanner receives and what the landscape rows compare against to draw their highlight.
     */
    String spaceCode;//场馆ID
    String spaceId;
    String spaceName;//场支馆名字
    String spaceImg;
    /**
     * Entries for the selected venue. This list backs gymBannerAdapter and is passed item by item
     * to the site introduction screen.
     */
    List<GymBannerBean.DataBean> gymBannerBeanList = new ArrayList<>();
    /**
     * Venues backing gymReserSpaceAdapter. In portrait, taps reorder this list so the selection
     * always sits at index 0.
     */
    List<GymSpaceBean.DataBean> gymspacebeanList = new ArrayList<>();
    /**
     * File URLs from every entry of the last entry reply, flattened into one list.
     */
    List<String> fileModelsBeans = new ArrayList<>();
    GymBannerAdapter gymBannerAdapter;
    GymReserSpaceAdapter gymReserSpaceAdapter;


    @Override
    protected int getContentRes() {
        return R.layout.activity_gym_reservation;
    }

    protected void initView(View view) {
        // Portrait shows one entry per row, and landscape shows two columns.
        rcvGymReservation.setLayoutManager(new GridLayoutManager(mActivity, CommonUtil.isPortrait() ? 1 : 2));
        rcvGymReservation.setAdapter(gymBannerAdapter = new GymBannerAdapter(gymBannerBeanList));

        // In portrait the venues scroll horizontally, and in landscape vertically.
        if (CommonUtil.isPortrait()) {
            rcvGymReservationSpacename.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        } else {
            rcvGymReservationSpacename.setLayoutManager(new LinearLayoutManager(mActivity));
        }
        gymBannerAdapter.setEmptyView(R.layout.rcv_empty_page,rcvGymReservationSpacename);
        rcvGymReservationSpacename.setAdapter(gymReserSpaceAdapter = new GymReserSpaceAdapter(gymspacebeanList));




        /** 场馆点击切换**/
        gymReserSpaceAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            try {
                if(CommonUtil.isPortrait()){
                    // List.set returns the element it replaced, so this one line swaps the tapped
                    // venue into index 0. For example, [A, B, C] with a tap on C becomes [C, B,
                    // A].
                    gymspacebeanList.set(position, gymspacebeanList.set(0, gymspacebeanList.get(position)));
                    gymReserSpaceAdapter.notifyDataSetChanged();

                    // After the swap, the selection is always read from index 0.
                    spaceCode = gymspacebeanList.get(0).getSpaceCode();
                    spaceId = gymspacebeanList.get(0).getSpaceID();
                    spaceName = gymspacebeanList.get(0).getSpaceName();
                    spaceImg = gymspacebeanList.get(0).getSpaceImg();
                } else {
                    // Landscape keeps the list order and reads the selection straight from the
                    // tapped position.
                    spaceCode = gymspacebeanList.get(position).getSpaceCode();
                    spaceId = gymspacebeanList.get(position).getSpaceID();
                    spaceName = gymspacebeanList.get(position).getSpaceName();
                    spaceImg = gymspacebeanList.get(position).getSpaceImg();

                    // The redraw moves the highlight, because landscape rows are compared against
                    // the new spaceCode.
                    gymReserSpaceAdapter.notifyDataSetChanged();
                }

                // spaceImg holds image URLs separated by ';', one banner page each. For example,
                // "a.jpg;b.jpg" gives 2 pages. If spaceImg is null, the banner gets no pages.
                String[] strarrays = spaceImg == null ? new String[0] : spaceImg.split(";");
                List<String> spaceImglist = new ArrayList<>();
                for (String ele : strarrays) {
                    Log.i("test_9", ele);
                    spaceImglist.add(ele);
                }
                // The banner is fully configured again and restarted for every selection.
                bannerGymReservation.setImageLoader(new GlideImageLoader());
                bannerGymReservation.setBannerAnimation(Transformer.Accordion);
                bannerGymReservation.setImages(spaceImglist);
                bannerGymReservation.setIndicatorGravity(BannerConfig.CENTER);
                bannerGymReservation.setDelayTime(4000);
                bannerGymReservation.start();

                // Old entries are removed at once so the previous venue's entries are not shown
                // while the new request runs.
                gymBannerBeanList.clear();
                gymBannerAdapter.notifyDataSetChanged();

                mPresenter.getBanner(spaceCode);
            } catch (Exception e) {
                // Any exception, such as an index out of range, skips the rest of the handler,
                // even if the selection fields have already changed.
                e.printStackTrace();
            }
        });

        // Venues are requested only after both adapters exist, since spaceCallback fills them.
        mPresenter.getSpace();
    }

    @Override
    public void onComplete(String response) {
        // Both lists are emptied before parsing, so a failed reply or an empty data list leaves no
        // entries and no file URLs behind.
        gymBannerBeanList.clear();
        fileModelsBeans.clear();
        super.onComplete(response);
        GymBannerBean gymBannerBean = new MyGson().fromJson(response, GymBannerBean.class);
        if (gymBannerBean.isSuccess()) {//请求成功
            if (gymBannerBean.getData().size() != 0) {
                /**跳转到站点介绍页面数据处理**/
                for (GymBannerBean.DataBean datum : gymBannerBean.getData()) {
                    // Each entry may carry several files, and all their URLs are appended in
                    // order. For example, entries with 2 and 3 files give 5 URLs.
                    for (GymBannerBean.DataBean.FileModelsBean fileModel : datum.getFileModels()) {
                        fileModelsBeans.add(fileModel.getUrl());
                    }
                }
                gymBannerAdapter.replaceData(gymBannerBean.getData());
            }else {
                Log.i("test_9", "3");
                gymBannerAdapter.notifyDataSetChanged();
            }
        }else {//请求错误;
            // On failure the server message is shown and the list, already cleared above, is
            // redrawn empty.
            showToast(gymBannerBean.getMsg());
            gymBannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void spaceCallback(String response) {
        // An empty reply closes the screen, because nothing can be shown without venues.
        if (TextUtils.isEmpty(response)) {
            showToast("空间信息获取失败");
            mActivity.finish();
            return;
        }
        GymSpaceBean gymSpaceBean = new MyGson().fromJson(response, GymSpaceBean.class);
        if (gymSpaceBean.isSuccess()) {//请求成功
            if (gymSpaceBean.getData().size() != 0) {
                // The first venue becomes the default selection, matching the portrait rule that
                // index 0 is selected.
                GymSpaceBean.DataBean dataBean = gymSpaceBean.getData().get(0);
                spaceCode = dataBean.getSpaceCode();
                spaceName = dataBean.getSpaceName();
                spaceId = dataBean.getSpaceID();
                spaceImg = dataBean.getSpaceImg();
                gymReserSpaceAdapter.replaceData(gymSpaceBean.getData());

                String[] strarrays = spaceImg == null ? new String[0] : spaceImg.split(";");
                // This uses the same split as the tap handler, so there is one banner page per
                // ';'-separated URL.
                List<String> spaceImglist = new ArrayList<>(Arrays.asList(strarrays));
                bannerGymReservation.setImageLoader(new GlideImageLoader());
                bannerGymReservation.setBannerAnimation(Transformer.Accordion);
                bannerGymReservation.setImages(spaceImglist);
                bannerGymReservation.setIndicatorGravity(BannerConfig.CENTER);
                bannerGymReservation.setDelayTime(4000);
                bannerGymReservation.start();
                /**广告接口**/
                mPresenter.getBanner(spaceCode);
            } else {
                // A successful reply with no venues also closes the screen.
                showToast("未开放预约场馆");
                mActivity.finish();
            }
        } else {//请求错误;
            // A failed reply shows the server message but leaves the screen open and empty.
            showToast(gymSpaceBean.getMsg());
        }
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows the fragment's started state: it resumes in onStart and pauses in
        // onStop.
        bannerGymReservation.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerGymReservation.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //预约广告
    public class GymBannerAdapter extends BaseQuickAdapter<GymBannerBean.DataBean, BaseViewHolder> {

        /**
         * Binds reservation entries to item_gym_reservation_selector, backed by the fragment's
         * gymBannerBeanList.
         */
        public GymBannerAdapter(List<GymBannerBean.DataBean> data) {
            super(R.layout.item_gym_reservation_selector, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GymBannerBean.DataBean item) {
            helper.setText(R.id.tv_gym_reservation_qiu, item.getBranchLibName());


            helper.setText(R.id.bt_gym_reservation_selector, ServiceTxtUtil.getEnText("立即预约"));

            // The times are shown as received, and the click check below parses the same strings
            // as HH:mm.
            helper.setText(R.id.tv_gym_reservation_time, "预约开放时间：  " + item.getReserveBtime() + " - " + item.getReserveEtime());

            // Entries with no files show the default image and return here, with no click
            // listener on the button.
            if (item.getFileModels().size() == 0) {
                helper.setImageResource(R.id.im_gym_reservation_selector, R.mipmap.icon_badge_default);
                // Clearing the listener matters because a recycled row may still hold one from an
                // earlier entry that had files.
                helper.getView(R.id.bt_gym_reservation_selector).setOnClickListener(null);
                return;
            } else {
                // Only the first file's URL is shown, and a failed load falls back to the default
                // badge.
                Glide.with(GymreservationFragment.this.mActivity).load(item.getFileModels().get(0).getUrl()).error(R.mipmap.icon_badge_default).into((ImageView) helper.getView(R.id.im_gym_reservation_selector));
            }
            helper.getView(R.id.bt_gym_reservation_selector).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                        @Override
                        public void click() {
                            //获取当前的时间
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date now = new Date();
                            // Formatting the current time and parsing it back drops the date, so
                            // all three Dates fall on the same base day and compare by time of day
                            // only.
                            String nowText = sdf.format(now);
                            try {
                                Date nowtime = sdf.parse(nowText);
                                Date begintime = sdf.parse(item.getReserveBtime());
                                Date endtime = sdf.parse(item.getReserveEtime());
                                Log.i("bannertime", nowtime + ":" + begintime + ":" + endtime);
                                // Both bounds are exclusive. With a window of 08:00 to 22:00,
                                // 14:30 passes, but 08:00 and 22:00 both fail.
                                if (nowtime.after(begintime) && nowtime.before(endtime)) {
                                    // The booking screen receives the entry's name and its
                                    // BranchLibID.
                                    Intent intent = new Intent(GymreservationFragment.this.mActivity, GymConfirmActivity.class);
                                    intent.putExtra("guanming", item.getBranchLibName());
                                    intent.putExtra("BranchLibID", item.getBranchLibID());
                                    GymreservationFragment.this.startActivity(intent);
                                } else {
                                    showToast("还未到预约时间哦");
                                }
                            } catch (ParseException e) {
                                // A time string not in HH:mm makes parse throw, and the tap then
                                // does nothing beyond printing the trace.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }

    //场馆条目
    class GymReserSpaceAdapter extends BaseQuickAdapter<GymSpaceBean.DataBean, BaseViewHolder> {

        /**
         * Binds venue names to item_gym_reservation_spacename. The highlight rule depends on
         * orientation.
         */
        public GymReserSpaceAdapter(List<GymSpaceBean.DataBean> data) {
            super(R.layout.item_gym_reservation_spacename, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymSpaceBean.DataBean item) {
            TextView textView = helper.getView(R.id.tv_gym_reservation_spacename);
            helper.setText(R.id.tv_gym_reservation_spacename, item.getSpaceName());
            if(CommonUtil.isPortrait()){
                // In portrait, position 0 holds the selected venue and gets the larger, dark text.
                // Other rows go back to the layout's own size and colour.
                int position = helper.getAdapterPosition();
                // On a view's first bind, its layout text size in px is saved under the view id
                // key and its colours under the plain tag, so rows later in the list can restore
                // them.
                if (textView.getTag(R.id.tv_gym_reservation_spacename) == null) {
                    textView.setTag(R.id.tv_gym_reservation_spacename, textView.getTextSize());
                    textView.setTag(textView.getTextColors());
                }
                if(position==0){
                    // 21 is in sp, the default unit of setTextSize, while the restore below uses
                    // the px size saved earlier.
                    textView.setTextSize(21);
                    textView.setTextColor(Color.parseColor("#061E52"));
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) textView.getTag(R.id.tv_gym_reservation_spacename));
                    textView.setTextColor((ColorStateList) textView.getTag());
                }
            }else {
                // Landscape picks the highlight by matching spaceCode rather than by position,
                // since the order never changes there.
                if ((TextUtils.equals(item.getSpaceCode(), spaceCode))) {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.icon_changguan_on);
                    helper.setVisible(R.id.iv_check, true);
                    textView.setTextSize(18);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.icon_changguan_off);
                    helper.setVisible(R.id.iv_check, false);
                    textView.setTextSize(14);
                    textView.setTextColor(Color.parseColor("#99ffffff"));
                }
            }

        }
    }

    //跳转到其他页面
    @OnClick({R.id.rl_gym_siteintroduction, R.id.rl_gym_reservation_notice, R.id.rl_gym_my_reservation})
    public void onViewClicked(View view) {
        setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
            @Override
            public void click() {
                switch (view.getId()) {
                    //跳转到站点介绍页面
                    case R.id.rl_gym_siteintroduction:
                        Bundle bundle = new Bundle();
                        // The cast holds because fileModelsBeans is created as an ArrayList and
                        // never reassigned.
                        bundle.putStringArrayList("fileModelsBeans", (ArrayList<String>) fileModelsBeans);
                        bundle.putString("spaceName", spaceName);
                        // Each entry is stored under its own key, data0, data1 and so on, and no
                        // count is stored alongside them.
                        for (int i = 0; i < gymBannerBeanList.size(); i++) {
                            bundle.putSerializable("data" + i + "", gymBannerBeanList.get(i));
                        }
                        Intent intent = new Intent(GymreservationFragment.this.mActivity, GymSiteintroductionActivity.class);
                        intent.putExtras(bundle);
                        GymreservationFragment.this.startActivity(intent);
                        break;
                    //跳转到预定须知页面
                    case R.id.rl_gym_reservation_notice:
                        Bundle noticeBundle = new Bundle();
                        // Only the selected venue's id is passed, under the key SpaceId.
                        noticeBundle.putString("SpaceId", spaceId);
                        Intent noticeIntent = new Intent(GymreservationFragment.this.mActivity, GymNoticeActivity.class);
                        noticeIntent.putExtras(noticeBundle);
                        GymreservationFragment.this.startActivity(noticeIntent);
                        break;
                    //跳转到我的预定页面
                    case R.id.rl_gym_my_reservation:
                        LoginActivity.start(mActivity,"我的预约");
                        break;
                }
            }
        });
    }
}
