/*
 * Wraps one bottom-sheet dialog that lists either location records or location-number records and
 * reports the tapped entry through a single callback. The sheet and its title and list views are
 * looked up once in the constructor. Each show call sets the title, installs a fresh adapter with
 * its own click handler, and shows the sheet. A tap passes the entry's id and name to the caller,
 * then dismisses the sheet.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.LocationListBean;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.widget.MyBottomSheetDialog;

import java.util.List;

public class SelectLocationAddressDialog {
    private Context mContext;
    TextView    tvTitle;
    RecyclerView dialogRcv;
    /**
     * Holds only the adapter from the last showDialog call; showLocationNumDialog keeps its
     * adapter in a local instead.
     */
    private LocationAddressAdapter   mAdapter;

    private MyBottomSheetDialog myBottomSheetDialog;

    public SelectLocationAddressDialog(Context context) {
        mContext = context;
        myBottomSheetDialog = new MyBottomSheetDialog(context);
        myBottomSheetDialog.setContentView(R.layout.dialog_select_location_address);
        // The right-hand menu closes the sheet without calling any listener, so callers get no
        // callback on that path.
        myBottomSheetDialog.findViewById(R.id.tv_right_menu).setOnClickListener(view -> myBottomSheetDialog.dismiss());
        tvTitle = myBottomSheetDialog.findViewById(R.id.tv_title);
        dialogRcv = myBottomSheetDialog.findViewById(R.id.dialog_rcv);
    }

    public void showDialog(String title,
                           List<LocationListBean.DataBean.ListBean> strings,
                           OnItemCheckListener onItemCheckListener) {
        tvTitle.setText(title);
        // A new adapter per call replaces whatever list the previous call showed, which lets the
        // same instance be reused for different data.
        mAdapter = new LocationAddressAdapter(strings);
        dialogRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<LocationListBean.DataBean.ListBean> data = mAdapter.getData();
            LocationListBean.DataBean.ListBean location = data.get(position);
            // Reports the tapped record's id and name; for example, tapping the second row passes
            // data.get(1)'s id and name. Dismissal happens only after the callback returns.
            onItemCheckListener.onItemCheckListener(location.getLocationID(), location.getLocationName());
            myBottomSheetDialog.dismiss();
        });

        myBottomSheetDialog.show();
    }

    public void showLocationNumDialog(String title, List<LocationNumBean.DataBean.ListBean> strings,
                                      OnItemCheckListener onItemCheckListener) {
        tvTitle.setText(title);
        LocationNumAdapter locationNumAdapter = new LocationNumAdapter(strings);
        dialogRcv.setAdapter(locationNumAdapter);
        locationNumAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Location-number rows go through the same listener, so its first argument here
            // carries the location-number id rather than a location id.
            LocationNumBean.DataBean.ListBean locationNum = locationNumAdapter.getData().get(position);
            onItemCheckListener.onItemCheckListener(locationNum.getLocationNumID(), locationNum.getLocationNumName());
            myBottomSheetDialog.dismiss();
        });

        myBottomSheetDialog.show();
    }


    public interface OnItemCheckListener {
        void onItemCheckListener(String locationId, String locationName);
    }

    /**
     * Both adapters use item_location_address and only write a name into tv_name. They differ only
     * in the bean type and in which getter supplies the name.
     */
    static class LocationAddressAdapter extends BaseQuickAdapter<LocationListBean.DataBean.ListBean, BaseViewHolder> {

        public LocationAddressAdapter(List<LocationListBean.DataBean.ListBean> data) {
            super(R.layout.item_location_address, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocationListBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getLocationName());
        }
    }


    static class LocationNumAdapter extends BaseQuickAdapter<LocationNumBean.DataBean.ListBean, BaseViewHolder> {

        public LocationNumAdapter(List<LocationNumBean.DataBean.ListBean> data) {
            super(R.layout.item_location_address, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocationNumBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getLocationNumName());
        }
    }
}
