/*
 * Looks up the sign-in fragment's views by id, stores them in its fields, and wires the face
 * sign-in button to onViewClicked through a debouncing click listener. unbind nulls every field
 * and removes the listener. It throws if called a second time, because the first call clears
 * target.
 */
package com.tormeno.glt.home.ui.activity.signin;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class SignInFragment_ViewBinding implements Unbinder {
    private SignInFragment target;

    /**
     * Holds the button so unbind can remove its click listener.
     */
    private View view7f0a00ed;

    public SignInFragment_ViewBinding(final SignInFragment target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or has another type, and the error message
        // names the field.
        target.tvBanji = Utils.findRequiredViewAsType(source, R.id.tv_banji, "field 'tvBanji'", TextView.class);
        target.tvZrs = Utils.findRequiredViewAsType(source, R.id.tv_zrs, "field 'tvZrs'", TextView.class);
        target.tvYqd = Utils.findRequiredViewAsType(source, R.id.tv_yqd, "field 'tvYqd'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_rlqd, "field 'btRlqd' and method 'onViewClicked'");
        target.btRlqd = Utils.castView(view, R.id.bt_rlqd, "field 'btRlqd'", Button.class);
        view7f0a00ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_card = Utils.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
        target.tv_card = Utils.findRequiredView(source, R.id.tv_card, "field 'tv_card'");
    }


    @Override
    public void unbind() {
        SignInFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBanji = null;
        target.tvZrs = null;
        target.tvYqd = null;
        target.rcv = null;
        target.rlFragment = null;
        target.btRlqd = null;
        target.iv_card = null;
        target.tv_card = null;

        view7f0a00ed.setOnClickListener(null);
        view7f0a00ed = null;

    }
}
