/*
 * Shows a centered confirmation popup in one of two modes: user details (user name, class name and
 * count) or a single message line. Both modes share one cancel button, which only dismisses, and
 * one confirm button, which runs the caller's OnConfirmListener and then dismisses. The view
 * fields are filled only in getChildView, which the builder receives through
 * setViewOnclickListener, and both show methods read them, so showing depends on that lookup
 * having run. isShow is set true when shown and cleared by the dismiss listener.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

public class BookCollectBackInfoPop implements CommonPopupWindow.ViewInterface {
    /**
     * Cleared in the dismiss listener rather than in dismiss(), so it also goes false when the
     * popup closes from an outside touch.
     */
    private boolean isShow = false;
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    TextView tvUserName;
    TextView tvClassName;
    TextView tvCount;
    TextView tvMsg;
    LinearLayout llUser;
    Button btQx;
    Button btQd;

    public BookCollectBackInfoPop(Context context) {
        this.mContext = context;
        this.mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_book_collect_back_info)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        this.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BookCollectBackInfoPop.this.isShow = false;
            }
        });
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void showLingyong(View rootView, String userName, String className, String count, OnConfirmListener onConfirmListener) {
        tvUserName.setText(userName);
        tvClassName.setText(className);
        // count is already a String, so this passes its value through unchanged; a null count is
        // shown as the text "null".
        tvCount.setText(String.valueOf(count));
        btQd.setText(ServiceTxtUtil.getEnText("确认领用"));
        // Each show method sets both llUser and tvMsg, because the two modes share one layout and
        // the previous call may have left the other mode visible.
        llUser.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
        // Both button listeners are replaced on every show, so confirm runs only the listener from
        // the latest call; a null onConfirmListener would throw when confirm is tapped.
        btQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        btQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's callback runs before the popup is dismissed.
                onConfirmListener.onClick();
                mPopupWindow.dismiss();
            }
        });
        this.mPopupWindow.getController().setBackGroundLevel(0.5f);
        this.mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        this.isShow = true;
    }

    /**
     * Same flow as showLingyong, but hides the user-details block and shows only msg, with its own
     * confirm label.
     */
    public void showGuiJia(View rootView, String msg, OnConfirmListener onConfirmListener) {
        tvMsg.setText(msg);
        btQd.setText(ServiceTxtUtil.getEnText("确认归架"));
        llUser.setVisibility(View.GONE);
        tvMsg.setVisibility(View.VISIBLE);
        btQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        btQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmListener.onClick();
                mPopupWindow.dismiss();
            }
        });
        this.mPopupWindow.getController().setBackGroundLevel(0.5f);
        this.mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        this.isShow = true;
    }


    public void dismiss() {
        this.mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvClassName = view.findViewById(R.id.tv_class_name);
        tvCount = view.findViewById(R.id.tv_count);
        tvMsg = view.findViewById(R.id.tv_msg);
        llUser = view.findViewById(R.id.ll_user);
        btQx = view.findViewById(R.id.bt_qx);
        btQd = view.findViewById(R.id.bt_qd);
    }


    public interface OnConfirmListener{
        void onClick();
    }
}
