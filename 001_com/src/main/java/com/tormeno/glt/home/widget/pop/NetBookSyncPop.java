/*
 * Shows a full-window progress popup for a book data sync in the form "saved/total". The caller
 * opens it with show, adds to the total through setAllCount, updates the saved count through
 * setSaveIndex and calls saveFinish to reveal the close button. Both counters live on the instance
 * across shows.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.text.MessageFormat;

public class NetBookSyncPop implements CommonPopupWindow.ViewInterface {
    private boolean isShow = false;
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    TextView popMsg;
    TextView pop_close;
    /**
     * Grows with each setAllCount call, and nothing here resets it.
     */
    private int AllCount;
    private int index;
    View root;

    public NetBookSyncPop(Context context) {
        this.mContext = context;
        this.mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_netbookdata_sync)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        this.mPopupWindow.setOnDismissListener(() -> isShow = false);
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void show(View rootView) {
        // A second show while open is ignored, so the text is not reset to 0/0.
        if (isShow) {
            return;
        }
        // This always shows 0/0, even if index and AllCount still hold values from an earlier
        // sync; the next setter call shows the stored values.
        popMsg.setText("图书数据：" + 0 + "/" + 0);
        this.mPopupWindow.getController().setBackGroundLevel(0.5f);
        this.mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        this.isShow = true;
    }

    public void setSaveIndex(int index) {
        this.index = index;
        // With AllCount 200, setSaveIndex(45) displays 45/200.
        popMsg.setText(MessageFormat.format("图书数据：{0}/{1}", index, AllCount));
    }

    public void setAllCount(int bookcount) {
        // The count is added, not set: calls with 120 and then 80 display a total of 200.
        this.AllCount += bookcount;
        popMsg.setText(MessageFormat.format("图书数据：{0}/{1}", index, AllCount));
    }

    public void saveFinish() {
        // Shows the close button, which dismisses the popup when clicked.
        pop_close.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        this.mPopupWindow.dismiss();
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        popMsg = view.findViewById(R.id.pop_msg);
        pop_close = view.findViewById(R.id.pop_close);
        root = view.findViewById(R.id.root);
        pop_close.setOnClickListener(view1 -> mPopupWindow.dismiss());
    }
}
