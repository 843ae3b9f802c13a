/*
 * Announces a pending switch to a named source and counts down 5 seconds. When the countdown
 * finishes while auto is true, onEnter fires once. Tapping the root area exits through onExit, and
 * the close label cancels with no callback. auto is reset by show() and cleared before any call
 * that should not enter. onFinish is also called directly by dismiss() and by the dismiss
 * listener, so closing the popup another way while auto is still true also triggers onEnter.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.text.MessageFormat;

public class SignalSourceChangePop implements CommonPopupWindow.ViewInterface{

    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private onConfirmListener mOnConfirmListener;
    TextView popClose;
    TextView popMsg;
    View root;

    public SignalSourceChangePop(Context mContext,onConfirmListener mOnConfirmListener) {
        this.mContext = mContext;
        this.mOnConfirmListener=mOnConfirmListener;
        mPopupWindow =new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_signal_source_change)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();

        // Because onFinish is called directly here, an outside-touch dismissal before the 5
        // seconds end still calls onEnter while auto is true.
        mPopupWindow.setOnDismissListener(() ->{
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            isShow=false;
        });

    }
    private boolean isShow=false;
    public boolean isShow(){
        return isShow;
    }


    // when false, the countdown finishing does not switch the source
    private boolean auto=true;
    /**
     * Runs for 5000 ms and ticks every 1000 ms. The remaining milliseconds are divided by 1000 and
     * truncated, so 4999 shows as 4 in the close label.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5000,1000) {
        @Override
        public void onTick(long l) {
            popClose.setText(ServiceTxtUtil.getEnText("关闭")+"("+ l/1000 + "s）");
        }

        @Override
        public void onFinish() {
            // onFinish can run several times per show: when the timer ends, from dismiss() and
            // from the dismiss listener. Clearing auto before onEnter keeps onEnter to one call.
            popClose.setText(ServiceTxtUtil.getEnText("关闭"));
            if(auto){
                auto=false;
                mOnConfirmListener.onEnter();
            }

        }
    };

    /**
     * There is no isShow guard, so calling show() again resets auto and restarts the 5-second
     * countdown.
     */
    public void show(View rootView,String name) {
        auto=true;
        popMsg.setText(MessageFormat.format("即将为您切换到{0}！\n如需退出请点击屏幕任意位置",name));
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView,Gravity.CENTER,0,0);
        mCountDownTimer.start();
        isShow=true;
    }


    public void dismiss(){
        // This direct onFinish call enters the source if auto is still true, and the dismiss
        // listener's second call then finds auto false.
        mCountDownTimer.onFinish();
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        popClose=view.findViewById(R.id.pop_close);
        popMsg=view.findViewById(R.id.pop_msg);
        root=view.findViewById(R.id.root);
        root.setOnClickListener(v -> {
            // Root taps act only when CommonUtil.needReturn(500) returns true. auto is cleared
            // before dismiss so that the listener's onFinish does not call onEnter ahead of
            // onExit.
            if(CommonUtil.needReturn(500)){
                auto=false;
                mPopupWindow.dismiss();
                mCountDownTimer.cancel();
                mOnConfirmListener.onExit();
            }
        });
        popClose.setOnClickListener(v -> {
            // Clearing auto first means that closing here neither enters nor exits.
            auto=false;
            mPopupWindow.dismiss();
            mCountDownTimer.cancel();
        });
    }


    public interface onConfirmListener{
        void onEnter();
        void onExit();
    }

}
