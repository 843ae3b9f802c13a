/*
 * Shows a popup built from pop_evaluate at the bottom-start of a root view, with an animated robot
 * image and a start button wired to the caller's listener. The popup hides itself 20 seconds after
 * show unless refShow restarts the countdown. isShow is set by show and cleared by the dismiss
 * listener, which also drops any pending timer message. getChildView receives the content view
 * through CommonPopupWindow's ViewInterface.
 */
package com.tormeno.glt.home.ui.activity.campusselection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.GlideGifUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

public class EvaluatePopup implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    /**
     * Stays true from show until the dismiss listener runs, whether the dismissal came from the
     * timer or from dismiss().
     */
    private boolean isShow = false;

    public static final int HIDE_MSG = 0;
    public static final int HIDE_ROBOT = 1;

    TextView tvMsg;
    TextView tv_start;
    ImageView iv_robot;
    RelativeLayout rl_msg;

    /**
     * Handler(Callback) binds to the constructing thread's Looper, so the popup must be created on
     * a thread that has one, such as the main thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only HIDE_ROBOT acts; dismissing then fires the dismiss listener, which clears the
            // remaining messages.
            if (msg.what == HIDE_ROBOT) {
                mPopupWindow.dismiss();
            }
            return false;
        }
    });
    View.OnClickListener onClickListener;

    public EvaluatePopup(Context context, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_evaluate)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window_left)
                .setOutsideTouchable(true)//PopupWindow以外触摸分发事件
                .setViewOnclickListener(this)
                .create();
        mPopupWindow.setOnDismissListener(() -> {
            // Dropping pending messages keeps a stale hide from closing a later showing, and
            // resetting isShow lets show run again.
            handler.removeCallbacksAndMessages(null);
            isShow = false;
        });


    }

    public boolean isShow() {
        return isShow;
    }

    public void show(View rootView) {
        // Repeat calls while visible are ignored; use refShow to extend the display instead.
        if (isShow) return;
        // An application panel attached to the activity window needs no overlay permission.
        mPopupWindow.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        mPopupWindow.getController().setBackGroundLevel(1f);//设置窗口背景
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.START, 0, 0);
        isShow = true;
        refShow();


    }

    public void refShow() {
        // Removing first keeps only one hide pending, so each call restarts the full 20000 ms; a
        // call at 15 s moves the hide from 20 s to 35 s.
        handler.removeMessages(HIDE_ROBOT);
        handler.sendEmptyMessageDelayed(HIDE_ROBOT, 20000);

    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        tvMsg = view.findViewById(R.id.tv_msg);
        tv_start = view.findViewById(R.id.tv_start);
        iv_robot = view.findViewById(R.id.iv_robot);
        rl_msg = view.findViewById(R.id.rl_msg);
        GlideGifUtil.loadOneTimeGif(MyApp.getAppContext(), R.drawable.icon_robot, iv_robot, 0, null);
        // Start clicks go only to the caller's listener, and the popup does not dismiss itself on
        // that click.
        tv_start.setOnClickListener(onClickListener);
    }
}
