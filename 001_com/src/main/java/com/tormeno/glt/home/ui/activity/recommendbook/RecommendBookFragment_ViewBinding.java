/*
 * Binds the fragment's rcv field to the R.id.rcv view of the inflated layout and fails if that
 * view is missing or has another type. unbind clears the field and throws when called a second
 * time.
 */
package com.tormeno.glt.home.ui.activity.recommendbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class RecommendBookFragment_ViewBinding implements Unbinder {
    private RecommendBookFragment target;

    public RecommendBookFragment_ViewBinding(RecommendBookFragment target, View source) {
        this.target = target;

        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecommendBookFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
    }
}
