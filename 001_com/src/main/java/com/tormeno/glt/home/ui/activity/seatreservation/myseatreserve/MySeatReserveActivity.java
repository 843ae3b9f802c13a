/*
 * Lists the reservations of the user whose barcode arrives in the intent's "uuid" extra, and lets
 * one be cancelled. initView sets the loading state and asks the presenter for the list. The
 * presenter answers through MySeatReserve or loadReserveError, which switch the LoadingLayout
 * between its empty, success and error states. A cancel tap calls CancelSeatReserve, and its
 * onComplete triggers a fresh list request so the rows are redrawn from the server's states.
 */
package com.tormeno.glt.home.ui.activity.seatreservation.myseatreserve;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class MySeatReserveActivity extends MVPBaseActivity<MySeatReserveContract.View, MySeatReservePresenter> implements MySeatReserveContract.View {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    String userBarcode;
    Adapter adapter;
    /**
     * Passed to the adapter as its data, and the click handler reads entries by position from it,
     * so it must stay the adapter's list.
     */
    List<MyReserveListBean.DataBean.ListBean> listBeans = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_my_reservation;
    }

    @Override
    public void initView() {
        userBarcode = getIntent().getStringExtra("uuid");
        // One column in portrait, two otherwise.
        rcv.setLayoutManager(new GridLayoutManager(mContext, CommonUtil.isPortrait() ? 1 : 2));
        rcv.setAdapter(adapter = new Adapter(listBeans));
        // Only bt_clear is registered as a clickable child in convert, so this handler serves the
        // cancel button.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyReserveListBean.DataBean.ListBean item = listBeans.get(position);
            // canCancel was set by timeStr when the row was bound, so entries past their end time
            // are ignored here. Entries already in state 2 are skipped below.
            if (!item.canCancel) return;
            if (item.getState() != 2) {
                mPresenter.CancelSeatReserve(item.getSeatReserveOID());
            }
        });
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.MySeatReserve(userBarcode);
            }
        });
        // The loading status is set here because loadReserveStart does nothing.
        loadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.MySeatReserve(userBarcode);
    }

    class Adapter extends BaseQuickAdapter<MyReserveListBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<MyReserveListBean.DataBean.ListBean> data) {
            super(R.layout.item_seat_my_reserve, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyReserveListBean.DataBean.ListBean item) {
            // timeStr must run before the switch below, because it refreshes item.canCancel, which
            // the state 1 branch reads.
            helper.setText(R.id.tv_name, item.getPlaceName())
                    .setText(R.id.tv_time, item.timeStr())
                    .setText(R.id.tv_number, "NO." + item.getSeatNumber());
            TextView tvState = helper.<TextView>getView(R.id.tv_state);
            TextView btClear = helper.<TextView>getView(R.id.bt_clear);
            switch (item.getState()) {
                case 1:
                    // Within state 1, an end time still in the future shows the cancel button.
                    // Otherwise the row is labelled as used.
                    if (item.canCancel) {
                        btClear.setVisibility(View.VISIBLE);
                        tvState.setText(ServiceTxtUtil.getEnText("已预约"));
                        tvState.setTextColor(getResources().getColor(R.color.color_a8c));
                    } else {
                        btClear.setVisibility(View.GONE);
                        tvState.setText(ServiceTxtUtil.getEnText("已使用"));
                        tvState.setTextColor(getResources().getColor(R.color.color_969));
                    }
                    break;
                case 2:
                    btClear.setVisibility(View.GONE);
                    tvState.setText(ServiceTxtUtil.getEnText("已取消"));
                    tvState.setTextColor(getResources().getColor(R.color.grey6));
                    break;
            }
            helper.addOnClickListener(R.id.bt_clear);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onComplete(String response) {
        showToast(response, false);
        // Reloads the list so that the cancelled row shows its new state.
        mPresenter.MySeatReserve(userBarcode);
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void loadReserveStart() {

    }

    @Override
    public void MySeatReserve(List<MyReserveListBean.DataBean.ListBean> listBeans) {
        // An empty list only switches the layout to its empty state; the adapter's data is not
        // replaced.
        if (listBeans.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
        } else {
            loadingLayout.setStatus(LoadingLayout.Success);
            adapter.replaceData(listBeans);
        }
    }

    @Override
    public void loadReserveError(String msg) {
        // The message itself is not shown. The layout's error state leads back to MySeatReserve
        // through the reload listener set in initView.
        loadingLayout.setStatus(LoadingLayout.Error);
    }

}
