/*
 * Asks the user to confirm a points exchange in a centred, content-sized popup. getChildView binds
 * the message, confirm, cancel and close views, and wires cancel and close to plain dismissal.
 * show writes the point amount into the message, attaches a confirm handler that runs the caller's
 * dh() callback and then closes, dims the background and displays the popup. isShow is set by show
 * and cleared by the dismiss listener.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

public class PointExchangePop implements CommonPopupWindow.ViewInterface {

    private CommonPopupWindow mPopupWindow;
    private Context mContext;
    private boolean isShow = false;
    TextView tvMsg;
    TextView tvQd;
    TextView tvQx;
    ImageView ivClose;


    public PointExchangePop(Context context) {
        this.mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_point_exchange)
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

    public void show(String point, View rootView,onDhListener onDhListener) {
        // The confirm listener is replaced on every show, so only the callback passed to the
        // latest call fires; dh() runs before the popup is dismissed.
        tvQd.setOnClickListener(view -> {
            onDhListener.dh();
            dismiss();
        });
        // String.replace swaps every "0" in the text returned by getEnText for point, so a point
        // value of "50" puts 50 into the message.
        tvMsg.setText(ServiceTxtUtil.getEnText("本次兑换将扣除0积分，是否继续？").replace("0",point));
        mPopupWindow.getController().setBackGroundLevel(0.7f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        ivClose = view.findViewById(R.id.iv_close);
        tvMsg = view.findViewById(R.id.tv_msg);
        tvQd = view.findViewById(R.id.tv_qd);
        tvQx = view.findViewById(R.id.tv_qx);
        ivClose.setOnClickListener(v -> mPopupWindow.dismiss());

        tvQx.setOnClickListener(v -> mPopupWindow.dismiss());
    }



    /**
     * Callback for the confirm button only; cancel and close dismiss without calling it.
     */
    public interface onDhListener {
      void dh();
    }

}
