/*
 * Centered result popup showing two counts and a score, then sending the user home automatically
 * after a three-second countdown. getChildView must have run before show, because show writes to
 * the views it assigns. show starts the timer, whose ticks rewrite the button label and whose
 * finish calls backHome. Dismissing the popup cancels the timer and clears isShow.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.text.MessageFormat;

public class AnswerResultPop implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    OnClickListener onClickListener;
    private boolean isShow = false;

    public AnswerResultPop(Context context,OnClickListener onClickListener) {
        this.mContext = context;
        this.onClickListener=onClickListener;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_answer_result)
                .setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window_bottom)
                .setOutsideTouchable(false)
                .setViewOnclickListener(this)
                .create();
        // Cancelling here stops a pending onFinish from calling backHome after the popup was
        // already closed by hand.
        mPopupWindow.setOnDismissListener(() -> {
            mCountDownTimer.cancel();
            isShow=false;
        });
    }



    public boolean isShow() {
        return isShow;
    }

    public void show(String total, String amount, String score, View rootView) {
        tvSuccess.setText(total);
        tvError.setText(amount);
        // MessageFormat puts the score string in place of {0}; for example, score "80" yields
        // 本次答题得分80.
        tvSouce.setText(MessageFormat.format("本次答题得分{0}", score));
        mPopupWindow.getController().setBackGroundLevel(0.3f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow=true;
        mCountDownTimer.start();
    }
    /**
     * Starts the countdown again without refilling or showing the popup.
     */
    public void startDjs(){
        mCountDownTimer.start();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    TextView tvSuccess;
    TextView tvError;
    TextView tvSouce;
    Button btBack;
    FrameLayout root;
    /**
     * 3000 ms in total, ticking every 1000 ms; the label shows millisUntilFinished/1000 with
     * integer division, so 2990 ms left shows 2s.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(3000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long into = millisUntilFinished / 1000;
            btBack.setText("返回首页(" + into + "s)");
        }

        @Override
        public void onFinish() {
            btBack.setText("返回首页");
            // On finish the label drops its seconds suffix and backHome is called if a listener
            // was given; the popup itself is not dismissed here.
            if(onClickListener!=null){onClickListener.backHome();}
        }
    };
    @Override
    public void getChildView(View view, int layoutResId) {
        tvSuccess = view.findViewById(R.id.tv_success);
        tvError = view.findViewById(R.id.tv_error);
        tvSouce = view.findViewById(R.id.tv_souce);
        btBack = view.findViewById(R.id.bt_back);
        root = view.findViewById(R.id.root);

        // Clicking the button goes home at once and dismisses, and the dismiss listener then also
        // cancels the running countdown.
        btBack.setOnClickListener(view1 -> {
            onClickListener.backHome();
            mPopupWindow.dismiss();

        });
        // An empty listener on the root consumes taps on the popup body so they trigger nothing.
        root.setOnClickListener(view12 -> {
        });
    }

    public interface OnClickListener {
        void backHome();
        void reTry();
    }
}
