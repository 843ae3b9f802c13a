/*
 * Drives the gym booking screen, where a date grid, a time-slot grid and a seat grid lead to a
 * booking that is sent only after login posts the user. Startup asks the presenter for dates, and
 * the date response fills both grids. A slot click asks for the free count and the seats, and the
 * confirm button checks the choices before it starts login. Login posts UserInfoBean.DataBean over
 * EventBus; when loginPurpose is 2, the default count is fetched and, if it is under the limit,
 * the booking is sent. Selection state lives in shared fields that the three adapters read as they
 * draw rows, so each change is followed by a notify to redraw.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gym_confirm;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.gymreservation.gymmy.GymmyActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GymConfirmActivity extends MVPBaseActivity<GymConfirmContract.View, GymConfirmPresenter> implements GymConfirmContract.View {


    @BindView(R.id.tv_gym_reservation_in_qiu)
    TextView tvGymReservationInQiu;
    @BindView(R.id.rcv_gym_reservation_in_riqi)
    RecyclerView rcvGymReservationInRiqi;
    @BindView(R.id.rcv_gym_reservation_in_shijianduan)
    RecyclerView rcvGymReservationInShijianduan;
    @BindView(R.id.tv_gym_reservation_in_Allcount)
    TextView tvGymReservationInAllcount;
    @BindView(R.id.tv_gym_reservation_cancount)
    TextView tvGymReservationCancount;
    @BindView(R.id.ll_seat_select)
    RelativeLayout llSeatSelect;
    @BindView(R.id.rcv_seat)
    RecyclerView rcvSeat;
    /**
     * Backing list of seatAdapter; replaceData refills it from each seat response, and any date or
     * slot click empties it.
     */
    List<StadiumRecordBean.DataBean.SeatList> seatLists = new ArrayList<>();
    private SeatAdapter seatAdapter;
    /**
     * Seat the user chose; empty or null means none. SeatAdapter highlights the row whose number
     * equals it.
     */
    private String seatNumber;

    /**
     * Backing list of riqiAdapter, so riqiAdapter.replaceData fills it and date-click positions
     * index into it.
     */
    List<GymConfirmBean.DataBean.DateModelBean> DateModelBeanlist = new ArrayList<>();
    /**
     * Backing list of shijianduanAdapter; it holds the slots last shown, so a slot-click position
     * indexes into it.
     */
    List<GymConfirmBean.DataBean.DateModelBean.TimeslotBean> TimeslotBeanlist = new ArrayList<>();
    RiqiAdapter riqiAdapter;
    ShijianduanAdapter shijianduanAdapter;
    /**
     * Selected row positions, -1 for none; the adapters compare them with each row's adapter
     * position to choose the highlight colors.
     */
    private int riqiSelectIndex = -1;
    private int shijianduanSelectIndex = -1;
    /**
     * Begin and end of the chosen slot, each as the date plus a space plus a time, to match the
     * yyyy-MM-dd HH:mm pattern parsed on confirm; null until a slot is picked after a date.
     */
    String OpenBtime;
    String OpenEtime;
    /**
     * Set from the date response and sent with every count, default-count and booking request.
     */
    String StadiumConfigID;
    String BranchLibID;
    String TimeslotID;
    /**
     * Set by the EventBus post after login, then passed to the booking and to the reservations
     * screen.
     */
    UserInfoBean.DataBean userInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_gym_reservation_in;
    }


    @Override
    public void initView() {
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //座位选择
        rcvSeat.setLayoutManager(new GridLayoutManager(mContext, CommonUtil.isPortrait() ? 12 : 17));
        rcvSeat.setAdapter(seatAdapter = new SeatAdapter(seatLists));
        seatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isOpen 0 marks a free seat; SeatAdapter draws 1 and 2 as taken, and any non-zero
                // value is refused here.
                int isOpen = seatLists.get(position).getIsOpen();
                if (isOpen != 0) {
                    showToast("请选择其他座位");
                    return;
                }
                seatNumber = seatLists.get(position).getSeatNumber();
                // Full redraw, so the previous seat loses its highlight and the new one gains it.
                adapter.notifyDataSetChanged();
            }
        });
        tvGymReservationInQiu.setText(getIntent().getStringExtra("guanming") + "预约");
        String code = getIntent().getStringExtra("BranchLibID");
        // Portrait lays dates and slots out four per row; landscape puts each in one horizontal
        // strip.
        rcvGymReservationInRiqi.setLayoutManager(CommonUtil.isPortrait() ? new GridLayoutManager(mContext, 4) : new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcvGymReservationInShijianduan.setLayoutManager(CommonUtil.isPortrait() ? new GridLayoutManager(mContext, 4) : new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //日期
        rcvGymReservationInRiqi.setAdapter(riqiAdapter = new RiqiAdapter(DateModelBeanlist));
        riqiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A new date makes the seat list and the chosen slot stale, so both are cleared
                // and the slot grid switches to this date's slots with nothing highlighted. The
                // time fields go back to null, which the confirm check depends on.
                seatNumber = "";
                seatLists.clear();
                seatAdapter.notifyDataSetChanged();
                shijianduanAdapter.replaceData(DateModelBeanlist.get(position).getTimeslot());
                riqiSelectIndex = position;
                shijianduanSelectIndex = -1;
                OpenBtime = null;
                OpenEtime = null;
                TimeslotID = null;
                riqiAdapter.notifyDataSetChanged();

            }
        });
        //时间段
        rcvGymReservationInShijianduan.setAdapter(shijianduanAdapter = new ShijianduanAdapter(TimeslotBeanlist));
        shijianduanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                shijianduanSelectIndex = position;
                // Right after loading, the first date's slots are shown with no date selected, so
                // a slot tap stops here until a date is chosen.
                if (riqiSelectIndex < 0) {
                    showToast("请选择日期");
                    return;
                }
                // Any earlier seat choice belongs to the old slot, so seats stay cleared until the
                // new seat response arrives.
                seatNumber = "";
                seatLists.clear();
                seatAdapter.notifyDataSetChanged();
                // The selected date and the slot bound are joined with a space; a slot from 09:00
                // to 10:00 gives the date followed by " 09:00" and " 10:00".
                OpenBtime = DateModelBeanlist.get(riqiSelectIndex).getDate() + " " + TimeslotBeanlist.get(shijianduanSelectIndex).getBTime();
                OpenEtime = DateModelBeanlist.get(riqiSelectIndex).getDate() + " " + TimeslotBeanlist.get(shijianduanSelectIndex).getETime();
                TimeslotID=String.valueOf(TimeslotBeanlist.get(shijianduanSelectIndex).getId());
                Log.i("sss",OpenBtime+"-"+OpenEtime+"-"+TimeslotID);
                // The presenter takes the end time before the begin time, in the contract's
                // parameter order; the reply arrives in canreservationcountCallback.
                mPresenter.getCanReservationCount(BranchLibID, OpenEtime, OpenBtime, StadiumConfigID);
                shijianduanAdapter.notifyDataSetChanged();
            }
        });
        // Loads the dates for the branch code passed in the intent; the BranchLibID field itself
        // is set later, from the response.
        mPresenter.getDate(code);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from login, refreshes the free count and the
        // seats, but only once a slot is chosen and the date response has set both ids.
        if (TextUtils.isEmpty(BranchLibID)) {
            return;
        }
        if (TextUtils.isEmpty(OpenEtime)) {
            return;
        }
        if (TextUtils.isEmpty(OpenBtime)) {
            return;
        }
        if (TextUtils.isEmpty(StadiumConfigID)) {
            return;
        }
        mPresenter.getCanReservationCount(BranchLibID, OpenEtime, OpenBtime, StadiumConfigID);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 1 after the reservations button and 2 after a valid confirm; only 2 makes the login post
     * continue the booking.
     */
    int loginPurpose = 1;

    @Subscribe
    public void userInfo(UserInfoBean.DataBean data) {
        // Stored on every post, so the booking and the reservations screen use the latest user.
        userInfo = data;
        if (loginPurpose == 2) {
            mPresenter.getDefaultCount(data.getUserID(), BranchLibID);
        }
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onComplete(final String response) {
        // Parses the dates response with the app's Gson wrapper; a failed response only shows its
        // message.
        GymConfirmBean gym_confirmBean = new MyGson().fromJson(response, GymConfirmBean.class);
        if (gym_confirmBean.isSuccess()) {
            if (gym_confirmBean.getData().getDateModel().size() != 0) {
                tvGymReservationInAllcount.setText(String.valueOf(gym_confirmBean.getData().getReserveCount()));
                StadiumConfigID = String.valueOf(gym_confirmBean.getData().getStadiumConfigID());
                BranchLibID = String.valueOf(gym_confirmBean.getData().getBranchLibID());
                // Slots of every date are appended first, and the replaceData two lines down then
                // sets the slot grid to the first date's slots; no date or slot is selected yet.
                for (GymConfirmBean.DataBean.DateModelBean datm : gym_confirmBean.getData().getDateModel()) {
                    TimeslotBeanlist.addAll(datm.getTimeslot());
                }
                // riqiAdapter was built on DateModelBeanlist, so this fills that list, which the
                // next line and the click handlers read.
                riqiAdapter.replaceData(gym_confirmBean.getData().getDateModel());
                shijianduanAdapter.replaceData(DateModelBeanlist.get(0).getTimeslot());
            } else {
                riqiAdapter.setEmptyView(R.layout.rcv_empty_page, rcvGymReservationInRiqi);
            }
        } else {
            showToast(gym_confirmBean.getMsg());
        }
    }

    @Override
    public void getDefaultCountCallback(String response) {
        Log.i("getDefaultCountCallback", response);
        // The data field is read as a string and then parsed as its own JSON object that holds
        // DefaultCount and defaults.
        JSONObject jsonObject = JSONObject.parseObject(response);
        boolean success = (boolean) jsonObject.get("success");
        String msg = jsonObject.getString("msg");
        String data = jsonObject.getString("data");
        JSONObject jsonObject1 = JSONObject.parseObject(data);

        if (success) {
            // Both counts are parsed from strings. DefaultCount 2 with defaults 3 sends the
            // booking, while 3 with 3 stops it, and the toast shows the limit 3.
            int DefaultCount = Integer.parseInt(jsonObject1.getString("DefaultCount"));
            int defaults = Integer.parseInt(jsonObject1.getString("defaults"));
            if (DefaultCount < defaults) {
                // Sends the slot, the ids, the logged-in user and the seat; seatNumber is empty
                // when the slot returned no seats. The reply lands in addconfirmCallback.
                mPresenter.confirmreservation(OpenBtime, OpenEtime, StadiumConfigID, TimeslotID, BranchLibID, userInfo.getUserID(), seatNumber);
            } else {
                showToast("已违约次数" + defaults + "次");
            }
        } else {
            showToast(msg);
        }

    }

    @Override
    public void addconfirmCallback(String response) {
        JSONObject jsonObject = JSONObject.parseObject(response);
        boolean success = (boolean) jsonObject.get("success");
        // On success the reservations screen opens with the user as the data extra; this screen is
        // not finished and stays on the back stack.
        if (success) {
            showToast("预约成功", false);
            Intent intent = new Intent(mContext, GymmyActivity.class);
            intent.putExtra("data", userInfo);
            startActivity(intent);
        } else {
            showToast((String) jsonObject.get("msg"));
        }
    }

    @Override
    public void canreservationcountCallback(String response) {
        // Reply to getCanReservationCount: the free count goes to its label, and the new seat list
        // replaces the grid's data.
        StadiumRecordBean stadiumRecordBean = new MyGson().fromJson(response, StadiumRecordBean.class);
        if (stadiumRecordBean.isSuccess()) {
            int count = stadiumRecordBean.getData().getCount();
            tvGymReservationCancount.setText(String.valueOf(count));
            seatAdapter.replaceData(stadiumRecordBean.getData().getSeatList());
            // A new seat list drops an earlier seat choice unless that seat is still free in it.
            boolean seatStillFree = false;
            for (StadiumRecordBean.DataBean.SeatList seat : seatLists) {
                if (TextUtils.equals(seatNumber, seat.getSeatNumber()) && seat.getIsOpen() == 0) {
                    seatStillFree = true;
                }
            }
            if (!seatStillFree) {
                seatNumber = "";
                seatAdapter.notifyDataSetChanged();
            }
            // In portrait an empty seat list hides the seat panel; in landscape the panel stays
            // visible even when it is empty.
            if (CommonUtil.isPortrait() && seatLists.size() == 0) {
                llSeatSelect.setVisibility(View.GONE);
            } else {
                llSeatSelect.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(stadiumRecordBean.getMsg());
        }
    }

    //座位
    class SeatAdapter extends BaseQuickAdapter<StadiumRecordBean.DataBean.SeatList, BaseViewHolder> {
        public SeatAdapter(List<StadiumRecordBean.DataBean.SeatList> data) {
            super(R.layout.item_seat_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StadiumRecordBean.DataBean.SeatList item) {
            // The chosen seat gets the selected style first, whatever its isOpen value; other
            // seats are styled by isOpen, 0 as free and 1 or 2 as taken.
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.getSeatNumber());
            if (TextUtils.equals(seatNumber, item.getSeatNumber())) {
                tvName.setBackgroundResource(R.drawable.bg_seat_select);
                tvName.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                int isOpen = item.getIsOpen();
                switch (isOpen) {
                    case 0:
                        tvName.setBackgroundResource(R.drawable.bg_seat_null);
                        tvName.setTextColor(Color.parseColor("#9CA4B5"));
                        break;
                    case 1:
                    case 2:
                        tvName.setBackgroundResource(R.drawable.bg_seat_has);
                        tvName.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                }
            }
        }
    }

    @OnClick({R.id.ll_gym_reservation_back, R.id.bt_gym_reservation_my, R.id.bt_gym_reservation_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_gym_reservation_back:
                finish();
                break;
            case R.id.bt_gym_reservation_my:
                // This login only leads to the reservations flow; loginPurpose 1 keeps the
                // EventBus post from booking.
                loginPurpose = 1;
                LoginActivity.start(mContext, "我的预约");
                break;
            case R.id.bt_gym_reservation_confirm:
                //判断时间
                Log.i("Open111", OpenBtime + "   " + OpenEtime);
                // Only the state where all three are null counts as no slot chosen, which is both
                // the start state and the state after a date click.
                if (OpenBtime == null && OpenEtime == null&&TimeslotID==null) {
                    showToast("时间未选择");
                    return;
                }
                if (StadiumConfigID == null) {
                    showToast("场馆信息异常");
                    return;
                }
                if (BranchLibID == null) {
                    showToast("场地信息异常");
                    return;
                }
                // A seat is required only when the current slot returned seats.
                if (seatLists.size() > 0 && TextUtils.isEmpty(seatNumber)) {
                    showToast("请选择座位");
                    return;
                }
                try {
                    // The pattern matches the strings built on slot click. A string that fails it
                    // lands in the catch, which only prints the trace, so nothing is booked.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date beginDate = sdf1.parse(OpenBtime);
                    // A slot whose start is already past cannot be booked; break leaves the switch
                    // without starting login.
                    if (new Date().after(beginDate)) {
                        showToast("当前时间无法预约");
                        break;
                    }
                    loginPurpose = 2;
                    // Booking continues in userInfo once login posts the user, because loginPurpose
                    // is now 2.
                    LoginActivity.start(mContext, "体育馆预约");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    //日期
    public class RiqiAdapter extends BaseQuickAdapter<GymConfirmBean.DataBean.DateModelBean, BaseViewHolder> {

        public RiqiAdapter(List<GymConfirmBean.DataBean.DateModelBean> data) {
            super(R.layout.item_gym_reservation_in_riqi, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymConfirmBean.DataBean.DateModelBean item) {
            TextView tv_gym_reservation_in_xingqi = helper.getView(R.id.tv_gym_reservation_in_xingqi);
            TextView tv_gym_reservation_in_jiyue = helper.getView(R.id.tv_gym_reservation_in_jiyue);
            CardView cardView = helper.getView(R.id.cw_gym_reservation_in_riqi);
            // The selected date gets white text on the blue card and the others black on white.
            // The click is registered on the card, so riqiAdapter's child-click listener receives
            // it.
            if (riqiSelectIndex == helper.getAdapterPosition()) {
                tv_gym_reservation_in_xingqi.setTextColor(Color.WHITE);
                tv_gym_reservation_in_jiyue.setTextColor(Color.WHITE);
                cardView.setCardBackgroundColor(Color.parseColor("#5D8EF7"));
            } else {
                tv_gym_reservation_in_xingqi.setTextColor(Color.BLACK);
                tv_gym_reservation_in_jiyue.setTextColor(Color.BLACK);
                cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }
            helper.addOnClickListener(R.id.cw_gym_reservation_in_riqi);
            helper.setText(R.id.tv_gym_reservation_in_xingqi, item.getWeek());
            helper.setText(R.id.tv_gym_reservation_in_jiyue, item.getDate());
        }
    }

    //时间段
    public class ShijianduanAdapter extends BaseQuickAdapter<GymConfirmBean.DataBean.DateModelBean.TimeslotBean, BaseViewHolder> {
        public ShijianduanAdapter(List<GymConfirmBean.DataBean.DateModelBean.TimeslotBean> data) {
            super(R.layout.item_gym_reservation_in_date, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymConfirmBean.DataBean.DateModelBean.TimeslotBean item) {
            TextView tv_gym_reservation_in_date = helper.getView(R.id.tv_gym_reservation_in_date);
            CardView cw_gym_reservation_in_date = helper.getView(R.id.cw_gym_reservation_in_date);
            // Same highlight rule as the date grid, keyed by shijianduanSelectIndex; the card
            // click reaches shijianduanAdapter's child-click listener.
            if (shijianduanSelectIndex == helper.getAdapterPosition()) {
                tv_gym_reservation_in_date.setTextColor(Color.WHITE);
                cw_gym_reservation_in_date.setCardBackgroundColor(Color.parseColor("#5D8EF7"));
            } else {
                tv_gym_reservation_in_date.setTextColor(Color.BLACK);
                cw_gym_reservation_in_date.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }
            helper.addOnClickListener(R.id.cw_gym_reservation_in_date);
            // Shows the slot as begin-end, the same two values that a slot click joins to the
            // selected date.
            helper.setText(R.id.tv_gym_reservation_in_date, item.getBTime() + "-" + item.getETime());
        }
    }
}
