/*
 * Binds FaceSettingActivity's ten view fields, five SeekBars and their labels, by id from the
 * given root, failing with a message that names the field if an id is missing or has the wrong
 * type. No click listeners are set. unbind nulls those fields and its own target reference, and a
 * second call throws IllegalStateException.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class FaceSettingActivity_ViewBinding implements Unbinder {
    private FaceSettingActivity target;

    public FaceSettingActivity_ViewBinding(FaceSettingActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public FaceSettingActivity_ViewBinding(FaceSettingActivity target, View source) {
        this.target = target;

        target.progress_pic = Utils.findRequiredViewAsType(source, R.id.progress_pic, "field 'progress_pic'", SeekBar.class);
        target.tv_progress_pic = Utils.findRequiredViewAsType(source, R.id.tv_progress_pic, "field 'tv_progress_pic'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", SeekBar.class);
        target.tvProgress1 = Utils.findRequiredViewAsType(source, R.id.tv_progress1, "field 'tvProgress1'", TextView.class);
        target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", SeekBar.class);
        target.tvProgress2 = Utils.findRequiredViewAsType(source, R.id.tv_progress2, "field 'tvProgress2'", TextView.class);
        target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", SeekBar.class);
        target.tvProgress3 = Utils.findRequiredViewAsType(source, R.id.tv_progress3, "field 'tvProgress3'", TextView.class);
    }

    @Override
    public void unbind() {
        FaceSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what makes a repeated unbind reach the exception above.
        this.target = null;

        target.progress_pic = null;
        target.tv_progress_pic = null;
        target.progress = null;
        target.tvProgress = null;
        target.progress1 = null;
        target.tvProgress1 = null;
        target.progress2 = null;
        target.tvProgress2 = null;
        target.progress3 = null;
        target.tvProgress3 = null;
    }
}
