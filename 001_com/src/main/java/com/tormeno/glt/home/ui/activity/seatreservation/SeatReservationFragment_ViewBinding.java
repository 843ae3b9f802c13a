/*
 * Binds the fragment's layout views to its fields and routes five clickable views to
 * onViewClicked, then undoes all of this in unbind. The constructor looks up each required view,
 * casts the ones kept as fields, and attaches a DebouncingOnClickListener that forwards the click.
 * Each clickable view is also held in a field of this class so that unbind can remove its
 * listener. The ll_wdyy and iv_back views only get listeners and are not stored on the fragment.
 */
package com.tormeno.glt.home.ui.activity.seatreservation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class SeatReservationFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which marks the binding as cleared.
     */
    private SeatReservationFragment target;

    private View view7f0a0296;

    private View view7f0a0720;

    private View view7f0a00d7;

    private View view7f0a0273;

    private View view7f0a0367;

    /**
     * Required lookups fail with an exception naming the field or method if the layout lacks the
     * id, so the layout and the fragment's click ids must stay in step.
     */
    public SeatReservationFragment_ViewBinding(final SeatReservationFragment target, View source) {
        this.target = target;

        View view;
        target.rcvGuang = Utils.findRequiredViewAsType(source, R.id.rcv_guang, "field 'rcvGuang'", RecyclerView.class);
        target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_guang, "field 'ivGuang' and method 'onViewClicked'");
        target.ivGuang = Utils.castView(view, R.id.iv_guang, "field 'ivGuang'", ImageView.class);
        view7f0a0296 = view;
        // Debouncing listener drops clicks that arrive in quick succession and forwards the rest
        // to the fragment's shared click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCanYy = Utils.findRequiredViewAsType(source, R.id.tv_can_yy, "field 'tvCanYy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        view7f0a0720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvYyy = Utils.findRequiredViewAsType(source, R.id.tv_yyy, "field 'tvYyy'", TextView.class);
        target.tvSy = Utils.findRequiredViewAsType(source, R.id.tv_sy, "field 'tvSy'", TextView.class);
        target.rcvSeat = Utils.findRequiredViewAsType(source, R.id.rcv_seat, "field 'rcvSeat'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
        target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
        view7f0a00d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is bound here; the fragment keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0a0273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wdyy, "method 'onViewClicked'");
        view7f0a0367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SeatReservationFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvGuang = null;
        target.tvJianjie = null;
        target.ivGuang = null;
        target.tvCanYy = null;
        target.tvTime = null;
        target.tvYyy = null;
        target.tvSy = null;
        target.rcvSeat = null;
        target.btOk = null;

        view7f0a0296.setOnClickListener(null);
        view7f0a0296 = null;
        view7f0a0720.setOnClickListener(null);
        view7f0a0720 = null;
        view7f0a00d7.setOnClickListener(null);
        view7f0a00d7 = null;
        view7f0a0273.setOnClickListener(null);
        view7f0a0273 = null;
        view7f0a0367.setOnClickListener(null);
        view7f0a0367 = null;
    }
}
