/*
 * Connects the fragment's banner, indicator and two lists to the views with matching IDs in the
 * inflated layout, and clears those fields again on unbind.
 */
package com.tormeno.glt.home.ui.activity.readingactivities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.pageRecyelerView.PageIndicatorView;
import com.youth.banner.Banner;

public class ReadingActivitiesFragment_ViewBinding implements Unbinder {
    private ReadingActivitiesFragment target;

    public ReadingActivitiesFragment_ViewBinding(ReadingActivitiesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or the view has another type, so a
        // layout change surfaces here at bind time.
        target.mBrImgs = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBrImgs'", Banner.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
        target.rcvNew = Utils.findRequiredViewAsType(source, R.id.rcv_new, "field 'rcvNew'", RecyclerView.class);
        target.rcvOld = Utils.findRequiredViewAsType(source, R.id.rcv_old, "field 'rcvOld'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReadingActivitiesFragment target = this.target;
        // Unbinding is allowed once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrImgs = null;
        target.indicator = null;
        target.rcvNew = null;
        target.rcvOld = null;
    }
}
