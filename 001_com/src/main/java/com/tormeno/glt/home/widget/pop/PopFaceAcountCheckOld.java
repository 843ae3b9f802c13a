/*
 * Collects a four-character code through a VerificationCodeInputView in a full-screen popup and
 * hands it to a callback. getChildView binds the code view and the close icon. show clears any
 * earlier entry, installs the input listener and displays the popup with the background dimmed.
 * When the view reports completion with exactly four characters, the code goes to
 * OnConfirmListener.inputFinish and the popup closes. No checking happens here.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CommonPopupWindow;
import com.tormeno.glt.home.widget.InputView.VerificationCodeInputView;

public class PopFaceAcountCheckOld implements CommonPopupWindow.ViewInterface {

    private CommonPopupWindow mPopupWindow;
    private Context mContext;
    private boolean isShow = false;
    private VerificationCodeInputView vciv_code;

    public PopFaceAcountCheckOld(Context context) {
        this.mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_face_account_check_old)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
    }


    public boolean isShow() {
        return isShow;
    }

    public void show(View rootView, OnConfirmListener mOnConfirmListener) {

        // Clearing before display keeps an earlier entry from reappearing when the popup is shown
        // again.
        vciv_code.clearCode();
        // The listener is replaced on every show, so only the latest mOnConfirmListener receives
        // the code.
        vciv_code.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String code) {

                // A completed code of any other length is ignored and the popup stays open.
                if (code.length()==4){
                    mOnConfirmListener.inputFinish(code);
                    dismiss();
                }

            }
        });

        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;

    }

    public void dismiss() {

        mPopupWindow.dismiss();

    }

    @Override
    public void getChildView(View view, int layoutResId) {

        ImageView close = view.findViewById(R.id.iv_close);
        vciv_code = view.findViewById(R.id.vciv_code);


        close.setOnClickListener(v -> {
            dismiss();
        });
    }


    /**
     * Receives the raw four-character code; the caller decides whether it is valid.
     */
    public interface OnConfirmListener {
        public void inputFinish(String pwd);
    }


}
