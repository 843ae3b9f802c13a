/*
 * Shows a centred popup that asks for an email address, prefilled from SpUtils.getEmail(), and on
 * confirm sends a plain-text report built from the number and content given to show. The typed
 * address is validated first. A Mail object is then filled with the server, credentials,
 * recipient, a timestamp subject and the report body. MailSender sends it on a new thread while
 * the popup closes at once. getChildView stores the views that show uses, so it must run before
 * show.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.xiang.mail.Mail;
import com.xiang.mail.MailSender;

import java.util.Date;

public class DialogSendEmail implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    public ImageView ivClose;
    private EditText etEmail;
    public TextView tvOk;


    private boolean isShow = false;

    public DialogSendEmail(Context context) {
        mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_send_email)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        mPopupWindow.setOnDismissListener(() -> {
            isShow = false;
        });
    }


    public boolean isShow() {
        return isShow;
    }

    public void show(View rootView, String number, String content) {

        // The handler is replaced on each show so that it captures that call's number and content.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String toAdds = CommonUtil.trimEdit(etEmail);
                String emailMatcher = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

                // Either failure shows a toast and returns with the popup still open and nothing
                // sent.
                if (TextUtils.isEmpty(toAdds)) {
                    CommonUtil.showToast("请输入你的邮箱");
                    return;
                } else if (!toAdds.matches(emailMatcher)) {
                    CommonUtil.showToast("邮箱不合法");
                    return;
                }

                String FROM_ADD = "sender@mail.example";
                String FROM_PSW = "YOUR_SMTP_PASSWORD";

                Mail mail = new Mail();
                mail.setMailServerHost("smtp.qq.com");
                mail.setMailServerPort("25");
                mail.setValidate(true);
                // The user name is the part of the sender address before the @.
                mail.setUserName(FROM_ADD.split("@")[0]);
                mail.setPassword(FROM_PSW);
                mail.setFromAddress(FROM_ADD);
                mail.setToAddress(new String[]{toAdds});
                // The subject is the send time, formatted by DateUtils.
                mail.setSubject(DateUtils.getDateStrByTime(new Date().getTime()));
                // The body holds a time line, a line with the number, a fixed note, a dashed
                // separator and then the caller's content.
                mail.setContent("检测时间："+DateUtils.getDateStrByTime(new Date().getTime())+"\n架号："+number+"\n说明：疑似丢失书籍"+
                        "\n------------------------------------------------\n" + content);

                // Sending runs on its own thread because Android refuses network I/O on the main
                // thread. Nothing from sendTextMail is passed back here.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MailSender mailSender = new MailSender();
                        mailSender.sendTextMail(mail);
                    }
                }).start();

                // Closes right after the thread starts, without waiting for the send to finish.
                dismiss();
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
        CommonUtil.changeEnTxt(view);
        etEmail = view.findViewById(R.id.et_email);
        ivClose = view.findViewById(R.id.iv_close);
        tvOk = view.findViewById(R.id.tv_ok);
        // Prefills the field with the address from SpUtils.getEmail() each time the view is built.
        etEmail.setText(SpUtils.getEmail());
        ivClose.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
    }


}
