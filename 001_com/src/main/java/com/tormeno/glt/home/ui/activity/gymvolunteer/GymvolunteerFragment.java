/*
 * Shows sports-centre spaces and, for the chosen space, a per-day grid of volunteer time slots, so
 * a user can book an empty slot or cancel their own. initView loads the spaces, and spaceCallback
 * selects the first one and requests its volunteers. That reply arrives in onComplete, where each
 * day's slots are padded before display. Tapping a slot stores what was tapped in shared fields
 * and opens LoginActivity. The later UserInfoBean event on EventBus, handled by userInfo, reads
 * those fields to add or delete the booking, and success of either ends the activity.
 */
package com.tormeno.glt.home.ui.activity.gymvolunteer;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GymvolunteerFragment extends MVPBaseFragment<GymvolunteerContract.View, GymvolunteerPresenter> implements GymvolunteerContract.View {


    @BindView(R.id.rcv_gym_volunteer)
    RecyclerView rcvGymVolunteer;
    @BindView(R.id.rcv_gym_volunteer_space)
    RecyclerView rcvGymVolunteerSpace;

    /**
     * Selected space; besides the volunteer request it drives the landscape highlight in
     * GymVSpaceAdapter.
     */
    String spaceId;//场馆id
    String StadiumManagerID;//预约id
    /**
     * Filled from the login event, then compared with slotUserID when cancelling.
     */
    String UserID;
    String slotUserID;
    String week, date;

    /**
     * index, week, date, slotUserID and StadiumManagerID are set by the slot tap and read later in
     * userInfo, so they must be assigned before LoginActivity.start.
     */
    int index = 1;//1是预约，2是取消

    /**
     * Backing list of the space adapter; the portrait swap edits it in place before
     * notifyDataSetChanged.
     */
    List<GymVSpaceBean.DataBean> gymVSpaceBeanList = new ArrayList<>();
    GymVSpaceAdapter gymVSpaceAdapter;
    /**
     * Days of the selected space, each holding its padded slot list.
     */
    List<GymvolunteerBean.DataBean> DataBeanList = new ArrayList<>();
    GymVolunteerAdapter GymVolunteerAdapter;

    @Override
    protected int getContentRes() {
        return R.layout.activity_gym_volunteer;
    }

    @Override
    protected void initView(View view) {
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(GymvolunteerFragment.this)) {
            EventBus.getDefault().register(GymvolunteerFragment.this);
        }
        rcvGymVolunteer.setLayoutManager(new GridLayoutManager(mActivity, 1));
        rcvGymVolunteer.setAdapter(GymVolunteerAdapter = new GymvolunteerFragment.GymVolunteerAdapter(DataBeanList));
        GymVolunteerAdapter.setEmptyView(R.layout.rcv_empty_page, rcvGymVolunteer);
        // Spaces run across the screen in portrait and down it in landscape.
        rcvGymVolunteerSpace.setLayoutManager(new LinearLayoutManager(mActivity, CommonUtil.isPortrait() ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        rcvGymVolunteerSpace.setAdapter(gymVSpaceAdapter = new GymVSpaceAdapter(gymVSpaceBeanList));
        gymVSpaceAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // In portrait the tapped space trades places with the first one, because set returns
            // the element it replaced: for [A, B, C] and a tap on C, set(0, C) returns A, which
            // set(2, A) stores, giving [C, B, A]. The selection therefore always sits at position
            // 0, the row the adapter enlarges.
            if (CommonUtil.isPortrait()) {
                //竖屏 把选中项换到第一位
                gymVSpaceBeanList.set(position, gymVSpaceBeanList.set(0, gymVSpaceBeanList.get(position)));

                spaceId = gymVSpaceBeanList.get(0).getSpaceID();
            } else {
                spaceId = gymVSpaceBeanList.get(position).getSpaceID();
            }
            // Redraws every row so that the enlarged first row in portrait, or the highlighted row
            // in landscape, follows the new selection.
            gymVSpaceAdapter.notifyDataSetChanged();

            mPresenter.getVolunteer(spaceId);
        });
        // Starts the chain; the space reply arrives in spaceCallback.
        mPresenter.getspace();
    }

    @Override
    public void spaceCallback(String s) {
        // An empty reply leaves nothing to pick, so the screen closes.
        if (TextUtils.isEmpty(s)) {
            showToast("空间信息获取失败");
            mActivity.finish();
            return;
        }

        GymVSpaceBean gymSpaceBean = new MyGson().fromJson(s, GymVSpaceBean.class);
        if (gymSpaceBean.isSuccess()) {
            List<GymVSpaceBean.DataBean> data = gymSpaceBean.getData();

            if (data.size() == 0) {
                showToast("未获取到空间信息");
                mActivity.finish();
                return;
            }
            // The first space is selected by default, which in portrait matches the enlarged row
            // 0.
            spaceId = data.get(0).getSpaceID();
            gymVSpaceAdapter.replaceData(data);
            mPresenter.getVolunteer(spaceId);
        } else {
            // On failure the screen stays open with no space selected and no volunteer request
            // sent.
            showToast(gymSpaceBean.getMsg());
        }
    }

    @Override
    public void onError(String s) {
        showToast(s);
    }

    @Override
    public void onComplete(String s) {
        super.onComplete(s);
        // Parses the reply as GymvolunteerBean; each DataBean is one day with a Count of slots and
        // the slots the server returned.
        GymvolunteerBean gymvolunteerBean = new MyGson().fromJson(s, GymvolunteerBean.class);
        if (gymvolunteerBean.isSuccess()) {
            List<GymvolunteerBean.DataBean> data = gymvolunteerBean.getData();//总数据
            for (GymvolunteerBean.DataBean datum : data) {
                // A day with Count 0 keeps its slot list unchanged and raises its own toast, so
                // several such days repeat the message.
                if (datum.getCount() == 0) {
                    showToast("请联系管理员添加人员配置");
                    continue;
                }
                int count = datum.getCount(); // 按个数补齐时段，不足的用空时段填充
                List<GymvolunteerBean.DataBean.TimeslotBean> timeslotBeans = new ArrayList<>();
                // Example: Count 3 with one returned slot gives [slot, empty, empty]; Count 2 with
                // three returned slots keeps the first two. Empty TimeslotBeans have no UserID, so
                // the child adapter shows them as bookable.
                for (int i = 0; i < count; i++) {
                    if (i < datum.getTimeslot().size()) {
                        timeslotBeans.add(datum.getTimeslot().get(i));
                    } else {
                        timeslotBeans.add(new GymvolunteerBean.DataBean.TimeslotBean());
                    }
                }
                // The day's own list is refilled rather than swapped for the new one, so
                // getTimeslot keeps returning the same list object.
                datum.getTimeslot().clear();
                datum.getTimeslot().addAll(timeslotBeans);
            }

            GymVolunteerAdapter.replaceData(data);
        } else {
            showToast(gymvolunteerBean.getMsg());
        }
    }

    /**
     * 用户信息
     */
    @Subscribe
    public void userInfo(UserInfoBean.DataBean o) {
        // The event carries the person who signed in, so every request below uses that ID rather
        // than anyone chosen on this screen.
        UserID = o.getUserID();
        if (index == 1) {
            // Books with type "1", the tapped day's week, and its date with a midnight time
            // appended.
            mPresenter.addVolunteer(UserID, "1", week, date);
        } else if (index == 2) {
            Log.i("userID", UserID + "----" + slotUserID);
            // A cancel goes ahead only when the signed-in ID matches the slot's owner; otherwise
            // just a toast is shown.
            if (slotUserID.equals(UserID)) {
                mPresenter.delVolunteer(StadiumManagerID);
            } else {
                showToast("请本人刷卡");
            }
        } else {
            showToast("您点错了");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed fragment stops receiving login
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 预约成功
     */
    @Override
    public void addCallback(String s) {
        BaseBean baseBean = new MyGson().fromJson(s, BaseBean.class);
        // Success ends the activity instead of refreshing the list; failure shows the server
        // message and stays.
        if (baseBean.isSuccess()) {
            showToast("预约成功", false);
            mActivity.finish();
            return;
        }
        showToast(baseBean.getMsg());
    }

    /**
     * 取消成功
     */
    @Override
    public void delCallback(String s) {
        BaseBean baseBean = new MyGson().fromJson(s, BaseBean.class);
        // Handles the cancel reply the same way addCallback handles the booking reply.
        if (baseBean.isSuccess()) {
            showToast("取消成功", false);
            mActivity.finish();
            return;
        }
        showToast(baseBean.getMsg());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 中心志愿者信息
     */
    public class GymVolunteerAdapter extends BaseQuickAdapter<GymvolunteerBean.DataBean, BaseViewHolder> {

        public GymVolunteerAdapter(List<GymvolunteerBean.DataBean> data) {
            super(R.layout.item_gym_volunteer, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymvolunteerBean.DataBean item) {
            // Each day row gets its own inner grid and a fresh child adapter over that day's
            // padded slot list on every bind.
            RecyclerView rcvGymVolunteerChild = helper.getView(R.id.rcv_gym_volunteer_child);
            //竖屏每行4个，横屏每行6个
            rcvGymVolunteerChild.setLayoutManager(new GridLayoutManager(mActivity,
                    CommonUtil.isPortrait() ? 4 : 6));
            GymVolunteerChildAdapter gymVolunteerChildAdapter = new GymVolunteerChildAdapter(item.getTimeslot());
            rcvGymVolunteerChild.setAdapter(gymVolunteerChildAdapter);

            // The listener captures this row's item, so position indexes into that day's slot
            // list.
            gymVolunteerChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    switch (view.getId()) {
                        case R.id.rl_gym_volunteer_child://取消预约
                            // Only slotUserID and StadiumManagerID are set for a cancel. week and
                            // date keep earlier values, and userInfo does not use them in this
                            // case.
                            index = 2;
                            slotUserID = item.getTimeslot().get(position).getUserID();
                            StadiumManagerID = item.getTimeslot().get(position).getStadiumManagerID();
                            LoginActivity.start(mActivity, "志愿者预约");
                            break;
                        case R.id.rl_gym_volunteer_child_add://预约
                            week = item.getWeek();
                            // A day's date D is sent as "D 00:00:00".
                            date = item.getDate() + " 00:00:00";
                            index = 1;
                            LoginActivity.start(mActivity, "志愿者预约");
                            break;
                    }
                }
            });

            helper.setText(R.id.tv_gym_volunteer_month, item.getDate());
            helper.setText(R.id.tv_gym_volunteer_week, item.getWeek());
        }
    }

    /**
     * 中心志愿者时段
     */
    public class GymVolunteerChildAdapter extends BaseQuickAdapter<GymvolunteerBean.DataBean.TimeslotBean, BaseViewHolder> {

        public GymVolunteerChildAdapter(List<GymvolunteerBean.DataBean.TimeslotBean> data) {
            super(R.layout.item_gym_volunteer_child, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymvolunteerBean.DataBean.TimeslotBean item) {
            RelativeLayout rl_item_gym_volunteer_child_xianshi = helper.getView(R.id.rl_item_gym_volunteer_child_xianshi);
            RelativeLayout rl_gym_volunteer_child_add = helper.getView(R.id.rl_gym_volunteer_child_add);

            // An empty UserID, which includes every padded slot, shows the add view; otherwise the
            // occupied view shows the user's name.
            if (TextUtils.isEmpty(item.getUserID())) {
                rl_gym_volunteer_child_add.setVisibility(View.VISIBLE);
                rl_item_gym_volunteer_child_xianshi.setVisibility(View.GONE);
            } else {
                rl_gym_volunteer_child_add.setVisibility(View.GONE);
                rl_item_gym_volunteer_child_xianshi.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_gym_volunteer_child_name, item.getUserName());
            }

            // Registering both ids routes their taps to onItemChildClick in GymVolunteerAdapter,
            // where rl_gym_volunteer_child is the cancel target.
            helper.addOnClickListener(R.id.rl_gym_volunteer_child_add, R.id.rl_gym_volunteer_child);
        }
    }


    class GymVSpaceAdapter extends BaseQuickAdapter<GymVSpaceBean.DataBean, BaseViewHolder> {

        public GymVSpaceAdapter(List<GymVSpaceBean.DataBean> data) {
            super(R.layout.item_gym_volunteer_space, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymVSpaceBean.DataBean item) {
            TextView textView = helper.getView(R.id.tv_gym_reservation_spacename);
            textView.setText(item.getSpaceName());

            if (CommonUtil.isPortrait()) {
                //竖屏放大第一个
                int position = helper.getAdapterPosition();
                // Remembers the layout's own text size so that reused rows can return to it.
                if (textView.getTag(R.id.tv_gym_reservation_spacename) == null) {
                    textView.setTag(R.id.tv_gym_reservation_spacename, textView.getTextSize());
                }
                // Position 0 holds the selection after the portrait swap, so it gets 30sp. Other
                // rows return to the stored size in pixels, which is why COMPLEX_UNIT_PX is used,
                // since getTextSize returns pixels.
                if (position == 0) {
                    textView.setTextSize(30);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) textView.getTag(R.id.tv_gym_reservation_spacename));
                }
            } else {
                // The row whose SpaceID equals spaceId gets the on icon, a visible check and 18sp
                // white text; the rest get the off icon, no check and 14sp semi-transparent white.
                // Both branches set every one of these properties, so recycled rows carry nothing
                // over.
                if (TextUtils.equals(item.getSpaceID(), spaceId)) {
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


}
