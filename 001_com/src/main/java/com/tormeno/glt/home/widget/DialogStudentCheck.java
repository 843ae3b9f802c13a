/*
 * Shows a bottom sheet listing strings, where tapping a row toggles that string in a
 * caller-supplied map and sends the map back through the listener. The constructor inflates the
 * sheet and wires the close button and list layout once. Each showDialog call stores the map,
 * builds a new adapter and shows the sheet. The adapter's convert reads the same map to choose
 * each row's icon, so the click handler and the rendering share that state.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;

import java.util.List;
import java.util.Map;

public class DialogStudentCheck {

    RecyclerView dialogRcv;
    TextView tvTitle;
    /**
     * The caller's own map, not a copy: the toggles change it in place and backMap hands back the
     * same reference.
     */
    private Map<String, String> check;
    private MyBottomSheetDialog myBottomSheetDialog;


    private AppAdapter appAdapter;

    public DialogStudentCheck(Context context) {
        myBottomSheetDialog = new MyBottomSheetDialog(context);
        myBottomSheetDialog.setContentView(R.layout.dialog_app_check_list);

        myBottomSheetDialog.findViewById(R.id.close).setOnClickListener(view -> myBottomSheetDialog.dismiss());
        tvTitle = myBottomSheetDialog.findViewById(R.id.tv_title);
        dialogRcv = myBottomSheetDialog.findViewById(R.id.dialog_rcv);
        dialogRcv.setLayoutManager(new LinearLayoutManager(context));
    }


    public void showDialog(String title, Map<String, String> check, List<String> strings, OnItemCheckListener onItemCheckListener) {

        this.check = check;
        tvTitle.setText(title);

        // A new adapter on every call replaces the rows from any earlier showing.
        dialogRcv.setAdapter(appAdapter = new AppAdapter(strings));

        appAdapter.setOnItemClickListener((adapter, view, position) -> {


            List<String> data = adapter.getData();
            String s = data.get(position);
            // Toggle with key and value both the item: tapping "A" on an empty map stores
            // "A"->"A", and tapping it again removes it. Rows with equal strings share one key, so
            // they flip together.
            if (check.containsKey(s)) {
                check.remove(s);
            } else {
                check.put(s, s);
            }

            // A full refresh makes convert run again, so each row's icon follows the map after the
            // toggle.
            adapter.notifyDataSetChanged();
            onItemCheckListener.backMap(check);

        });
        myBottomSheetDialog.show();
    }


    class AppAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public AppAdapter(List<String> data) {
            super(R.layout.item_app_check, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            helper.setText(R.id.tv_name, item);
            ImageView imageView = helper.getView(R.id.iv_state);

            if (check.containsKey(item)) {
                imageView.setImageResource(R.mipmap.icon_check_on);
            } else {
                imageView.setImageResource(R.drawable.yuan_959_kuang);
            }
        }
    }

    public interface OnItemCheckListener {

        void backMap(Map<String, String> checkMap);
    }

}
