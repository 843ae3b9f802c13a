/*
 * Wraps a status bar layout holding a failure icon, message text and retry button, and switches it
 * between loading, error and hidden. The retry button calls the supplied OnReloadListener.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

//有关卡片加载状态的封装
public class CardLoadingView {
    //加载状态栏
    LinearLayout llLoadState;
    ImageView ivFail;
    //提示文字
    TextView tvLoadMsg;
    //重新装载按钮
    Button btRetry;
    //重新装载接口
    OnReloadListener onReloadListener;

    public CardLoadingView(LinearLayout llLoadState, OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        this.llLoadState = llLoadState;
        this.ivFail = llLoadState.findViewById(R.id.iv_fail);
        this.tvLoadMsg = llLoadState.findViewById(R.id.tv_load_msg);
        this.btRetry = llLoadState.findViewById(R.id.bt_retry);
        this.btRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadListener.onReload();

            }
        });
    }
    //加载中
    public void onLoading(){
        // Once onSuccess has hidden the bar, later loads leave it hidden, so a reload does not
        // cover the shown content; only onError makes it visible again.
        if (llLoadState.getVisibility() == View.GONE) {
            return;
        }
        ivFail.setVisibility(View.GONE);
        // Message text goes through ServiceTxtUtil.getEnText, as does the error text below.
        tvLoadMsg.setText(ServiceTxtUtil.getEnText("数据加载中..."));
        btRetry.setVisibility(View.GONE);
        llLoadState.setVisibility(View.VISIBLE);
    }

    //失败
    public void onError(String msg){

        // Shows the bar with the icon and retry button whatever state it was in, including after
        // an earlier success.
        llLoadState.setVisibility(View.VISIBLE);
        ivFail.setVisibility(View.VISIBLE);
        btRetry.setVisibility(View.VISIBLE);
        tvLoadMsg.setText(ServiceTxtUtil.getEnText(msg));
    }

    //成功
    public void onSuccess(){
        llLoadState.setVisibility(View.GONE);
    }
    public interface OnReloadListener{
        void onReload();
    }
}
