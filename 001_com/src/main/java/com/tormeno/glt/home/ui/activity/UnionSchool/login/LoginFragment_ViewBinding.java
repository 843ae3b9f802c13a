/*
 * Connects LoginFragment's annotated fields to their views by id, and routes clicks on the confirm
 * view through a DebouncingOnClickListener to onViewClicked. findRequiredView and
 * findRequiredViewAsType are used for each field, so the layout must contain each of these ids.
 * unbind nulls every bound field and detaches the click listener. It can run only once per
 * binding.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    private View viewNetTvQd;

    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvKahao = Utils.findRequiredViewAsType(source, R.id.tv_kahao, "field 'tvKahao'", TextView.class);
        target.tvBanji = Utils.findRequiredViewAsType(source, R.id.tv_banji, "field 'tvBanji'", TextView.class);

        target.rl_userInfo = Utils.findRequiredViewAsType(source, R.id.rl_userInfo, "field 'rl_userInfo'", RelativeLayout.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        // The confirm view is kept in viewNetTvQd so unbind can later clear its click listener.
        View view = Utils.findRequiredView(source, R.id.net_tv_qd, "field 'tvQd' and method 'onViewClicked'");
        target.tvQd = Utils.castView(view, R.id.net_tv_qd, "field 'tvQd'", TextView.class);
        viewNetTvQd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.tvKahao = null;
        target.tvBanji = null;

        target.rl_userInfo = null;
        target.rcv = null;
        target.tvQd = null;
        target.tvDownTime = null;

        viewNetTvQd.setOnClickListener(null);
        viewNetTvQd = null;
    }
}
