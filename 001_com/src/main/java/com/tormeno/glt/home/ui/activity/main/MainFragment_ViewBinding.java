/*
 * Connects MainFragment's view fields and its click handler to the views in an inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each id in source, casts the view to
 * the field's declared type and stores it on the target. Five clickable views are also kept in
 * private fields so that their listeners can be removed later. Every listener forwards to
 * target.onViewClicked, so that method must tell the views apart by the View it receives.
 */
package com.tormeno.glt.home.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.fallingView.FallingView;
import com.tormeno.glt.home.widget.pageRecyelerView.PageIndicatorView;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null and uses that null to detect a second call.
     */
    private MainFragment target;

    /**
     * Each of these holds a clickable view so that unbind can detach its listener; all of them are
     * null after unbind.
     */
    private View view7f0a02de;
    private View view7f0a06cd;
    private View view7f0a06ce;
    private View view7f0a0149;
    private View view7f0a00f3;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field if the id is
        // missing from source or the view has the wrong type, so the layout must contain every id
        // bound here.
        target.ivTianqiBg = Utils.findRequiredViewAsType(source, R.id.iv_tianqi_bg, "field 'ivTianqiBg'", ImageView.class);
        target.weatherView = Utils.findRequiredViewAsType(source, R.id.weater, "field 'weatherView'", FallingView.class);
        target.ivTianqi = Utils.findRequiredViewAsType(source, R.id.iv_tianqi, "field 'ivTianqi'", ImageView.class);
        target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
        target.tvTianqi = Utils.findRequiredViewAsType(source, R.id.tv_tianqi, "field 'tvTianqi'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PageIndicatorView.class);
        // A view that is both a field and a click target is found once, cast into the field,
        // remembered for unbind and then given a listener; the description string names both uses
        // for the error message.
        View view = Utils.findRequiredView(source, R.id.iv_yuyan, "field 'ivYuyan' and method 'onViewClicked'");
        target.ivYuyan = Utils.castView(view, R.id.iv_yuyan, "field 'ivYuyan'", ImageView.class);
        view7f0a02de = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two are stored as plain View with no cast, so any view type in the layout is
        // accepted.
        target.giv_fengche1 = Utils.findRequiredView(source, R.id.giv_fengche1, "field 'giv_fengche1'");
        target.giv_fengche2 = Utils.findRequiredView(source, R.id.giv_fengche2, "field 'giv_fengche2'");
        view = Utils.findRequiredView(source, R.id.tv_pwd1, "field 'appVersion' and method 'onViewClicked'");
        target.appVersion = Utils.castView(view, R.id.tv_pwd1, "field 'appVersion'", TextView.class);
        view7f0a06cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
        target.tvMs = Utils.findRequiredViewAsType(source, R.id.tv_ms, "field 'tvMs'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pwd2, "field 'ProducerName' and method 'onViewClicked'");
        target.ProducerName = Utils.castView(view, R.id.tv_pwd2, "field 'ProducerName'", TextView.class);
        view7f0a06ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The card is cast to TextView, so the layout must declare it as a TextView or a subclass
        // of one.
        view = Utils.findRequiredView(source,
                R.id.card_go_student, "field 'cardGoStudent' and method 'onViewClicked'");
        target.cardGoStudent = Utils.castView(view,
                R.id.card_go_student, "field 'cardGoStudent'", TextView.class);
        view7f0a0149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.no1 = Utils.findRequiredViewAsType(source, R.id.no_1, "field 'no1'", RelativeLayout.class);
        target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
        target.rlBattery = Utils.findRequiredViewAsType(source, R.id.rl_battery, "field 'rlBattery'", RelativeLayout.class);
        // bt_shulunbo has no field on the target and is bound only for its click, so the only
        // reference to it is kept here.
        view = Utils.findRequiredView(source, R.id.bt_shulunbo, "method 'onViewClicked'");
        view7f0a00f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and this.target is cleared before anything else, so a second call
        // fails at the null check instead of touching fields that are already null.
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the view hierarchy.
        target.ivTianqiBg = null;
        target.weatherView = null;
        target.ivTianqi = null;
        target.tvWendu = null;
        target.tvTianqi = null;
        target.tvName = null;
        target.rcv = null;
        target.mIndicator = null;
        target.ivYuyan = null;
        target.giv_fengche1 = null;
        target.giv_fengche2 = null;
        target.appVersion = null;
        target.ivLogo = null;
        target.ivWifi = null;
        target.tvMs = null;
        target.ProducerName = null;
        target.cardGoStudent = null;
        target.no1 = null;
        target.ivBattery = null;
        target.tvBattery = null;
        target.rlBattery = null;

        // Removing each listener breaks the link from the view back to the target that the
        // anonymous listener holds, so the views cannot keep the fragment reachable.
        view7f0a02de.setOnClickListener(null);
        view7f0a02de = null;
        view7f0a06cd.setOnClickListener(null);
        view7f0a06cd = null;
        view7f0a06ce.setOnClickListener(null);
        view7f0a06ce = null;
        view7f0a0149.setOnClickListener(null);
        view7f0a0149 = null;
        view7f0a00f3.setOnClickListener(null);
        view7f0a00f3 = null;
    }
}
