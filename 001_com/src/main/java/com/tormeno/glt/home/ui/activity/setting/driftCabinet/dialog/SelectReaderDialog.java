/*
 * Shows a non-cancelable bottom sheet that lists readers, marks the reader already tied to a given
 * drift cabinet, and opens an antenna picker when a reader is tapped. checkReaderId is shared by
 * showDialog, the click handler and the adapter's convert, which draws the check icon from it. The
 * antenna dialog is built once in the constructor and reused. Only its result closes this sheet
 * and reaches the caller's listener, together with the reader's 1-based list number.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.DriftCabinetAntennaInfo;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.widget.MyBottomSheetDialog;

import java.util.List;

public class SelectReaderDialog {
    private ReaderAdapter mAdapter;
    /**
     * -1 means no reader is marked; showDialog resets it to -1 before scanning the selected
     * antennas.
     */
    private int checkReaderId = -1;
    TextView tvTitle;
    RecyclerView dialogRcv;

    private SelectAntennaDialog  selectAntennaDialog;
    private MyBottomSheetDialog  myBottomSheetDialog;


    public SelectReaderDialog(Context context) {
        selectAntennaDialog = new SelectAntennaDialog(context);
        myBottomSheetDialog = new MyBottomSheetDialog(context,
                R.style.locationAddressDialog);
        myBottomSheetDialog.setContentView(R.layout.dialog_select_location_address);
        // With cancel disabled, the sheet closes only through the right-hand menu or after an
        // antenna has been chosen.
        myBottomSheetDialog.setCancelable(false);
        myBottomSheetDialog.findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.white);
        myBottomSheetDialog.findViewById(R.id.tv_right_menu).setOnClickListener(v -> myBottomSheetDialog.dismiss());
        tvTitle = myBottomSheetDialog.findViewById(R.id.tv_title);
        dialogRcv = myBottomSheetDialog.findViewById(R.id.dialog_rcv);
    }

    public void showDialog(String title,
                           List<ReaderBean> list,
                           int driftCabinetId,
                           List<DriftCabinetAntennaInfo> selectedAntennaList,
                           OnItemCheckListener onItemCheckListener) {
        tvTitle.setText(title);
        checkReaderId =-1;
        // The loop does not break, so when several antennas belong to this cabinet the last one's
        // reader id wins. For example, entries for readers 4 then 7 leave reader 7 marked.
        if (selectedAntennaList != null) {
            for (int i = 0; i < selectedAntennaList.size(); i++) {
                if (selectedAntennaList.get(i).getDriftCabinetId()==driftCabinetId){
                    checkReaderId= selectedAntennaList.get(i).getReaderId();
                }
            }
        }

        mAdapter = new ReaderAdapter(list);
        dialogRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ReaderBean readerInfoBean = mAdapter.getItem(position);
            checkReaderId = readerInfoBean.getId();
            // Redraws every row so the old check icon clears and the tapped row shows the check.
            adapter.notifyDataSetChanged();
            selectAntennaDialog.showDialog("请选择天线", readerInfoBean, driftCabinetId, 12,
                    selectedAntennaList, (selectedAntennas, antennaBean) -> {
                        onItemCheckListener.onItemCheckListener(selectedAntennas,
                                antennaBean, position + 1);
                        myBottomSheetDialog.dismiss();
                    });
        });
        myBottomSheetDialog.show();
    }


    public interface OnItemCheckListener {
        void onItemCheckListener(List<DriftCabinetAntennaInfo> selectedAntennas,
                                 DriftCabinetAntennaInfo antenna, int readerNumber);
    }

    class ReaderAdapter extends BaseQuickAdapter<ReaderBean, BaseViewHolder> {

        public ReaderAdapter(List<ReaderBean> data) {
            super(R.layout.item_app_check, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReaderBean item) {
            // The number is the item's index in the adapter data plus one, so the first reader
            // gets 1, followed by its ip:port in brackets.
            helper.setText(R.id.tv_name, "读写器" + (mData.indexOf(item) + 1) + "(" +
                    item.getIp() + ":" + item.getPort() + ")");

            ImageView ivState = helper.getView(R.id.iv_state);
            if (item.getId() == checkReaderId) {
                ivState.setImageResource(R.mipmap.icon_check_on);
            } else {
                ivState.setImageResource(R.drawable.yuan_959_kuang);
            }
        }
    }
}
