/*
 * Lists borrowed books and marks the ones whose RFID appears in a caller-supplied map as returned.
 * Each row shows name and barcode plus a status word, and all three texts share one colour chosen
 * by the same map lookup.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;

import java.util.Map;

public class BorrowReturnInfoAdapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {
  /**
   * Keyed by item RFID; only key presence is read, never the values.
   */
  private Map<String, String> returnMap;

  /**
   * Must be called before rows are bound, because convert reads the map without a null check.
   */
  public void setReturnMap(Map<String, String> returnMap) {
    this.returnMap = returnMap;
  }

  public BorrowReturnInfoAdapter() {
    super(R.layout.item_borrow_return_info);
  }

  @Override
  protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {
    // The lookup uses the RFID while tv_rfid shows the barcode. A found RFID gives "归还" (returned)
    // in a fixed amber colour; any other gives "外借" (on loan) in the color_counter_rgrs resource.
    helper.setText(R.id.tv_book_name, item.getItemName())
        .setText(R.id.tv_rfid, item.getItemBarcode())
        .setText(R.id.tv_return_date, returnMap.containsKey(item.getItemRFID()) ? "归还" : "外借")
        .setTextColor(R.id.tv_book_name, returnMap.containsKey(item.getItemRFID()) ? Color.parseColor("#EA9C00") : ContextCompat.getColor(mContext, R.color.color_counter_rgrs))
        .setTextColor(R.id.tv_rfid, returnMap.containsKey(item.getItemRFID()) ? Color.parseColor("#EA9C00") : ContextCompat.getColor(mContext, R.color.color_counter_rgrs))
        .setTextColor(R.id.tv_return_date, returnMap.containsKey(item.getItemRFID()) ? Color.parseColor("#EA9C00") : ContextCompat.getColor(mContext, R.color.color_counter_rgrs));
  }
}
