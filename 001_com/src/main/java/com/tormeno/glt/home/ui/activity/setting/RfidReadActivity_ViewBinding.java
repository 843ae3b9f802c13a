/*
 * Looks up the RecyclerView with id rcv, assigns it to RfidReadActivity's rcv field, and clears
 * that field again on unbind.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class RfidReadActivity_ViewBinding implements Unbinder {
    private RfidReadActivity target;

    /**
     * The decor view is the search root, so the activity's layout must be set before this runs.
     */
    public RfidReadActivity_ViewBinding(RfidReadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RfidReadActivity_ViewBinding(RfidReadActivity target, View source) {
        this.target = target;

        // Throws with this description if the id is missing or the view is not a RecyclerView.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Nulling target first makes any second unbind throw instead of running again.
        RfidReadActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
    }
}
