/*
 * Shows a full-screen popup whose barcode field behaves as a debounced input. Each text change
 * restarts a 500 ms delay. When the delay passes, the trimmed text, if not empty, goes to
 * scanBarCode and the field is cleared. getChildView binds the field and the cancel button when
 * the layout is inflated, so the field exists by the time show focuses it.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

/**
 * description  扫码识别
 */
public class ScanShelfNumberPop implements CommonPopupWindow.ViewInterface {

    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    /**
     * Set by show and reset by the dismiss listener, so isShow() reflects whether the popup is
     * open.
     */
    private boolean isShow = false;
    EditText et_barcode;
    OnConfirmListener onConfirmListener;

    public ScanShelfNumberPop(Context context,OnConfirmListener onConfirmListener) {
        mContext = context;
        this.onConfirmListener =onConfirmListener;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_scan_shelf_number)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        mPopupWindow.setOnDismissListener(() -> isShow = false);
    }

    public boolean isShow() {
        return isShow;
    }

    public void show(View rootView) {
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;
        // Focusing the field makes typed input land in it right away.
        et_barcode.requestFocus();
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        view.findViewById(R.id.bt_qx).setOnClickListener(view1 -> mPopupWindow.dismiss());
        et_barcode = view.findViewById(R.id.et_barcode);
        et_barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: when a scanner types twelve characters quickly, each change cancels
                // the previous pending message, so only one fires, 500 ms after the last
                // character.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Text that is empty after trimming is ignored, so nothing is sent for blank input.
            String name = CommonUtil.trimEdit(et_barcode);
            if (TextUtils.isEmpty(name))
                return false;
            if (onConfirmListener != null) {
                onConfirmListener.scanBarCode(name);
                // Clearing the field fires onTextChanged again and schedules one more message.
                // That message finds the field empty and returns.
                et_barcode.getText().clear();
            }
            return false;
        }
    });

    /**
     * Called once for each settled, non-empty entry with the trimmed text.
     */
    public interface OnConfirmListener {
        void scanBarCode(String name);
    }
}
