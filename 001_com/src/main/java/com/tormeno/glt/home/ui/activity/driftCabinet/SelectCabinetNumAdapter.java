/*
 * Lists cabinets labelled by their 1-based row position rather than by any field of the cabinet.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.database.DriftCabinetBean;

public class SelectCabinetNumAdapter extends BaseQuickAdapter<DriftCabinetBean, BaseViewHolder> {
  public SelectCabinetNumAdapter() {
    super(R.layout.item_select_cabinet);
  }

  @Override
  protected void convert(BaseViewHolder helper, DriftCabinetBean item) {
    // Position 0 shows "1", so labels follow list order and shift when items are added or removed.
    helper.setText(R.id.tv_cabinet_num, "" + (helper.getAdapterPosition() + 1));
  }
}
