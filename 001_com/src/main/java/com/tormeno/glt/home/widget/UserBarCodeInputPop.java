/*
 * Shows a centered, dimmed popup where the user types an account number, and reports what was
 * typed through onConfirmListener whenever the popup closes. show clears the field and starts a
 * 30-second countdown. The countdown writes the remaining seconds into the close button and
 * dismisses the popup when it ends. Every way of closing (close button, confirm, timeout, outside
 * touch, dismiss()) runs the dismiss listener, which restores the close label, clears isShow and
 * passes on the trimmed text.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

public class UserBarCodeInputPop implements CommonPopupWindow.ViewInterface {


    private CommonPopupWindow mPopupWindow;
    private Context mContext;

    @BindView(R.id.pop_close)
    TextView popClose;
    @BindView(R.id.pop_qd)
    TextView popQd;
    @BindView(R.id.et_number)
    EditText etNumber;

    private onConfirmListener mOnConfirmListener;
    private boolean isShow = false;


    public UserBarCodeInputPop(Context context, final onConfirmListener listener) {
        this.mContext = context;
        this.mOnConfirmListener = listener;

        mPopupWindow = new CommonPopupWindow.Builder(context)
                //设置PopupWindow布局
                .setView(R.layout.pop_userbarcode_input)
                //设置宽高
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置动画
                .setAnimationStyle(R.style.popup_window)
                //设置外部是否可以点击
                .setOutsideTouchable(true)
                //設置子View點擊
                .setViewOnclickListener(this)
                //创建
                .create();
        // Because this runs on every dismissal, the caller gets the input whichever path closed
        // the popup; empty trimmed text is passed as null instead of an empty string.
        mPopupWindow.setOnDismissListener(() -> {
            mCountDownTimer.onFinish();
            isShow = false;
            String number = CommonUtil.trimEdit(etNumber);
            if (TextUtils.isEmpty(number)) {
                mOnConfirmListener.onConfirmClick(null);
                return;
            }
            mOnConfirmListener.onConfirmClick(number);
        });
    }

    public boolean isShow() {
        return isShow;
    }

    public void show(View parentView) {
        // Clearing before showing stops the previous entry from being reported again on the next
        // dismissal.
        etNumber.getText().clear();
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);


        mCountDownTimer.start();
        // Set only after the window is shown; the dismiss listener resets it to false.
        isShow = true;
    }

    public void dismiss() {
        mCountDownTimer.onFinish();
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Views are looked up by id here because this callback receives the inflated popup layout.
        popClose = view.findViewById(R.id.pop_close);
        popQd = view.findViewById(R.id.pop_qd);
        etNumber = view.findViewById(R.id.et_number);
        popClose.setOnClickListener(view1 -> {
            mPopupWindow.dismiss();
            mCountDownTimer.onFinish();
        });
        popQd.setOnClickListener(view1 -> {
            String number = CommonUtil.trimEdit(etNumber);
            // Blank input shows a toast and leaves the popup open, so confirm never closes it with
            // an empty field.
            if (TextUtils.isEmpty(number)) {
                CommonUtil.showToast(ServiceTxtUtil.getEnText("请输入用户账号"), false);
                return;
            }
            mCountDownTimer.onFinish();
            mPopupWindow.dismiss();
        });
    }


    public interface onConfirmListener {
        void onConfirmClick(String number);
    }


    /**
     * Counts 30 seconds in 1-second steps. A tick with 25400 ms left shows 25 in the close label
     * because the integer division truncates.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            popClose.setText(ServiceTxtUtil.getEnText("关闭")+"(" + millisUntilFinished / 1000 + "s）");
        }

        @Override
        public void onFinish() {
            // The close, confirm and dismiss paths also call onFinish directly to restore the
            // plain label before closing.
            popClose.setText(ServiceTxtUtil.getEnText("关闭"));
            mPopupWindow.dismiss();
        }
    };
}
