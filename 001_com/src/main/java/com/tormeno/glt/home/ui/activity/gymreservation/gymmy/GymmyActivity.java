/*
 * Lists the user's gym reservations in pages of 30 and lets a pending one be cancelled before a
 * deadline. The three filter buttons clear the list, reset page to 1, set type and ask the
 * presenter for the first page. The presenter then calls getData with first set for a reload or
 * cleared for a load-more, and the activity either replaces or appends rows and updates the
 * load-more footer. A successful cancel reloads page 1 with the current type. The adapter binds
 * each row by its state text, and only pending rows get a cancel button.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gymmy;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The view half of GymmyContract; it calls mPresenter for every network request and handles the
 * parsed replies itself.
 */
public class GymmyActivity extends MVPBaseActivity<GymmyContract.View, GymmyPresenter> implements GymmyContract.View {

    @BindView(R.id.bt_gym_reservation_my_quanbu)
    Button btGymReservationMyQuanbu;
    @BindView(R.id.bt_gym_reservation_my_yiyuyue)
    Button btGymReservationMyYiyuyue;
    @BindView(R.id.bt_gym_reservation_my_yijieshu)
    Button btGymReservationMyYijieshu;
    @BindView(R.id.ll_gym_reservation_back)
    LinearLayout llGymReservationBack;
    @BindView(R.id.rcv_gym_my)
    RecyclerView rcvGymMy;
    UserInfoBean.DataBean userInfo;
    /**
     * The rows backing the adapter; the filter buttons clear it, and the cancel handler reads
     * record IDs from it by position.
     */
    List<GymmyBean.DataBean.ListBean> GymmyListBean = new ArrayList<>();
    GymMyAdapter gymMyAdapter;
    /**
     * page counts the last page loaded, starting at 1; type is the filter value sent with every
     * request (-1, 1 or 2, set by the buttons).
     */
    private int page = 1;
    private int type = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_gym_reservation_myrecord;
    }

    @Override
    public void initView() {
        userInfo = (UserInfoBean.DataBean) getIntent().getSerializableExtra("data");
        // One column in portrait, otherwise two.
        rcvGymMy.setLayoutManager(new GridLayoutManager(mContext, CommonUtil.isPortrait() ? 1 : 2));
        rcvGymMy.setAdapter(gymMyAdapter = new GymMyAdapter(GymmyListBean));
        gymMyAdapter.setEmptyView(R.layout.rcv_empty_page, rcvGymMy);
        gymMyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fewer than 30 rows means even the first page was not full, so there is nothing
                // more to fetch. For example, 45 rows passes this check and requests page 2 (page
                // + 1) with the same type.
                if (GymmyListBean.size() < 30) {
                    gymMyAdapter.loadMoreEnd();
                } else {
                    mPresenter.getData(String.valueOf(page + 1), String.valueOf(30), userInfo.getUserID(), String.valueOf(type));
                }
            }
        }, rcvGymMy);
        // Triggers the handler for the type 1 filter, so the screen opens with that filter
        // selected and its first page requested.
        btGymReservationMyYiyuyue.performClick();
    }

    @Override
    public void getData(boolean first, String response) {
        GymmyBean bean = new MyGson().fromJson(response, GymmyBean.class);
        if (bean.isSuccess()) {
            List<GymmyBean.DataBean.ListBean> list = bean.getData().getList();
            if (first) {
                // A first-page reply replaces whatever rows were shown, so switching filters never
                // mixes results; page only increases once a later page has actually arrived.
                page = 1;
                gymMyAdapter.replaceData(list);
            } else {
                page++;
                gymMyAdapter.addData(list);
            }

            // A reply shorter than the page size of 30 is taken as the last page. For example, 30
            // rows keeps load-more enabled, while 12 ends it.
            if (list.size() < 30) {
                gymMyAdapter.loadMoreEnd();
            } else {
                gymMyAdapter.loadMoreComplete();
            }
        } else {
            if (!first) { //第一页时网络请求失败不影响上拉加载
                gymMyAdapter.loadMoreFail();
            }
            showToast(bean.getMsg());
        }
    }

    @Override
    public void cancel(String response) {
        BaseBean bean = new MyGson().fromJson(response, BaseBean.class);
        if (bean.isSuccess()) {
            showToast("取消成功", false);
            // Reloads from page 1 with the current filter so the cancelled row shows its new
            // state; page is reset to match.
            mPresenter.getData(String.valueOf(1), String.valueOf(30), userInfo.getUserID(), String.valueOf(type));
            page = 1;
        } else {
            showToast(bean.getMsg());
        }
    }

    @Override
    public void getDataError(boolean first, String msg) {

    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onComplete(String response) {

    }

    @OnClick({R.id.bt_gym_reservation_my_quanbu, R.id.bt_gym_reservation_my_yiyuyue, R.id.bt_gym_reservation_my_yijieshu,R.id.ll_gym_reservation_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_gym_reservation_my_quanbu:
                GymmyListBean.clear();
                setEnabled(btGymReservationMyQuanbu);
                // The assignment inside the argument resets page to 1 and stores the new filter in
                // type before the values are turned into strings, so load-more and reload later
                // reuse them.
                mPresenter.getData(String.valueOf(page = 1), String.valueOf(30), userInfo.getUserID(), String.valueOf(type = -1));
                break;
            case R.id.bt_gym_reservation_my_yiyuyue:
                GymmyListBean.clear();
                setEnabled(btGymReservationMyYiyuyue);
                mPresenter.getData(String.valueOf(page = 1), String.valueOf(30), userInfo.getUserID(), String.valueOf(type = 1));
                break;
            case R.id.bt_gym_reservation_my_yijieshu:
                GymmyListBean.clear();
                setEnabled(btGymReservationMyYijieshu);
                mPresenter.getData(String.valueOf(page = 1), String.valueOf(30), userInfo.getUserID(), String.valueOf(type = 2));
                break;
            case R.id.ll_gym_reservation_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Re-enables all three filter buttons in black, then disables the chosen one and makes its
     * text white, marking it as the current filter and blocking a repeat tap.
     */
    private void setEnabled(Button btn) {
        List<Button> buttonList = new ArrayList<Button>();
        if (buttonList.size() == 0) {
            buttonList.add(btGymReservationMyQuanbu);
            buttonList.add(btGymReservationMyYiyuyue);
            buttonList.add(btGymReservationMyYijieshu);
        }
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setEnabled(true);
            buttonList.get(i).setTextColor(Color.BLACK);
        }
        btn.setTextColor(Color.WHITE);
        btn.setEnabled(false);
    }


    /**
     * Binds one reservation per row; the layout depends on the state text, and only the pending
     * state shows an active button.
     */
    public class GymMyAdapter extends BaseQuickAdapter<GymmyBean.DataBean.ListBean, BaseViewHolder> {
        public GymMyAdapter(List<GymmyBean.DataBean.ListBean> data) {
            super(R.layout.item_gym_my_reservation_rcv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymmyBean.DataBean.ListBean item) {
            int position = helper.getAdapterPosition();
            Button bt_gym_reservation_my_zhuangtai = helper.getView(R.id.bt_gym_reservation_my_zhuangtai);
            TextView tv_gym_my_zhuangtai = helper.getView(R.id.tv_gym_my_zhuangtai);
            // The first bind saves the view's original text colours in its tag. Recycled rows may
            // have been recoloured by another state, and the pending branch restores that saved
            // ColorStateList.
            if (tv_gym_my_zhuangtai.getTag() == null) {
                tv_gym_my_zhuangtai.setTag(tv_gym_my_zhuangtai.getTextColors());
            }
            // Rows whose state matches none of the four texts are left as the recycled view had
            // them.
            if (item.getState().equals("待入场")) {
                helper.setText(R.id.tv_gym_my_zhuangtai,item.getState());
                tv_gym_my_zhuangtai.setTextColor((ColorStateList) tv_gym_my_zhuangtai.getTag());
                helper.setText(R.id.bt_gym_reservation_my_zhuangtai, "取消预约");
                bt_gym_reservation_my_zhuangtai.setEnabled(true);
                helper.setText(R.id.tv_gym_my_changdi0, item.getBranchLibName());
                bt_gym_reservation_my_zhuangtai.setVisibility(View.VISIBLE);
                bt_gym_reservation_my_zhuangtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("cancelreservation","1");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        Date now = new Date();
                        // OpenBtime is expected as yyyy-MM-dd HH:mm:ss. The first 11 characters
                        // keep the date plus its trailing space, and characters 11 to 19 are the
                        // time, so date + time rebuilds the full pattern for sdf1.
                        String date = item.getOpenBtime().substring(0,11);
                        String time = item.getOpenBtime().substring(11,19);
                        int cancelMinutes = item.getReserveCancel();//开场前可取消的分钟数
                        Log.i("cancelreservation",cancelMinutes+"");
                        try {
                            // The deadline is the start time minus cancelMinutes. For example, a
                            // 10:00:00 start with 30 minutes gives 09:30:00.
                            Date startTime = sdf1.parse(date + time);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(startTime);
                            calendar.add(Calendar.MINUTE, -cancelMinutes);
                            // Formatting and re-parsing both the deadline and now trims them to
                            // whole seconds, so the comparison below works at second precision.
                            String cancelreservation = sdf1.format(calendar.getTime());
                            Date cancelreservation1 = sdf1.parse(cancelreservation);
                            String nowtime = sdf1.format(now);
                            Date nowtime1 = sdf1.parse(nowtime);
                            Log.i("cancelreservation",cancelreservation1+":"+nowtime1);
                            // Cancelling is allowed only strictly before the deadline. With a
                            // 09:30:00 deadline, 09:20:00 sends the cancel request, while 09:30:00
                            // or later shows the toast.
                            if (nowtime1.before(cancelreservation1)){
                                Log.i("cancelreservation","2");
                                // The record ID comes from GymmyListBean at the adapter position
                                // captured when this row was bound, not from item.
                                mPresenter.postCancel(String.valueOf(GymmyListBean.get(position).getStadiumRecordID()));
                            }else{
                                Log.i("cancelreservation","3");
                                showToast("已经过了取消预约时间");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // substring(11) keeps only the time part of each timestamp, so the range reads as
                // start time, a dash, then end time.
                helper.setText(R.id.tv_gym_my_shijian0, item.getOpenBtime().substring(11) + "-" + item.getOpenEtime().substring(11));
                helper.setText(R.id.tv_gym_my_yuyueshijian0, item.getOpenBtime());
            } else if (item.getState().equals("已使用")) {
                helper.setText(R.id.tv_gym_my_zhuangtai, "已使用");
                tv_gym_my_zhuangtai.setTextColor(Color.parseColor("#FC5D5D"));
                bt_gym_reservation_my_zhuangtai.setVisibility(View.GONE);
                helper.setText(R.id.tv_gym_my_changdi0, item.getBranchLibName());
                helper.setText(R.id.tv_gym_my_shijian0, item.getOpenBtime().substring(11) + "-" + item.getOpenEtime().substring(11));
                helper.setText(R.id.tv_gym_my_yuyueshijian0, item.getOpenBtime());
            } else if (item.getState().equals("未到场")) {
                helper.setText(R.id.tv_gym_my_zhuangtai, "未到场");
                tv_gym_my_zhuangtai.setTextColor(Color.parseColor("#F29B4A"));
                // The text and disabled state are set, but the button is hidden on the next line
                // either way.
                bt_gym_reservation_my_zhuangtai.setText("已过期");
                bt_gym_reservation_my_zhuangtai.setEnabled(false);
                bt_gym_reservation_my_zhuangtai.setVisibility(View.GONE);
                helper.setText(R.id.tv_gym_my_changdi0, item.getBranchLibName());
                helper.setText(R.id.tv_gym_my_shijian0, item.getOpenBtime().substring(11) + "-" + item.getOpenEtime().substring(11));
                helper.setText(R.id.tv_gym_my_yuyueshijian0, item.getOpenBtime());
            } else if (item.getState().equals("已取消")) {
                helper.setText(R.id.tv_gym_my_zhuangtai, "已取消");
                tv_gym_my_zhuangtai.setTextColor(Color.parseColor("#F29B4A"));
                bt_gym_reservation_my_zhuangtai.setVisibility(View.GONE);
                helper.setText(R.id.tv_gym_my_changdi0, item.getBranchLibName());
                helper.setText(R.id.tv_gym_my_shijian0, item.getOpenBtime().substring(11) + "-" + item.getOpenEtime().substring(11));
                helper.setText(R.id.tv_gym_my_yuyueshijian0, item.getOpenBtime());
            }
        }
    }

}
