/*
 * Shows a bottom sheet listing copies by location, call number and barcode, lets the user tick
 * them, and returns the choice to a listener on confirm. setData seeds each item's check flag from
 * its reservation flag, loads the adapter and shows the sheet. Tapping a row toggles check.
 * Confirm copies check into reservation for every listed item and hands them to itemClick; cancel
 * only dismisses, leaving reservation untouched. Because setData reseeds check from reservation,
 * ticks abandoned through cancel do not survive into the next opening.
 */
package com.tormeno.glt.home.ui.activity.bookreservation;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.booksearch.LibBean;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.MyBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class BookLibDialog {
    MyBottomSheetDialog bottomSheetDialog;
    TextView tvQx;
    TextView tvYuyue;
    RecyclerView dialogRcv;
    Adapter adapter;
    private Context context;
    /**
     * This list is given to the adapter as its backing list; row taps and confirm both read items
     * from it by position.
     */
    public List<LibBean.DataBean.ListBean> listBeans = new ArrayList<>();


    OnItemClickListener onItemClickListener;

    public BookLibDialog(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        bottomSheetDialog = new MyBottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.dialog_book_reservation_lib);
        tvQx = bottomSheetDialog.findViewById(R.id.tv_qx);
        tvYuyue = bottomSheetDialog.findViewById(R.id.tv_yuyue);
        dialogRcv = bottomSheetDialog.findViewById(R.id.dialog_rcv);
        tvQx.setText(ServiceTxtUtil.getEnText("取消"));
        tvYuyue.setText(ServiceTxtUtil.getEnText("确定"));
        dialogRcv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter(listBeans);
        dialogRcv.setAdapter(adapter);
        tvQx.setOnClickListener(view -> bottomSheetDialog.dismiss());
        tvYuyue.setOnClickListener(view -> {
            // Every item is written, so unticked items are reset to false: ticking only the second
            // of three copies leaves reservation false, true, false.
            for (LibBean.DataBean.ListBean listBean : listBeans) {
                listBean.setReservation(listBean.isCheck());
            }
            // The listener gets a new list, not the adapter's own, but the beans inside are the
            // same objects the dialog keeps editing.
            List<LibBean.DataBean.ListBean> beans = new ArrayList<>();
            beans.addAll(listBeans);
            onItemClickListener.itemClick(beans);
            bottomSheetDialog.dismiss();
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The position indexes listBeans directly; notifyDataSetChanged redraws all rows so
            // the tick icon follows the toggled flag.
            LibBean.DataBean.ListBean listBean = listBeans.get(position);
            listBean.setCheck(!listBean.isCheck());
            adapter.notifyDataSetChanged();
        });

    }


    /**
     * data must be non-null, because the loop dereferences it. Seeding check from reservation
     * makes a copy reserved on an earlier confirm open already ticked.
     */
    public void setData(List<LibBean.DataBean.ListBean> data) {
        for (LibBean.DataBean.ListBean datum : data) {
            datum.setCheck(datum.isReservation());
        }
        adapter.replaceData(data);
        bottomSheetDialog.show();

    }


    private class Adapter extends BaseQuickAdapter<LibBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<LibBean.DataBean.ListBean> data) {
            super(R.layout.item_book_reservation_lib_gcxx, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LibBean.DataBean.ListBean item) {
            // The tick square uses bt_blue_max when the item is checked and kuang_blue_20
            // otherwise, so its background is the only marker of selection.
            helper.setText(R.id.tv_gcjh, item.getItemLocationName())
                    .setText(R.id.tv_ssh, item.getCableNumber())
                    .setText(R.id.tv_tmh, item.getItemBarcode())
                    .setBackgroundRes(R.id.iv_check, item.isCheck() ? R.drawable.bt_blue_max : R.drawable.kuang_blue_20);
        }
    }

    public interface OnItemClickListener {

        /**
         * Receives every listed item, ticked or not, with reservation already set to match the
         * ticks.
         */
        void itemClick(List<LibBean.DataBean.ListBean> beans);

        void onMessage(String msg);
    }

}
