/*
 * Binds DjjModelActivity's layout views to its fields by id, failing with a message that names the
 * field when an id is missing or has the wrong type. Four views, ll_online, ll_offline, iv_back
 * and bt_qr, get a debouncing click listener that forwards to onViewClicked. They are kept in
 * their own fields so unbind can detach those listeners. unbind clears the activity's fields and
 * this object's reference, and a second call throws.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CircularProgressView;

public class DjjModelActivity_ViewBinding implements Unbinder {
    private DjjModelActivity target;

    private View viewIvBack;
    private View viewLlOnline;
    private View viewBtQr;
    private View viewLlOffline;

    public DjjModelActivity_ViewBinding(DjjModelActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public DjjModelActivity_ViewBinding(final DjjModelActivity target, View source) {
        this.target = target;

        View view;
        target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
        target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
        // Uses findRequiredView followed by castView, not findRequiredViewAsType, because the
        // plain View is also needed for the listener.
        view = Utils.findRequiredView(source, R.id.ll_online, "field 'llOnline' and method 'onViewClicked'");
        target.llOnline = Utils.castView(view, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
        viewLlOnline = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
        target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_offline, "field 'llOffline' and method 'onViewClicked'");
        target.llOffline = Utils.castView(view, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
        viewLlOffline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        target.switch2 = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'switch2'", Switch.class);
        // iv_back and bt_qr are not fields of the activity, so only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_qr, "method 'onViewClicked'");
        viewBtQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DjjModelActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes a second unbind fail at the check above.
        this.target = null;

        target.ivOnline = null;
        target.tvOnline = null;
        target.llOnline = null;
        target.ivOffline = null;
        target.tvOffline = null;
        target.llOffline = null;
        target.llRoot = null;
        target.progress = null;
        target.rlProgress = null;
        target.switch2 = null;

        // Detaching the listeners removes the views' references to the activity through them.
        viewLlOnline.setOnClickListener(null);
        viewLlOnline = null;
        viewLlOffline.setOnClickListener(null);
        viewLlOffline = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtQr.setOnClickListener(null);
        viewBtQr = null;
    }
}
