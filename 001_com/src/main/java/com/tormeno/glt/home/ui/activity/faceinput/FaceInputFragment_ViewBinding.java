/*
 * Connects FaceInputFragment's fields to its views by id: each required view is looked up and cast
 * where the field type needs it, and both tab labels and the cancel button get debouncing click
 * listeners that forward to onViewClicked. unbind undoes this once and throws on a second call.
 */
package com.tormeno.glt.home.ui.activity.faceinput;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class FaceInputFragment_ViewBinding implements Unbinder {
    private FaceInputFragment target;

    /**
     * Clicked views are kept so unbind can remove their listeners.
     */
    private View netTvSkdlClick;
    private View netTvSldlClick;
    private View btQxClick;

    public FaceInputFragment_ViewBinding(final FaceInputFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.net_tv_skdl, "field 'netTvSkdl' and method 'onViewClicked'");
        target.netTvSkdl = Utils.castView(view, R.id.net_tv_skdl, "field 'netTvSkdl'", TextView.class);
        netTvSkdlClick = view;
        // The debouncing listener drops repeat clicks arriving in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.net_tv_sldl, "field 'netTvSldl' and method 'onViewClicked'");
        target.netTvSldl = Utils.castView(view, R.id.net_tv_sldl, "field 'netTvSldl'", TextView.class);
        netTvSldlClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These fields are plain View, so no cast is needed.
        target.vSkdl = Utils.findRequiredView(source, R.id.v_skdl, "field 'vSkdl'");
        target.vSldl = Utils.findRequiredView(source, R.id.v_sldl, "field 'vSldl'");
        target.llTab = Utils.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
        view = Utils.findRequiredView(source, R.id.bt_qx, "field 'btQx' and method 'onViewClicked'");
        target.btQx = Utils.castView(view, R.id.bt_qx, "field 'btQx'", Button.class);
        btQxClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    @Override
    public void unbind() {
        FaceInputFragment target = this.target;
        // A cleared target marks bindings already removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this btQx is null, which FaceInputFragment.onBackPressed checks before use.
        target.netTvSkdl = null;
        target.netTvSldl = null;
        target.vSkdl = null;
        target.vSldl = null;
        target.llTab = null;
        target.btQx = null;

        // Listeners are removed so the views no longer call back into the fragment.
        netTvSkdlClick.setOnClickListener(null);
        netTvSkdlClick = null;
        netTvSldlClick.setOnClickListener(null);
        netTvSldlClick = null;
        btQxClick.setOnClickListener(null);
        btQxClick = null;
    }
}
