/*
 * Shows a bottom sheet listing cabinets and reports the tapped row's position to a callback. The
 * sheet's views are looked up once in the constructor, and each showDialog call swaps in a new
 * adapter and click handler before showing it.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.database.DriftCabinetBean;
import com.tormeno.glt.home.widget.MyBottomSheetDialog;

import java.util.List;

public class SelectCabinetDialog {
  private MyBottomSheetDialog myBottomSheetDialog;
  private CabinetAdapter mAdapter;
  private List<DriftCabinetBean> mList;
  RecyclerView dialogRcv;
  TextView tvClose;
  TextView tvTitle;

  public SelectCabinetDialog(Context context) {
    myBottomSheetDialog = new MyBottomSheetDialog(context);
    myBottomSheetDialog.setContentView(R.layout.dialog_select_location_address);
    // Not cancelable, so back and outside taps do nothing; only the close menu or picking a row
    // dismisses it.
    myBottomSheetDialog.setCancelable(false);
    tvClose=myBottomSheetDialog.findViewById(R.id.tv_right_menu);
    tvClose.setOnClickListener(v -> myBottomSheetDialog.dismiss());
    tvTitle=myBottomSheetDialog.findViewById(R.id.tv_title);
    dialogRcv=myBottomSheetDialog.findViewById(R.id.dialog_rcv);
  }

  /**
   * The callback receives an index into the list passed here, not a cabinet object. It runs before
   * the dismiss, and a null callback just dismisses.
   */
  public void showDialog(final String title, final List<DriftCabinetBean> list, final OnItemCheckListener onItemCheckListener) {
    mList = list;
    tvTitle.setText(title);
    dialogRcv.setAdapter(mAdapter = new CabinetAdapter(mList));
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (onItemCheckListener != null) onItemCheckListener.getCabinet(position);
      myBottomSheetDialog.dismiss();
    });
    myBottomSheetDialog.show();
  }

  class CabinetAdapter extends BaseQuickAdapter<DriftCabinetBean, BaseViewHolder> {
    public CabinetAdapter(List<DriftCabinetBean> data) {
      super(R.layout.item_location_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriftCabinetBean item) {
      // Rows show "PLG" followed by the cabinet's number, for example number 3 gives PLG3.
      helper.setText(R.id.tv_name, "PLG" + item.getNumber());
    }
  }

  public interface OnItemCheckListener {
    void getCabinet(int position);
  }
}
