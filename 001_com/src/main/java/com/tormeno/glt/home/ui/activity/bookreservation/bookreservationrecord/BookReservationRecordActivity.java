/*
 * Shows the signed-in user's book reservations as a paged list, filtered by a status tab and a
 * personal/volunteer toggle, and lets the user cancel a pending reservation. Each filter change
 * resets to page 1 and calls mPresenter.reservationList; the presenter answers through
 * reservationList(Page, msg, list), where an empty msg means success. state, type and page hold
 * the current filter and the last page shown. loadMoreState and loadMoreType remember the filter a
 * load-more went out with so that a late answer can be dropped, and a successful cancel reloads
 * page 1.
 */
package com.tormeno.glt.home.ui.activity.bookreservation.bookreservationrecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.MessagePop;

import java.util.ArrayList;
import java.util.List;

public class BookReservationRecordActivity extends MVPBaseActivity<BookReservationRecordContract.View, BookReservationRecordPresenter> implements BookReservationRecordContract.View {


    @BindView(R.id.radio_geren)
    RadioButton radioGeren;
    @BindView(R.id.radio_admin)
    RadioButton radioAdmin;
    @BindView(R.id.rcv_type)
    RecyclerView rcvType;
    @BindView(R.id.rcv_book)
    RecyclerView rcvBook;
    RecordAdapter recordAdapter;

    TypeAdapter typeAdapter;
    UserInfoBean.DataBean userInfo;
    /**
     * The list handed to RecordAdapter; the load-more check reads its size as the number of rows
     * currently shown.
     */
    List<BookReservationRecordBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Index into the status tabs. 0 is the all-status tab, and 1 to 6 match the state values that
     * RecordAdapter labels; the value is sent to the server as State.
     */
    private int state = 0;
    /**
     * Last page number actually shown; it advances only when a later page is accepted.
     */
    private int page = 1;
    private String type = "个人";//个人/志愿者
    /**
     * The filter that the last load-more request was sent with.
     */
    private int loadMoreState = 0;
    private String loadMoreType = "个人";


    @Override
    public int getContentView() {
        return R.layout.activity_book_reservation_record;
    }

    @Override
    public void initView() {
        // The user arrives through the intent extra "data", and every request reads its user ID
        // from it.
        userInfo = (UserInfoBean.DataBean) getIntent().getSerializableExtra("data");
        // Each toggle reacts only to becoming checked, so the other button being unchecked sends
        // no second request; checking one resets page to 1 and reloads with the new type.
        radioGeren.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                type = "个人";
                mPresenter.reservationList(page = 1, state, type, userInfo.getUserID());
            }
        });
        radioAdmin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                type = "志愿者";
                mPresenter.reservationList(page = 1, state, type, userInfo.getUserID());
            }
        });
        // Tab order matters: the clicked position becomes state, so inserting or reordering
        // entries changes the State sent to the server.
        List<String> types = new ArrayList<>();
        types.add("全部");
        types.add("预约中");
        types.add("已取消");
        types.add("未找到");
        types.add("待领取");
        types.add("已领取");
        types.add("逾期未领");
        rcvType.setAdapter(typeAdapter = new TypeAdapter(types));
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                state = position;
                page = 1;
                // Rebinds every tab so that TypeAdapter moves the highlight to the new state.
                typeAdapter.notifyDataSetChanged();
                mPresenter.reservationList(page, state, type, userInfo.getUserID());
            }
        });
        rcvBook.setAdapter(recordAdapter = new RecordAdapter(listBeans));
        recordAdapter.setEmptyView(R.layout.rcv_empty_page, rcvBook);
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fewer rows than one full page of 50 means there is nothing further to fetch, so
                // no request is sent.
                if (listBeans.size() < 50) {
                    recordAdapter.loadMoreEnd();
                    return;
                }
                // Remember the filter this request uses; reservationList drops the answer if the
                // filter has changed by the time it arrives.
                loadMoreState = state;
                loadMoreType = type;
                // page is not advanced here but only when the answer is accepted, so a failed
                // load-more retries the same page number.
                mPresenter.reservationList(page + 1, state, type, userInfo.getUserID());
            }
        }, rcvBook);
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                new MessagePop(mContext).show(getWindow().getDecorView(), "确认要取消预约吗？", new MessagePop.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        // position is captured when the cancel button is tapped and read again
                        // when the dialog is confirmed.
                        mPresenter.cancelreserv(listBeans.get(position).getReservationID());
                    }
                });
            }
        });
        // Initial load uses page 1, the all-status tab and the personal type.
        mPresenter.reservationList(page, state, type, userInfo.getUserID());
    }

    /**
     * The listBeans parameter hides the field of the same name, so inside this method it is the
     * page just received, not the adapter's list. On failure the presenter passes a non-empty msg
     * with a null list, and every branch returns before touching the list in that case.
     */
    @Override
    public void reservationList(int Page, String msg, List<BookReservationRecordBean.DataBean.ListBean> listBeans) {
        if (Page == 1) {
            if (!TextUtils.isEmpty(msg)) {
                // The presenter builds failure messages as msg[code], so a code shown in brackets
                // can match here; this case moves the screen back to the personal tab.
                // setChecked(true) fires the personal button's listener, which reloads page 1 with
                // the personal type.
                if (msg.contains("2357")) {
                    type = "个人";
                    radioGeren.setChecked(true);
                    radioAdmin.setChecked(false);

                }
                showToast(msg);
                return;
            }
            // A first page replaces whatever was shown. Example: 50 rows call loadMoreComplete so
            // that scrolling can ask for page 2, while 23 rows call loadMoreEnd.
            recordAdapter.replaceData(listBeans);
            if (listBeans.size() < 50) {
                recordAdapter.loadMoreEnd();
            } else {
                recordAdapter.loadMoreComplete();
            }
        } else {
            // A later page requested under a different filter no longer belongs to this list.
            if (state != loadMoreState || !type.equals(loadMoreType)) {
                return;
            }
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
                // loadMoreFail lets the user retry, and because page was not changed the retry
                // asks for the same page number.
                recordAdapter.loadMoreFail();
                return;
            }
            // Only now does page advance. Example: with page 1 shown, load-more asks for 2; a
            // 50-row answer sets page to 2, so the next load-more asks for 3.
            page = Page;
            recordAdapter.addData(listBeans);
            if (listBeans.size() < 50) {
                recordAdapter.loadMoreEnd();
            } else {
                recordAdapter.loadMoreComplete();
            }
        }


    }

    @Override
    public void cancelreserv(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        showToast("取消成功", false);
        // After a successful cancel the list restarts at page 1 under the current filter, so the
        // changed state is shown.
        mPresenter.reservationList(page = 1, state, type, userInfo.getUserID());
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        setClickAnimate(view, () -> {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        });
    }

    /**
     * Binds one reservation row; the cancel button is registered as a child click, so
     * onItemChildClick in initView receives it.
     */
    class RecordAdapter extends BaseQuickAdapter<BookReservationRecordBean.DataBean.ListBean, BaseViewHolder> {

        public RecordAdapter(List<BookReservationRecordBean.DataBean.ListBean> data) {
            super(R.layout.item_book_reservation_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookReservationRecordBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_tmh, "条码号[索书号]：" + item.getItemBarCode() + " [" + item.getSuosh() + "]")
                    .setText(R.id.tv_user, "预约人：" + item.getUserName() + " [" + item.getDepartmentName() + "]")
                    .setText(R.id.tv_time, "预约时间：" + item.getCreateTime())
                    .setText(R.id.tv_address, "取书地点 ：" + item.getReceiveLocationName())
                    .addOnClickListener(R.id.bt_qx);
            TextView tvState = helper.getView(R.id.tv_state);
            Button bt_qx = helper.getView(R.id.bt_qx);
            // The cancel button appears only for state 1 while the personal type is selected. type
            // is read at bind time, so rows rebound after a toggle follow the new type.
            if (item.getState() == 1 && type.equals("个人")) {
                bt_qx.setVisibility(View.VISIBLE);
            } else {
                bt_qx.setVisibility(View.GONE);
            }
            // A state outside 1 to 6 matches no case and leaves tv_state untouched.
            switch (item.getState()) {
                case 1://预约中
                    tvState.setText(ServiceTxtUtil.getEnText("预约中"));
                    tvState.setTextColor(getResources().getColor(R.color.color_3FB));
                    break;
                case 2://已取消
                    tvState.setText(ServiceTxtUtil.getEnText("已取消"));
                    tvState.setTextColor(getResources().getColor(R.color.color_8b8));
                    break;
                case 3://未找到
                    tvState.setText(ServiceTxtUtil.getEnText("未找到"));
                    tvState.setTextColor(getResources().getColor(R.color.color_8b8));
                    break;
                case 4://待领取
                    tvState.setText(ServiceTxtUtil.getEnText("待领取"));
                    tvState.setTextColor(getResources().getColor(R.color.color_f00));
                    break;
                case 5://已领取
                    tvState.setText(ServiceTxtUtil.getEnText("已领取"));
                    tvState.setTextColor(getResources().getColor(R.color.color_a8c));
                    break;
                case 6://逾期未领
                    tvState.setText(ServiceTxtUtil.getEnText("逾期未领"));
                    tvState.setTextColor(getResources().getColor(R.color.color_969));
                    break;
            }
        }
    }

    /**
     * Draws the status tabs; the tab whose position equals state gets white text on the accent
     * colour, and every other tab gets the reverse.
     */
    class TypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TypeAdapter(List<String> data) {
            super(R.layout.item_book_reservation_record_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item);
            if (helper.getAdapterPosition() == state) {
                tvName.setTextColor(getResources().getColor(R.color.white));
                tvName.setBackgroundColor(getResources().getColor(R.color.color_5B8CFE));
            } else {
                tvName.setTextColor(getResources().getColor(R.color.color_5B8CFE));
                tvName.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }
    }
}
