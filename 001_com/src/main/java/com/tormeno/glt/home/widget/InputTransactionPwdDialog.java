/*
 * A bottom sheet that asks for a transaction password and hands it to a listener together with a
 * tag chosen by the caller. show(tag) stores the tag and opens the sheet. The confirm button
 * checks the input length, reports the tag and password, then dismisses the sheet. Every
 * dismissal, whether by the close icon, by confirm or otherwise, clears the input and resets
 * isShow through the dismiss listener.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;

public class InputTransactionPwdDialog {

    private BottomSheetDialog mBottomSheetDialog;
    private boolean isShow = false;
    private Context mContext;
    private EditText passwordEditText;
    private Button dialogExtractConfirmButton;
    /**
     * Set on each show and passed back unchanged, so one dialog can serve several actions that are
     * told apart by this value.
     */
    private int tag;

    public InputTransactionPwdDialog(Context context) {
        mContext = context;
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(R.layout.dialog_cxchange_password);
        passwordEditText = mBottomSheetDialog.findViewById(R.id.dialogExtractEditText);
        dialogExtractConfirmButton = mBottomSheetDialog.findViewById(R.id.dialogExtractConfirmButton);
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing here means a later show never opens with the previous password still in
                // the field.
                passwordEditText.getText().clear();
                isShow = false;
            }
        });
        mBottomSheetDialog.findViewById(R.id.dialogExtractCloseImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

    }

    public boolean isShow() {
        return isShow;
    }


    public void setOnSubmissionListener(onSubmissionListener onSubmissionListener) {
        dialogExtractConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = CommonUtil.trimEdit(passwordEditText);
                // Fewer than 6 characters shows a toast and keeps the dialog open: "12345" is
                // refused, while "123456" is passed on.
                if (pwd.length() < 6) {
                    CommonUtil.showToast(mContext.getString(R.string.qsrjymm));
                    return;
                }
                // pwd is a String already read out of the field, so the clearing done on dismiss
                // does not change what the listener received.
                onSubmissionListener.passwordSubmission(tag, pwd);
                mBottomSheetDialog.dismiss();
            }
        });
    }


    public void show(int tag) {

        this.tag = tag;

        mBottomSheetDialog.show();
        isShow = true;
    }


    public void dismiss() {
        mBottomSheetDialog.dismiss();
        // Clears the field directly as well; isShow is reset by the dismiss listener, not here.
        passwordEditText.getText().clear();
    }

    public interface onSubmissionListener {
        void passwordSubmission(int tag, String password);
    }


}
