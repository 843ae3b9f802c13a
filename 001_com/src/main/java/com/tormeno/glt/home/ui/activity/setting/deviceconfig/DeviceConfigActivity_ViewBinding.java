/*
 * Wires the views of a DeviceConfigActivity to its fields and routes their clicks to the activity,
 * using ButterKnife's helpers. The constructor looks up each required view by id under a root
 * view, stores typed references in the activity's fields, and gives every clickable view a
 * debouncing listener that calls the activity's single onViewClicked handler. The binding keeps
 * its own references to each clickable view so that unbind can later detach the listeners. unbind
 * clears the activity's view fields and those listeners, and may be called only once per binding.
 */
package com.tormeno.glt.home.ui.activity.setting.deviceconfig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class DeviceConfigActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null and uses that to reject a second
     * call.
     */
    private DeviceConfigActivity target;

    /**
     * Every view that got a click listener is kept here, including buttons with no activity field,
     * so unbind can remove its listener.
     */
    private View tvCardTypeView;
    private View tvCardUsbView;
    private View tvBookTypeView;
    private View tvBookUsbView;
    private View btCardConnectView;
    private View btCardStartView;
    private View btCardStopView;
    private View btBookConnectView;
    private View btBookStartView;
    private View btBookStopView;
    private View btQrView;

    public DeviceConfigActivity_ViewBinding(DeviceConfigActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceConfigActivity_ViewBinding(final DeviceConfigActivity target, View source) {
        this.target = target;

        // findRequiredView throws if no view with this id exists under source; the description
        // string names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is assigned to the activity
        // field.
        target.tvCardType = Utils.castView(view, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
        tvCardTypeView = view;
        // All eleven listeners call the same onViewClicked, so the activity must tell the views
        // apart by their id; the debouncing base filters rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_card_usb, "field 'tvCardUsb' and method 'onViewClicked'");
        target.tvCardUsb = Utils.castView(view, R.id.tv_card_usb, "field 'tvCardUsb'", TextView.class);
        tvCardUsbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switches, message texts and layouts only get field references and no listener, so
        // the binding keeps no copy of them.
        target.switchCardOff = Utils.findRequiredViewAsType(source, R.id.switch_card_off, "field 'switchCardOff'", Switch.class);
        target.tvCardMsg = Utils.findRequiredViewAsType(source, R.id.tv_card_msg, "field 'tvCardMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_book_type, "field 'tvBookType' and method 'onViewClicked'");
        target.tvBookType = Utils.castView(view, R.id.tv_book_type, "field 'tvBookType'", TextView.class);
        tvBookTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_book_usb, "field 'tvBookUsb' and method 'onViewClicked'");
        target.tvBookUsb = Utils.castView(view, R.id.tv_book_usb, "field 'tvBookUsb'", TextView.class);
        tvBookUsbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.switchBookOff = Utils.findRequiredViewAsType(source, R.id.switch_book_off, "field 'switchBookOff'", Switch.class);
        target.tvBookMsg = Utils.findRequiredViewAsType(source, R.id.tv_book_msg, "field 'tvBookMsg'", TextView.class);
        target.llCardDevice = Utils.findRequiredViewAsType(source, R.id.ll_card_device, "field 'llCardDevice'", LinearLayout.class);
        target.llBookDevice = Utils.findRequiredViewAsType(source, R.id.ll_book_device, "field 'llBookDevice'", LinearLayout.class);

        // The buttons have no activity field; the view is kept only so unbind can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.bt_card_connect, "method 'onViewClicked'");
        btCardConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_card_start, "method 'onViewClicked'");
        btCardStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_card_stop, "method 'onViewClicked'");
        btCardStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_book_connect, "method 'onViewClicked'");
        btBookConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_book_start, "method 'onViewClicked'");
        btBookStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_book_stop, "method 'onViewClicked'");
        btBookStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_qr, "method 'onViewClicked'");
        btQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceConfigActivity target = this.target;
        // A second unbind, or one after the target was cleared, fails here instead of touching
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so any later unbind call hits the check
        // above.
        this.target = null;

        // Nulling the activity's fields drops its hold on views that belong to a window which may
        // be going away.
        target.tvCardType = null;
        target.tvCardUsb = null;
        target.switchCardOff = null;
        target.tvCardMsg = null;
        target.tvBookType = null;
        target.tvBookUsb = null;
        target.switchBookOff = null;
        target.tvBookMsg = null;
        target.llCardDevice = null;
        target.llBookDevice = null;

        // Detaching each listener breaks the link from the view to the anonymous listener, which
        // captures the target activity.
        tvCardTypeView.setOnClickListener(null);
        tvCardTypeView = null;
        tvCardUsbView.setOnClickListener(null);
        tvCardUsbView = null;
        tvBookTypeView.setOnClickListener(null);
        tvBookTypeView = null;
        tvBookUsbView.setOnClickListener(null);
        tvBookUsbView = null;
        btCardConnectView.setOnClickListener(null);
        btCardConnectView = null;
        btCardStartView.setOnClickListener(null);
        btCardStartView = null;
        btCardStopView.setOnClickListener(null);
        btCardStopView = null;
        btBookConnectView.setOnClickListener(null);
        btBookConnectView = null;
        btBookStartView.setOnClickListener(null);
        btBookStartView = null;
        btBookStopView.setOnClickListener(null);
        btBookStopView = null;
        btQrView.setOnClickListener(null);
        btQrView = null;
    }
}
