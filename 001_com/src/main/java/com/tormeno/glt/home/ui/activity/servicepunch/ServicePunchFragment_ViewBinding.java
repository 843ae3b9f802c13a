/*
 * Binds the views of a ServicePunchFragment from its root view and, through unbind, releases them
 * again. The constructor looks up each required view by id and stores it in the fragment's fields.
 * It also routes clicks on the two clickable views to the fragment's onViewClicked. Unbind may be
 * called only once, and afterwards the fragment's bound fields are null.
 */
package com.tormeno.glt.home.ui.activity.servicepunch;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class ServicePunchFragment_ViewBinding implements Unbinder{
    private ServicePunchFragment target;

    /**
     * Kept so unbind can detach the click listeners after the fragment's own fields have been
     * nulled.
     */
    private View btRlqdView;
    private View tvRecordView;

    public ServicePunchFragment_ViewBinding(final ServicePunchFragment target, View source) {
        this.target = target;


        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);

        View view = Utils.findRequiredView(source, R.id.bt_rlqd, "field 'btRlqd' and method 'onViewClicked'");
        target.btRlqd = Utils.castView(view, R.id.bt_rlqd, "field 'btRlqd'", Button.class);
        btRlqdView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one
        // press leads to one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These two are taken as plain View without a cast, so any view type carrying these ids
        // binds.
        target.iv_card = Utils.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
        target.tv_card = Utils.findRequiredView(source, R.id.tv_card, "field 'tv_card'");

        view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
        target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
        tvRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        ServicePunchFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
        target.rlFragment = null;
        target.btRlqd = null;
        target.iv_card = null;
        target.tv_card = null;
        target.tvRecord = null;
        btRlqdView.setOnClickListener(null);
        btRlqdView = null;
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
    }
}
