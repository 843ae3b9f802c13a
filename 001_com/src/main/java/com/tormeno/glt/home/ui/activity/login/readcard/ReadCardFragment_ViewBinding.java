/*
 * Binds the net_card_ts TextView into a ReadCardFragment from its root view and clears it on
 * unbind; the constructor fails if the view is missing.
 */
package com.tormeno.glt.home.ui.activity.login.readcard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class ReadCardFragment_ViewBinding implements Unbinder {
    private ReadCardFragment target;

    public ReadCardFragment_ViewBinding(ReadCardFragment target, View source) {
        this.target = target;

        target.net_card_ts = Utils.findRequiredViewAsType(source, R.id.net_card_ts, "field 'net_card_ts'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadCardFragment target = this.target;
        // A second unbind throws, since target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.net_card_ts = null;
    }
}
