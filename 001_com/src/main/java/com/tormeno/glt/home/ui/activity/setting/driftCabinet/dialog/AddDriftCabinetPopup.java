/*
 * Builds the add/edit popup for one drift cabinet, binding its views when the popup is created and
 * collecting antenna choices through SelectAntennaDialog. When a DriftCabinetBean is passed, the
 * popup opens in edit mode: the bean's stored antenna JSON is parsed into antennaBean, which the
 * antenna dialog's callback later replaces. save checks the number and the antenna choice, builds
 * a name for each antenna, serializes antennaBean back into a bean and hands it to the listener's
 * update or add before dismissing. Errors go to the listener's error callback and leave the popup
 * open.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.DriftCabinetAntennaInfo;
import com.tormeno.glt.home.database.DriftCabinetBean;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @des 添加漂流柜 Popup
 */
public class AddDriftCabinetPopup {

    private CommonPopupWindow addDriftCabinetPopup;
    private SelectLocationAddressDialog selectLocationAddressDialog;
    private SelectAntennaDialog selectAntennaDialog;
    private SelectReaderDialog selectReaderDialog;
    /**
     * Antenna selection being edited; null until an existing cabinet is parsed or the antenna
     * dialog confirms, and save stops while it is null or has no ids.
     */
    private DriftCabinetAntennaInfo antennaBean;

    public AddDriftCabinetPopup(Context mContext, int index, List<DriftCabinetAntennaInfo> selectedAntennaList,
                                DriftCabinetBean driftCabinetBean, ReaderBean readerBean, OnPopupWindowClickListener onPopupWindowClickListener) {
        selectLocationAddressDialog = new SelectLocationAddressDialog(mContext);
        selectAntennaDialog = new SelectAntennaDialog(mContext);
        selectReaderDialog = new SelectReaderDialog(mContext);
        addDriftCabinetPopup = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_add_drift_cabinet)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener((view, layoutResId) -> {
                    ImageView close = (ImageView) view.findViewById(R.id.iv_close);
                    TextView etNumber = (TextView) view.findViewById(R.id.et_number);
                    TextView tvAdd = (TextView) view.findViewById(R.id.tv_add);
                    TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
                    // The label is index + 1 in both add and edit mode, so index 0 shows 漂流柜：1.
                    etNumber.setText(MessageFormat.format("漂流柜：{0}", index + 1));
                    TextView tvSelectAntenna = view.findViewById(R.id.tv_select_antenna);
                    if (driftCabinetBean != null) {
                        tvAdd.setText("修改");
                        tvDelete.setVisibility(View.VISIBLE);
                        // Restores the saved antenna selection from the bean's readerInfo JSON, so
                        // save can go ahead without reopening the antenna dialog.
                        antennaBean = new MyGson().fromJson(driftCabinetBean.getReaderInfo(), DriftCabinetAntennaInfo.class);
                        tvSelectAntenna.setText(driftCabinetBean.getReaderName());
                    }
                    tvDelete.setOnClickListener(v -> {
                        // Passes the listener the bean the popup was opened with, then closes.
                        onPopupWindowClickListener.delete(driftCabinetBean);
                        addDriftCabinetPopup.dismiss();
                    });

                    tvSelectAntenna.setOnClickListener(v -> {
                        // A null bean is passed as id -1, which the dialog compares against each
                        // entry's cabinet id; selectedAntennaList is the shared list the dialog
                        // changes in place.
                        selectAntennaDialog.showDialog("请选择天线",readerBean, driftCabinetBean==null?-1:driftCabinetBean.getId(),readerBean.getAntennaNum(), selectedAntennaList,
                                (list, bean) -> {
                                    antennaBean = bean;
                                    // The brackets of the list text are stripped, so ids [1, 3]
                                    // show as 天线：1, 3; an empty id list clears the label.
                                    tvSelectAntenna.setText(antennaBean.getAntennaId().size()>0?"天线："+antennaBean.getAntennaId().toString().replace("[","").replace("]",""):"");
                                });
                    });


                    close.setOnClickListener(v -> {
                        addDriftCabinetPopup.dismiss();
                    });

                    tvAdd.setOnClickListener(v -> {
                       save(etNumber, onPopupWindowClickListener, driftCabinetBean, index, tvSelectAntenna, v);
                    });
                }).create();

    }

    public void save(TextView etNumber, OnPopupWindowClickListener onPopupWindowClickListener,
                     DriftCabinetBean driftCabinetBean, int index, TextView tvSelectAntenna, View view) {
        // etNumber is filled with 漂流柜：n when the view is bound, so this check fails only if that
        // text has since been emptied.
        if (etNumber.getText().length() <= 0) {
            onPopupWindowClickListener.error("柜体编号不能为空！");
            return;
        }
        if (antennaBean==null||antennaBean.getAntennaId().isEmpty()){
            onPopupWindowClickListener.error("请选择天线");
            return;
        }

        // One map per chosen antenna, named from the label plus a one-based suffix: with label
        // 漂流柜：2 and ids [1, 3], the names are 漂流柜：2-1 and 漂流柜：2-2.
        List<HashMap<String, String>> driftCabinetAntennaList = new ArrayList<>();
        for (int i = 0; i < antennaBean.getAntennaId().size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("antennaId", antennaBean.getAntennaId().get(i));
            map.put("antennaName", etNumber.getText() + "-" + (i + 1));
            driftCabinetAntennaList.add(map);
        }
        // The names are written into antennaBean before it is serialized, so the stored JSON
        // carries both ids and names.
        antennaBean.setAntennaInfo(driftCabinetAntennaList);
        // Edit mode changes the same bean and keeps its id; add mode builds a new bean with the
        // same three fields.
        if (driftCabinetBean != null) {
            driftCabinetBean.setNumber(String.valueOf(index + 1));
            driftCabinetBean.setReaderInfo(new MyGson().toJson(antennaBean));
            // The stored reader name is the label text, e.g. 天线：1, 3, or the bean's earlier name
            // if the antenna dialog was not confirmed.
            driftCabinetBean.setReaderName(tvSelectAntenna.getText().toString());
            onPopupWindowClickListener.update(driftCabinetBean);
        } else {
            DriftCabinetBean bean = new DriftCabinetBean();
            bean.setNumber(String.valueOf(index + 1));
            bean.setReaderInfo(new MyGson().toJson(antennaBean));
            bean.setReaderName(tvSelectAntenna.getText().toString());
            onPopupWindowClickListener.add(bean);
        }
        // Reached only after add or update; validation failures return earlier with the popup
        // still showing.
        addDriftCabinetPopup.dismiss();
    }

    public void show(View view) {
        addDriftCabinetPopup.show(view);
    }

    /**
     * Callbacks the host implements: a successful save calls exactly one of add or update, and
     * error carries a message for the user.
     */
    public interface OnPopupWindowClickListener {
        void delete(DriftCabinetBean driftCabinetBean);

        void add(DriftCabinetBean driftCabinetBean);

        void update(DriftCabinetBean driftCabinetBean);

        void error(String errorMsg);
    }

}
