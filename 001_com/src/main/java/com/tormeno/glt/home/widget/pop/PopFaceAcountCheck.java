/*
 * Checks a code typed by the user against a server and reports the outcome through a callback.
 * getChildView binds the input field, the confirm button and the close icon. show clears the
 * input, installs a confirm handler and displays the popup over a half-dimmed background. On
 * confirm, the entered text is posted as JSON together with the user ID to the checkverify
 * endpoint while the caller's CustomDialog is shown. The parsed result goes to
 * OnConfirmListener.message: an empty string means success and the popup closes, and any other
 * text is a message to display.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.CommonPopupWindow;
import com.tormeno.glt.home.widget.CustomDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PopFaceAcountCheck implements CommonPopupWindow.ViewInterface {

    private CommonPopupWindow mPopupWindow;
    private Context mContext;
    private boolean isShow = false;
    private EditText etPwd;
    private TextView qd;

    public PopFaceAcountCheck(Context context) {
        this.mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_face_account_check)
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


    @Override
    public void getChildView(View view, int layoutResId) {
        ImageView close = view.findViewById(R.id.iv_close);
        etPwd = view.findViewById(R.id.et_pwd);
        qd = view.findViewById(R.id.tv_qd);
        close.setOnClickListener(v -> {
            dismiss();
        });

    }


    /**
     * customDialog serves as the progress dialog for the request, and userId is sent as UserID.
     * The confirm handler is rebuilt on every call, so it captures the latest arguments.
     */
    public void show(View rootView,CustomDialog customDialog,String userId, OnConfirmListener mOnConfirmListener) {
        // Clearing the field first keeps a previously typed code from carrying over into a new
        // showing.
        etPwd.getText().clear();
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passWord = CommonUtil.trimEdit(etPwd);
                // If CommonUtil.trimEdit returns empty text, a prompt goes to the listener and no
                // request is made.
                if (TextUtils.isEmpty(passWord)){
                    mOnConfirmListener.message("请输入密码");
                    return;
                }
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("UserID",userId);
                jsonObject.put("VerifyCode",passWord);

                // The response body is mapped through CheckServiceMessageUtil.check, so onSuccess
                // receives whatever that returns.
                Observable<String> info = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/readers/checkverify")
                        .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse));
                info.compose(Transform.switchSchedulers())
                        .subscribe(new CommonObserver<String>() {
                            @Override
                            public void onStart(Disposable disposable) {
                                customDialog.show();
                            }

                            @Override
                            public void onSuccess(String response) {
                                customDialog.dismiss();
                                JSONObject object = JSONObject.parseObject(response);
                                // A code of 0 counts as success: the listener gets "" and the
                                // popup closes. Any other code forwards the server's msg field and
                                // leaves the popup open for another try.
                                if (object.getInteger("code") == 0) {
                                    mOnConfirmListener.message("");
                                    dismiss();
                                }else {
                                    mOnConfirmListener.message(object.getString("msg"));

                                }

                            }

                            @Override
                            public void onError(String errorMsg) {
                                // The progress dialog is closed on both the success and the error
                                // paths before the listener is called.
                                customDialog.dismiss();
                                mOnConfirmListener.message(errorMsg);
                            }
                        });


            }
        });
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;

    }

    public void dismiss() {
        // Guarded by isShow, so dismissing a popup that is not visible does nothing.
        if (isShow) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Gets "" on success and otherwise the text to show, which covers the empty-input prompt, the
     * server's msg and request errors.
     */
    public interface OnConfirmListener {
        public void message(String mess);
    }


}
