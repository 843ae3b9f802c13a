/*
 * Binds the on/off time configuration screen's views to fields of an OnOffTimeConfigActivity and
 * sends clicks on six views to its single onViewClicked(View) handler, which must tell them apart
 * by view id. The constructor looks up every view in the given root, writes seven fields on the
 * activity and keeps its own reference to each clickable view. unbind later clears the activity's
 * fields, detaches each listener and drops those references. Construction must happen after the
 * activity's layout is set, and unbind may run only once per instance.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class OnOffTimeConfigActivity_ViewBinding implements Unbinder {
    private OnOffTimeConfigActivity target;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set or
     * the required lookups fail.
     */
    public OnOffTimeConfigActivity_ViewBinding(OnOffTimeConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws with the quoted description when the id is absent from source,
     * and each cast throws when the view has another type. A layout missing any of these ids
     * therefore fails here rather than at first use.
     */
    public OnOffTimeConfigActivity_ViewBinding(final OnOffTimeConfigActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_on_time, "field 'tvOnTime' and method 'onViewClicked'");
        target.tvOnTime = Utils.castView(view, R.id.tv_on_time, "field 'tvOnTime'", TextView.class);
        // The raw view is kept so unbind can remove its listener after the activity field has been
        // cleared.
        onTimeView = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_off_time, "field 'tvOffTime' and method 'onViewClicked'");
        target.tvOffTime = Utils.castView(view, R.id.tv_off_time, "field 'tvOffTime'", TextView.class);
        offTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views only fill fields and get no listener, so the activity must read the
        // switch states itself.
        target.switchWeekendOnOff = Utils.findRequiredViewAsType(source, R.id.switch_weekend_on_off, "field 'switchWeekendOnOff'", Switch.class);
        target.switchAutoOnOff = Utils.findRequiredViewAsType(source, R.id.switch_auto_on_off, "field 'switchAutoOnOff'", Switch.class);
        target.llAutoOnOff = Utils.findRequiredViewAsType(source, R.id.ll_auto_on_off, "field 'llAutoOnOff'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_mcu_serial_port, "field 'tvMcuSerialPort' and method 'onViewClicked'");
        target.tvMcuSerialPort = Utils.castView(view, R.id.tv_mcu_serial_port, "field 'tvMcuSerialPort'", TextView.class);
        mcuSerialPortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCmdMsg = Utils.findRequiredViewAsType(source, R.id.tv_cmd_msg, "field 'tvCmdMsg'", TextView.class);
        // The confirm, connect and shutdown buttons get no activity field, only a listener, so the
        // stored view is the only reference to each of them.
        view = Utils.findRequiredView(source, R.id.bt_config_success, "method 'onViewClicked'");
        configSuccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onViewClicked'");
        connectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shutdown, "method 'onViewClicked'");
        shutdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second call hit the null check and throw instead of
        // clearing fields twice.
        OnOffTimeConfigActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOnTime = null;
        target.tvOffTime = null;
        target.switchWeekendOnOff = null;
        target.switchAutoOnOff = null;
        target.llAutoOnOff = null;
        target.tvMcuSerialPort = null;
        target.tvCmdMsg = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which capture
        // the activity.
        onTimeView.setOnClickListener(null);
        onTimeView = null;
        offTimeView.setOnClickListener(null);
        offTimeView = null;
        mcuSerialPortView.setOnClickListener(null);
        mcuSerialPortView = null;
        configSuccessView.setOnClickListener(null);
        configSuccessView = null;
        connectView.setOnClickListener(null);
        connectView = null;
        shutdownView.setOnClickListener(null);
        shutdownView = null;
    }

    /**
     * Set in the constructor; each is non-null between construction and unbind.
     */
    private View onTimeView;
    private View offTimeView;
    private View mcuSerialPortView;
    private View configSuccessView;
    private View connectView;
    private View shutdownView;
}
