/*
 * Shows each borrowed book as a list row with its name, barcode and due return date, using the
 * same row layout as the return info list.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;

public class BorrowQueryAdapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {
  public BorrowQueryAdapter() {
    super(R.layout.item_borrow_return_info);
  }

  @Override
  protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {
    // The barcode goes into the tv_rfid view; only the three text fields are set, so the colours
    // keep the layout's defaults.
    helper.setText(R.id.tv_book_name, item.getItemName())
        .setText(R.id.tv_rfid, item.getItemBarcode())
        .setText(R.id.tv_return_date, item.getItemDueReturnDate());
  }
}
