/*
 * Shows the seats of a chosen place for a chosen time slot and lets the user book one. Loading
 * runs as a chain of presenter callbacks: initView asks for places, loadPlaceData shows the place
 * at guanIndex and asks for its usable dates, GetPlaceUseDateList picks a default slot and asks
 * for seats, and GetPlaceSeatList fills the grid. The selected place, slot, date, week, seat and
 * the isToday/isReserve flags are shared fields. They are written by these callbacks, the time
 * popup and the seat adapter, and read by the book button. A booking goes through
 * PlaceSeatReserve, and onComplete shows a success popup and reloads the seats.
 */
package com.tormeno.glt.home.ui.activity.seatreservation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.seatreservation.myseatreserve.MySeatReserveActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.pop.PlaceSeatBigImgPop;
import com.tormeno.glt.home.widget.pop.SeatTimeSelectPop;
import com.tormeno.glt.home.widget.pop.SeatYySuccessPop;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeatReservationFragment extends MVPBaseFragment<SeatReservationContract.View, SeatReservationPresenter>
        implements SeatReservationContract.View {

    @BindView(R.id.rcv_guang)
    RecyclerView rcvGuang;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.iv_guang)
    ImageView ivGuang;
    @BindView(R.id.tv_can_yy)
    TextView tvCanYy;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_yyy)
    TextView tvYyy;
    @BindView(R.id.tv_sy)
    TextView tvSy;
    @BindView(R.id.rcv_seat)
    RecyclerView rcvSeat;
    @BindView(R.id.bt_ok)
    Button btOk;
    private GuanAdapter guanAdapter;
    private SeatAdapter seatAdapter;
    SeatTimeSelectPop seatTimeSelectPop;
    UserInfoBean.DataBean userInfo;
    /**
     * Position of the selected place in placeList, also read by GuanAdapter to highlight it; it is
     * not reset when the place list is reloaded.
     */
    private int guanIndex = 0;
    /**
     * Position of the chosen seat in seatList, or -1 when none is chosen; every seat reload resets
     * it to -1.
     */
    private int seatSelectIndex = -1;
    private String date = "";
    private String week = "";
    /**
     * Id of the current time slot; empty means no slot is chosen, which makes onResume skip the
     * seat reload.
     */
    private String timeSlotOID = "";
    private String dateslot = "";
    private String placeImg = "";
    /**
     * Set by SeatAdapter while binding a seat the user already holds; while true, seat taps are
     * refused.
     */
    boolean isReserve = false;
    PlaceSeatBigImgPop placeSeatBigImgPop;
    SeatYySuccessPop seatYySuccessPop;
    /**
     * True when the chosen slot is on the first listed day, so the book button checks that the
     * slot has not already ended.
     */
    boolean isToday = true;
    private List<PlaceListBean.DataBean.ListBean> placeList = new ArrayList<>();
    private List<PlaceUseDateListBean.DataBean.ListBean> placeUseDateList = new ArrayList<>();
    private List<PlaceSeatListBean.DataBean.ListBean> seatList = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_seat_reservation;

    }

    @Override
    protected void initView(View view) {
        userInfo = (UserInfoBean.DataBean) getArguments().getSerializable("data");
        // Seat grid uses 9 columns in portrait and 11 otherwise.
        rcvSeat.setLayoutManager(new GridLayoutManager(mActivity,
                CommonUtil.isPortrait() ? 9 : 11));
        rcvSeat.setAdapter(seatAdapter = new SeatAdapter(seatList));
        seatAdapter.setEmptyView(R.layout.rcv_empty_page, rcvSeat);
        // A tap only records the position and redraws, so SeatAdapter can highlight it; taken
        // seats, and any seat once the user holds one in this slot, show a toast instead.
        seatAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (isReserve) {
                showToast("该时段已预约", false);
                return;
            }
            PlaceSeatListBean.DataBean.ListBean listBean = seatList.get(position);
            if (listBean.isMyReserve() || listBean.isState()) {
                showToast("该座位已预约", false);
                return;
            }
            seatSelectIndex = position;
            adapter.notifyDataSetChanged();
        });
        // The popup returns the picked day and slot; the old selection and seats are cleared
        // before the reload so that stale seats cannot be booked against the new slot.
        seatTimeSelectPop = new SeatTimeSelectPop(mActivity, (today, date1, week1, timeSlotOID1,
                                                              dateslot1) -> {
            isReserve = false;
            isToday = today;
            week = week1;
            date = date1;
            timeSlotOID = timeSlotOID1;
            dateslot = dateslot1;
            seatSelectIndex = -1;
            tvTime.setText(String.format("%s %s %s", date1, week1, dateslot));
            seatList.clear();
            seatAdapter.notifyDataSetChanged();
            mPresenter.GetPlaceSeatList(placeList.get(guanIndex).getOID(),
                    timeSlotOID, date, week, userInfo.getUserBarCode());
        });
        placeSeatBigImgPop = new PlaceSeatBigImgPop(mActivity);
        seatYySuccessPop = new SeatYySuccessPop(mActivity);
        mPresenter.GetPlaceList();
        // Retrying from the error or empty state restarts the whole chain from the place list.
        loadingLayout.setOnReloadListener(v -> mPresenter.GetPlaceList());
        showToast("");

    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty timeSlotOID is only set after places and dates have loaded, so
        // placeList.get(guanIndex) is valid here; the seats are refreshed, for example after
        // returning from the my-reservations screen.
        if (TextUtils.isEmpty(timeSlotOID)) {
            return;
        }
        mPresenter.GetPlaceSeatList(placeList.get(guanIndex).getOID(),
                timeSlotOID, date, week, userInfo.getUserBarCode());
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @OnClick({R.id.iv_guang, R.id.tv_time, R.id.bt_ok, R.id.ll_wdyy, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_guang:
                if (TextUtils.isEmpty(placeImg)) {
                    return;
                }
                placeSeatBigImgPop.show(placeImg, getView());
                break;
            case R.id.tv_time:
                if (placeUseDateList.size() == 0) {
                    return;
                }
                seatTimeSelectPop.show(getView(), placeUseDateList);
                break;
            case R.id.bt_ok:
                if (seatSelectIndex == -1) {
                    showToast("请选择座位");
                    return;
                }
                // Only same-day slots are checked against the clock, because a later day's slot
                // cannot have ended yet.
                if (isToday) {
                    try {
                        // Current time and slot end time compared as H.mm numbers
                        Date nowDate = new Date();
                        // Times become H.mm decimals with zero-padded minutes, so 9:05 gives 9.05
                        // and compares correctly with a slot end such as 10.30.
                        double nowTime =
                                Double.parseDouble(nowDate.getHours() + "." + (nowDate.getMinutes() < 10 ? "0" : "") + nowDate.getMinutes());
                        if (TextUtils.isEmpty(dateslot)) {
                            return;
                        }
                        if (!dateslot.contains("-")) {
                            return;
                        }
                        // The part after the dash is the end time, for example "08:00-10:30" gives
                        // 10.30; at 14:05 (14.05) that slot is refused.
                        double endTime =
                                Double.parseDouble(dateslot.split("-")[1].replace(":", "."));
                        if (nowTime > endTime) {
                            showToast("该时间段无法预约");
                            return;
                        }
                        mPresenter.PlaceSeatReserve(placeList.get(guanIndex).getOID(),
                                timeSlotOID, date, week, userInfo.getUserBarCode(), seatList.get(seatSelectIndex).getOID());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                mPresenter.PlaceSeatReserve(placeList.get(guanIndex).getOID(),
                        timeSlotOID, date, week, userInfo.getUserBarCode(), seatList.get(seatSelectIndex).getOID());
                break;
            case R.id.ll_wdyy:
                Intent intent = new Intent(mActivity, MySeatReserveActivity.class);
                intent.putExtra("uuid", userInfo.getUserBarCode());
                startActivity(intent);
                break;
            case R.id.iv_back:
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(String data) {
        super.onComplete(data);
        showToast(data, false);
        PlaceListBean.DataBean.ListBean listBean = placeList.get(guanIndex);

        // The seat number is read here, before the seat reload below resets seatSelectIndex to -1
        // in GetPlaceSeatList.
        seatYySuccessPop.show(listBean.getPlaceName(), seatList.get(seatSelectIndex).getSeatNumber(),
                tvTime.getText().toString(), getView());
        mPresenter.GetPlaceSeatList(listBean.getOID(),
                timeSlotOID, date, week, userInfo.getUserBarCode());
    }

    @Override
    public void loadDataStart() {
        loadingLayout.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void loadPlaceData(List<PlaceListBean.DataBean.ListBean> listBeanList) {
        if (listBeanList.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            return;
        }
        loadingLayout.setStatus(LoadingLayout.Success);
        // The place grid has one column per place, so all places sit in a single row.
        rcvGuang.setLayoutManager(new GridLayoutManager(mActivity, listBeanList.size()));
        placeList.clear();
        placeList.addAll(listBeanList);
        rcvGuang.setAdapter(guanAdapter = new GuanAdapter(placeList));
        // Switching place clears the seat choice and reloads dates, which in turn picks a slot and
        // reloads seats.
        guanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                guanIndex = position;
                seatSelectIndex = -1;
                adapter.notifyDataSetChanged();
                placeImg = placeList.get(guanIndex).getPlaceImg();
                tvJianjie.setText(placeList.get(guanIndex).getRemarks());
                tvCanYy.setText(placeList.get(guanIndex).getOpenDate());
                Glide.with(mActivity)
                        .load(placeList.get(guanIndex).getPlaceImg())
                        .into(ivGuang);
                mPresenter.GetPlaceUseDateList(placeList.get(guanIndex).getOID());
            }
        });
        // Shows and loads the place at the current guanIndex, which starts at 0 on first load.
        PlaceListBean.DataBean.ListBean listBean = placeList.get(guanIndex);
        tvJianjie.setText(listBean.getRemarks());
        tvCanYy.setText(listBean.getOpenDate());
        placeImg = listBean.getPlaceImg();
        Glide.with(mActivity).load(placeImg).into(ivGuang);
        mPresenter.GetPlaceUseDateList(listBean.getOID());
    }

    @Override
    public void loadPlaceError(String errorMsg) {
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(errorMsg);
    }

    @Override
    public void GetPlaceUseDateList(List<PlaceUseDateListBean.DataBean.ListBean> listBeans) {
        isReserve = false;
        isToday = true;
        placeUseDateList.clear();
        placeUseDateList.addAll(listBeans);
        // With no dates, timeSlotOID is emptied so onResume stops reloading seats.
        if (placeUseDateList.isEmpty()) {
            timeSlotOID = "";
            tvTime.setText("");
            seatList.clear();
            seatAdapter.notifyDataSetChanged();
            return;
        }
        PlaceUseDateListBean.DataBean.ListBean listBean = placeUseDateList.get(0);
        timeSlotOID = "";
        for (PlaceUseDateListBean.DataBean.ListBean.TimeSlot timeSlot :
                listBean.getTimeslot()) {
            if (timeSlot.canReserve()) {
                isToday = true;
                week = listBean.getWeek();
                date = listBean.getDate();
                timeSlotOID = timeSlot.getOid();
                dateslot = timeSlot.getDateslot();
                break;
            }
        }
        // No reservable slot today: fall back to the next day's first slot
        if (TextUtils.isEmpty(timeSlotOID)) {
            isToday = false;
            // For example, if every slot of day one fails canReserve and day two has slots, day
            // two's first slot is chosen without checking canReserve and isToday stays false; with
            // no second day or no slots on it, the grid is emptied.
            if (placeUseDateList.size() < 2 || placeUseDateList.get(1).getTimeslot().isEmpty()) {
                tvTime.setText("");
                seatList.clear();
                seatAdapter.notifyDataSetChanged();
                return;
            }
            listBean = placeUseDateList.get(1);
            PlaceUseDateListBean.DataBean.ListBean.TimeSlot timeSlot =
                    listBean.getTimeslot().get(0);
            week = listBean.getWeek();
            date = listBean.getDate();
            timeSlotOID = timeSlot.getOid();
            dateslot = timeSlot.getDateslot();
        }
        tvTime.setText(String.format("%s %s %s", date, week, dateslot));
        seatList.clear();
        seatAdapter.notifyDataSetChanged();
        mPresenter.GetPlaceSeatList(placeList.get(guanIndex).getOID(),
                timeSlotOID, date, week, userInfo.getUserBarCode());
    }

    @Override
    public void GetPlaceSeatList(List<PlaceSeatListBean.DataBean.ListBean> listBeans) {
        isReserve = false;
        seatSelectIndex = -1;
        int yyy = 0;
        int sy = 0;
        for (PlaceSeatListBean.DataBean.ListBean listBean : listBeans) {
            if (listBean.isState()) {
                yyy++;
            } else {
                sy++;
            }
        }
        tvSy.setText(String.valueOf(sy));
        tvYyy.setText(String.valueOf(yyy));
        seatAdapter.replaceData(listBeans);
    }

    class GuanAdapter extends BaseQuickAdapter<PlaceListBean.DataBean.ListBean,
            BaseViewHolder> {

        public GuanAdapter(List<PlaceListBean.DataBean.ListBean> data) {
            super(R.layout.item_guan_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,
                               PlaceListBean.DataBean.ListBean item) {
            View vCheck = helper.getView(R.id.v_check);
            helper.setText(R.id.tv_name, item.getPlaceName());
            // Highlights the place whose position equals guanIndex, which is why a place tap calls
            // notifyDataSetChanged.
            vCheck.setBackgroundResource(guanIndex == helper.getAdapterPosition() ?
                    R.drawable.bt_blue_bg : R.drawable.bg_transaction);
        }
    }

    class SeatAdapter extends BaseQuickAdapter<PlaceSeatListBean.DataBean.ListBean,
            BaseViewHolder> {

        public SeatAdapter(List<PlaceSeatListBean.DataBean.ListBean> data) {
            super(R.layout.item_seat_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,
                               PlaceSeatListBean.DataBean.ListBean item) {
            TextView seat = helper.getView(R.id.tv_name);
            seat.setText(item.getSeatNumber());
            // The user's own seat takes precedence over the taken and selected states, and binding
            // it raises isReserve for the fragment.
            if (item.isMyReserve()) {
                isReserve = true;
                seat.setBackgroundResource(R.drawable.bg_seat_select);
            } else if (item.isState()) {
                seat.setBackgroundResource(R.drawable.bg_seat_has);
            } else {
                if (seatSelectIndex == helper.getAdapterPosition()) {
                    seat.setBackgroundResource(R.drawable.bg_seat_select);
                } else {
                    seat.setBackgroundResource(R.drawable.bg_seat_null);
                }
            }
        }
    }


}
