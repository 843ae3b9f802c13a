/*
 * Shows a full-screen, centered popup where the user edits a number and confirms or cancels.
 * show() puts the given float into the edit field, and the confirm button sends the trimmed text
 * either to onGoodsNum as a parsed float or to error with a message. Confirm never closes the
 * popup, so the listener decides when to call dismiss(). show() writes to etNum, which only
 * getChildView assigns, so that callback must run before the first show. The isShow flag is set by
 * show() and cleared by the dismiss listener, so a show() call while the popup is open is ignored.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

public class ScoreValuePop implements CommonPopupWindow.ViewInterface{

    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private TextView tvConfirm,tvCancel;
    private EditText etNum;
    private OnButtonClickListener onButtonClickListener;

    public ScoreValuePop(Context mContext, OnButtonClickListener onButtonClickListener) {
        this.mContext = mContext;
        this.onButtonClickListener = onButtonClickListener;
        mPopupWindow =new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_score_value)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();

        // Clearing the flag in the dismiss listener resets it however the window closes, not only
        // when dismiss() is called.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow=false;
            }
        });

    }
    /**
     * True from a successful show() until the next dismissal; show() checks it to avoid showing
     * twice.
     */
    private boolean isShow=false;
    public boolean isShow(){
        return isShow;
    }

    /**
     * On API 19 and above this hides the status and navigation bars with sticky immersive flags;
     * on older versions it changes nothing.
     */
    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * While the popup is already showing, the call returns early and the passed num is dropped.
     * String.valueOf(float) adds a decimal part, so 5f appears as "5.0".
     */
    public void show(View rootView, float num) {
        if (isShow) {
            return;
        }
        etNum.setText(String.valueOf(num));
        // Puts the cursor after the last character, so new typing is appended to the shown value.
        etNum.setSelection(etNum.getText().length());
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER,0,0);
        isShow=true;
    }


    public void dismiss(){
        mPopupWindow.dismiss();
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        tvCancel=view.findViewById(R.id.tv_cancel);
        tvConfirm=view.findViewById(R.id.tv_confirm);
        etNum=view.findViewById(R.id.et_num);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not dismiss at once; the dismissal runs in the callback handed to
                // ClickAnimateUtil.clickAnimate.
                ClickAnimateUtil.clickAnimate(v, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        dismiss();
                    }
                });
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAnimateUtil.clickAnimate(v, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        // Trimming makes " 3.5 " pass as "3.5", and whitespace-only input becomes
                        // empty and gets the empty-input error. With a null listener the click
                        // does nothing at all.
                        String num=etNum.getText().toString().trim();
                        if(onButtonClickListener!=null){
                            if(TextUtils.isEmpty(num)){
                                onButtonClickListener.error("不能为空");
                            }else{
                                if(isNumeric(num)){
                                    onButtonClickListener.onGoodsNum(Float.parseFloat(num));
                                }else{
                                    onButtonClickListener.error("格式不正确");
                                }
                            }

                        }
                    }
                });

            }
        });
    }

    /**
     * Loose check that rejects input ending with a decimal point
     * or text that Float.parseFloat cannot parse.
     */
    public boolean isNumeric(String str) {
        int temp = 0;
        // Only the last character decides the early return. For "5." the first character is not a
        // dot, so the last character is checked, and the method returns false. A lone "." only
        // increments temp and then fails in parseFloat.
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '.' && temp == 0) {
                temp++;
            } else if (str.charAt(str.length() - 1) == '.') {
                return false;
            }
        }
        // parseFloat is the real test, so it decides the result for any text without a trailing
        // dot. Forms such as "1e3", "-2", "NaN" or "3f" are accepted.
        try {
            Float.parseFloat(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * onGoodsNum gets the parsed value of valid input; error gets the message for empty or
     * unparsable text.
     */
    public interface OnButtonClickListener{
        void onGoodsNum(float num);
        void error(String msg);
    }


}
