/*
 * Shows a popup for one RFID tag that lets the user read and write its block data through a
 * ReaderManager. show() displays the tag id, then binds two handlers that capture that id. Tapping
 * the block label reads the data and displays it. Confirm writes the trimmed text from the edit
 * field. getChildView binds the views and makes the clear button close the popup. The isShow flag
 * tracks visibility through the dismiss listener.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.scanManager.ReaderManager;

/**
 * @Description: rfid读取block信息
 */
public class RfidBlockDataPop implements CommonPopupWindow.ViewInterface {
    private boolean isShow = false;
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private TextView tvRfid;
    private TextView tvBlock;
    private EditText etBlock;
    private TextView bt_confirm;
    /**
     * Public, so callers can reach the button that closes the popup.
     */
    public TextView clance;
    ReaderManager readerManager;


    /**
     * 初始化
     */
    public RfidBlockDataPop(Context context, ReaderManager readerManager) {
        this.mContext = context;
        this.readerManager = readerManager;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_rfid_block_data)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();

        mPopupWindow.setOnDismissListener(() -> isShow = false);
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * rfid is captured by both handlers below, and each show() call replaces them, so reads and
     * writes always target the tag passed most recently.
     */
    public void show(View v, String rfid) {
       tvRfid.setText("RFID："+rfid);

        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read happens on every tap, not when the popup opens, so the label keeps
                // showing whatever the last tap returned.
                String blockData = readerManager.getBlockData(rfid);
                tvBlock.setText("Block："+ blockData);
            }
        });

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry is ignored without any message.
                String barcode = CommonUtil.trimEdit(etBlock);
                if(TextUtils.isEmpty(barcode)){
                    return;
                }
                // The result of the write is not shown here, and the popup stays open afterwards.
                readerManager.setBlockData(rfid,barcode);
            }
        });

        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        tvRfid = view.findViewById(R.id.tv_rfid);
        tvBlock = view.findViewById(R.id.tv_block);
        etBlock = view.findViewById(R.id.et_block);
        clance = view.findViewById(R.id.bt_clear);
        bt_confirm = view.findViewById(R.id.bt_confirm);

        // Despite its id, bt_clear dismisses the popup rather than clearing the field.
        clance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

}
