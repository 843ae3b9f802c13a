/*
 * Shows a centred popup with a person's name, card number and class, plus an action button whose
 * text and click handler the caller sets on each show. getChildView is registered with the builder
 * as the view callback: it runs CommonUtil.changeEnTxt on the layout and stores the view fields.
 * show then fills those fields and displays the popup. isShow tracks visibility until the dismiss
 * listener clears it.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

public class DialogCardInput implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    public ImageView ivClose;
    /**
     * These views are set only in getChildView, and show writes through them, so show needs
     * getChildView to have run first.
     */
    private TextView tvName, tvCard, tvClass;
    public TextView tvOk;


    private boolean isShow = false;

    public DialogCardInput(Context context) {
        mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_card_input)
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

    public void show(View rootView, int type, String name_, String card, String className_, View.OnClickListener onClickListener) {

        // Type 0 picks the first prompt and any other value the second. Each label goes through
        // getEnText, so it comes out in English only when the language is not 0 and the text has a
        // map entry.
        if (type == 0) {
            tvOk.setText(ServiceTxtUtil.getEnText("请放置身份卡 完成信息绑定"));
        } else tvOk.setText(ServiceTxtUtil.getEnText("开始人脸录入"));

        // Each show replaces the previous listener, so the button acts on the latest card only.
        tvOk.setOnClickListener(onClickListener);
        // Only the label is looked up. The full-width colon and the caller's value are appended as
        // given.
        tvName.setText(ServiceTxtUtil.getEnText("姓名")+ "：" + name_);

        tvCard.setText(ServiceTxtUtil.getEnText("卡号")+ "：" + card);
        tvClass.setText(ServiceTxtUtil.getEnText("班级")+ "："+ className_);

        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        // Runs on the inflated layout before show sets any text, so it sees only the layout's own
        // text.
        CommonUtil.changeEnTxt(view);
        tvName = view.findViewById(R.id.tv_name);
        tvCard = view.findViewById(R.id.tv_kahao);
        tvClass = view.findViewById(R.id.tv_banji);
        ivClose = view.findViewById(R.id.iv_close);
        tvOk = view.findViewById(R.id.tv_ok);
        // The close icon only dismisses the popup and reports nothing to the caller.
        ivClose.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
    }


}
