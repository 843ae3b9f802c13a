/*
 * Connects FirstFragment to its layout with ButterKnife. The constructor finds each required view
 * under source and stores it in the matching fragment field. It also hooks four views (tv_qd,
 * iv_net_setting, tv_yzsq, tv_retry) to the fragment's single onViewClicked through
 * DebouncingOnClickListener. unbind undoes both steps, and it may run only once per binding.
 */
package com.tormeno.glt.home.ui.activity.splash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class FirstFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
     */
    private FirstFragment target;

    /**
     * The four click views are kept here so unbind can detach their listeners. Only tvQd also has
     * a fragment field, so the other three are reachable only through these references.
     */
    private View tvQdView;
    private View ivNetSettingView;
    private View tvYzsqView;
    private View tvRetryView;

    public FirstFragment_ViewBinding(final FirstFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an exception that names the quoted field when the ID is
        // absent or the view has another type.
        target.tvVer = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tvVer'", TextView.class);
        // rlSuccess is looked up without a type cast, unlike its neighbours.
        target.rlSuccess = Utils.findRequiredView(source, R.id.rl_success, "field 'rlSuccess'");
        target.rlNetErr = Utils.findRequiredViewAsType(source, R.id.rl_net_err, "field 'rlNetErr'", RelativeLayout.class);
        target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvSj = Utils.findRequiredViewAsType(source, R.id.tv_sj, "field 'tvSj'", TextView.class);
        // One lookup serves as both the tvQd field and a click target, which is why the
        // description names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.tv_qd, "field 'tvQd' and method 'onViewClicked'");
        target.tvQd = Utils.castView(view, R.id.tv_qd, "field 'tvQd'", TextView.class);
        tvQdView = view;
        // Each click source gets its own DebouncingOnClickListener, which drops rapid repeat
        // clicks. All four call the same onViewClicked, so the fragment has to tell them apart by
        // the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlShouquan = Utils.findRequiredViewAsType(source, R.id.rl_shouquan, "field 'rlShouquan'", RelativeLayout.class);
        target.ivEwm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
        // The local view variable is reused for each click-only view, which has no fragment field.
        view = Utils.findRequiredView(source, R.id.iv_net_setting, "method 'onViewClicked'");
        ivNetSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yzsq, "method 'onViewClicked'");
        tvYzsqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
        tvRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FirstFragment target = this.target;
        // A second unbind throws here instead of clearing an already released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a re-entrant call fails at the check above.
        this.target = null;

        target.tvVer = null;
        target.rlSuccess = null;
        target.rlNetErr = null;
        target.tvDeviceId = null;
        target.etUserName = null;
        target.etPhone = null;
        target.tvSj = null;
        target.tvQd = null;
        target.rlShouquan = null;
        target.ivEwm = null;

        // The listeners capture target, so removing them stops the views from keeping the fragment
        // reachable after unbind.
        tvQdView.setOnClickListener(null);
        tvQdView = null;
        ivNetSettingView.setOnClickListener(null);
        ivNetSettingView = null;
        tvYzsqView.setOnClickListener(null);
        tvYzsqView = null;
        tvRetryView.setOnClickListener(null);
        tvRetryView = null;
    }
}
