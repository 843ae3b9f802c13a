/*
 * Shows a bottom sheet listing the names of ListBean items, with a cancel button. The constructor
 * inflates the layout and wires the clicks once. Each setData call replaces the rows, records a
 * tag and shows the sheet. Picking a row reports its position, its bean and that tag to the
 * listener, then closes the sheet.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.util.ArrayList;
import java.util.List;

public class ListDialog {

    private Context context;
    /**
     * 底部弹框相关
     */
    MyBottomSheetDialog bottomSheetDialog;
    TextView netTvQx;
    RecyclerView dialogRcv;
    public List<ListBean> listBeans = new ArrayList<>();
    Adapter adapter;
    OnItemClickListener onItemClickListener;

    /**
     * Tag from the latest setData call, passed back unchanged with each item click so the listener
     * can tell which data set the choice came from.
     */
    private int tag;

    public ListDialog(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        bottomSheetDialog = new MyBottomSheetDialog(context);

        bottomSheetDialog.setContentView(R.layout.dialog_search_type);
        netTvQx = bottomSheetDialog.findViewById(R.id.net_tv_qx);
        dialogRcv = bottomSheetDialog.findViewById(R.id.dialog_rcv);
        // The cancel label and every row name pass through ServiceTxtUtil.getEnText before
        // display.
        netTvQx.setText(ServiceTxtUtil.getEnText("取消"));
        dialogRcv.setLayoutManager(new LinearLayoutManager(context));

        adapter = new Adapter(listBeans);
        dialogRcv.setAdapter(adapter);

        netTvQx.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });

        this.adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Looks up the bean in listBeans, the list the adapter was built with, by the clicked
            // position; the listener runs before the sheet is dismissed.
            onItemClickListener.itemClick(i, listBeans.get(i), tag);
            bottomSheetDialog.dismiss();
        });

    }

    public void setData(List<ListBean> data, int tag){
        this.tag = tag;
        // The tag is stored before the rows are replaced and the sheet shown, so a click reports
        // the tag passed with the data on screen.
        adapter.replaceData(data);
        bottomSheetDialog.show();
    }

    private class Adapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {
        public Adapter(List<ListBean> data) {
            super(R.layout.item_search_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListBean item) {
            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getName()));
        }
    }

    /**
     * Pair of id and display name; only the name is shown, while the id reaches the listener
     * inside the bean.
     */
    public static class ListBean{
        private String id;
        private String name;

        public ListBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
    public interface OnItemClickListener{
        void itemClick(int position, ListBean listBean, int tag);
    }
}
