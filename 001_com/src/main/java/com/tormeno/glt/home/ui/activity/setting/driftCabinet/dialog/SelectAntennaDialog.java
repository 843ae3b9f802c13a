/*
 * Bottom-sheet picker for the antennas one drift cabinet uses on a reader, where antennas that
 * other cabinets hold on the same reader show as taken. showDialog stores the shared cabinet list
 * and cabinet id, then initAntennaList splits that list into this cabinet's entry and the ids
 * locked by other cabinets. Tapping a row toggles its id in optionalAntennaIdList; confirm sorts
 * the ids into the entry, adds the entry to the shared list if it is absent and reports through
 * OnItemCheckListener. The dialog is built once in the constructor and reused by each showDialog
 * call.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.DriftCabinetAntennaInfo;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.widget.MyBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @des 选择天线 Dialog
 */
public class SelectAntennaDialog {

    TextView tvClose;
    TextView tvConfirm;
    TextView tvTitle;
    RecyclerView dialogRcv;
    private MyBottomSheetDialog myBottomSheetDialog;
    private List<String> antennaList;
    private List<DriftCabinetAntennaInfo> driftCabinetAntennaList;
    /**
     * Antenna ids chosen for the current cabinet, rebuilt on each showDialog.
     */
    private List<String> optionalAntennaIdList = new ArrayList<>();
    private int driftCabinetId;
    /**
     * Ids already held by other cabinets on the same reader; their rows are drawn checked and
     * disabled.
     */
    private List<String> selectedAntennaIdList;
    /**
     * Entry for the current cabinet, either found in the shared list or newly created with only
     * the reader id set.
     */
    private DriftCabinetAntennaInfo driftCabinetAntennaInfo;

    public SelectAntennaDialog(Context context) {

        myBottomSheetDialog = new MyBottomSheetDialog(context,R.style.locationAddressDialog);
        myBottomSheetDialog.setContentView(R.layout.dialog_select_location_address);
        myBottomSheetDialog.setCancelable(false);
        // Gives the sheet's design_bottom_sheet container a white background.
        myBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.white);

        tvClose = (TextView) myBottomSheetDialog.findViewById(R.id.tv_left_menu);
        tvConfirm = (TextView) myBottomSheetDialog.findViewById(R.id.tv_right_menu);
        tvClose.setText("关闭");
        tvClose.setVisibility(View.VISIBLE);

        tvClose.setOnClickListener(view -> {

            myBottomSheetDialog.dismiss();
        });

        tvTitle = (TextView) myBottomSheetDialog.findViewById(R.id.tv_title);
        dialogRcv = (RecyclerView) myBottomSheetDialog.findViewById(R.id.dialog_rcv);
    }

    /**
     * Ids are the strings 1 to antennaNum, so antennaNum 4 gives 1, 2, 3, 4 and 0 gives an empty
     * list.
     */
    public void initAntennaList(int antennaNum, ReaderBean readerBean) {
        antennaList = new ArrayList<>();
        for (int i = 0; i < antennaNum; i++) {
            antennaList.add(String.valueOf(i + 1));
        }
        selectedAntennaIdList = new ArrayList<>();
        optionalAntennaIdList = new ArrayList<>();
        driftCabinetAntennaInfo = null;

        // Only entries for this reader count: the one whose cabinet id matches becomes the edited
        // entry, and the ids of all others are locked.
        for (int i = 0; i < driftCabinetAntennaList.size(); i++) {
            if (driftCabinetAntennaList.get(i).getReaderId()==readerBean.getId()){
                if (driftCabinetAntennaList.get(i).getDriftCabinetId() == driftCabinetId) {
                    driftCabinetAntennaInfo = driftCabinetAntennaList.get(i);
                    // This is a copy of the entry's list, so the toggles below reach that entry
                    // only on confirm.
                    optionalAntennaIdList = new ArrayList<>(driftCabinetAntennaList.get(i).getAntennaId());
                } else {
                    selectedAntennaIdList.addAll(driftCabinetAntennaList.get(i).getAntennaId());
                }
            }
        }

        // A new entry holds only the reader id; its cabinet id is not set here.
        if (driftCabinetAntennaInfo==null){
            driftCabinetAntennaInfo = new DriftCabinetAntennaInfo();
            driftCabinetAntennaInfo.setReaderId(readerBean.getId());
        }
    }

    /**
     * driftCabinetAntennaList is changed in place: confirm appends the edited entry to it, unless
     * it is already there, before calling back.
     */
    public void showDialog(String title, ReaderBean readerBean, int driftCabinetId, int antennaNum, List<DriftCabinetAntennaInfo> driftCabinetAntennaList, OnItemCheckListener onItemCheckListener) {
        this.driftCabinetAntennaList = driftCabinetAntennaList;
        this.driftCabinetId = driftCabinetId;
        tvTitle.setText(title);
        initAntennaList(antennaNum, readerBean);
        AntennaAdapter mAdapter = new AntennaAdapter(antennaList);
        dialogRcv.setAdapter(mAdapter);
        // Tapping a row toggles its id in the current selection and redraws every row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String antennaId = mAdapter.getItem(position);
            if (optionalAntennaIdList.contains(antennaId))
                optionalAntennaIdList.remove(antennaId);
            else
                optionalAntennaIdList.add(antennaId);
            adapter.notifyDataSetChanged();
        });


        if (tvConfirm != null) {
            tvConfirm.setText("确定");
            tvConfirm.setOnClickListener(view -> {
                // An empty selection skips the callback and closes without changing the entry or
                // the list.
                if (optionalAntennaIdList.size()>0){
                    // Ids are sorted as strings, so 1, 2 and 10 end up as 1, 10, 2.
                    Collections.sort(optionalAntennaIdList);
                    driftCabinetAntennaInfo.setAntennaId(optionalAntennaIdList);
                    // contains uses DriftCabinetAntennaInfo equality, so an entry already in the
                    // list is not added a second time.
                    if (!driftCabinetAntennaList.contains(driftCabinetAntennaInfo))
                        driftCabinetAntennaList.add(driftCabinetAntennaInfo);
                    onItemCheckListener.backMap(driftCabinetAntennaList, driftCabinetAntennaInfo);
                }
                myBottomSheetDialog.dismiss();
            });

        }

        myBottomSheetDialog.show();
    }

    class AntennaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AntennaAdapter(List<String> data) {
            super(R.layout.item_app_check,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name,"天线" + item);
            ImageView ivState = helper.getView(R.id.iv_state);
            RelativeLayout rlItem = helper.getView(R.id.rl_item);
            // Locked ids take priority: they show checked, faded to 60% and disabled, even if they
            // are also in the current selection.
            if (selectedAntennaIdList!=null&&selectedAntennaIdList.contains(item)) {
                ivState.setImageResource(R.mipmap.icon_check_on);
                rlItem.setAlpha(0.6f);
                rlItem.setEnabled(false);
            } else {
                rlItem.setAlpha(1.0f);
                rlItem.setEnabled(true);
                if (optionalAntennaIdList.contains(item)) {
                    ivState.setImageResource(R.mipmap.icon_check_on);
                } else {
                    ivState.setImageResource(R.drawable.yuan_959_kuang);
                }
            }
        }
    }

    /**
     * backMap receives the shared list, which now holds the entry, and the entry itself.
     */
    public interface OnItemCheckListener {
        void backMap(List<DriftCabinetAntennaInfo> driftCabinetAntennaList, DriftCabinetAntennaInfo driftCabinetAntennaInfo);
    }
}
