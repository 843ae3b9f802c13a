/*
 * Binds each drift cabinet record into an item_drift_cabinet row, labelled by its one-based row
 * position and showing the record's reader name.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.database.DriftCabinetBean;

/**
 * @des 漂流柜  Adapter
 */
public class DriftCabinetAdapter extends BaseQuickAdapter<DriftCabinetBean, BaseViewHolder> {
    public DriftCabinetAdapter() {
        super(R.layout.item_drift_cabinet);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriftCabinetBean readerInfo) {
        // The number comes from the row's adapter position, not the bean's stored number, so the
        // first row reads 漂流柜：1.
        helper.setText(R.id.tv_number,"漂流柜："+(helper.getAdapterPosition()+1))
                .setText(R.id.tv_antenna, readerInfo.getReaderName());
    }

}
