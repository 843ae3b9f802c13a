/*
 * Connects UpdateActivity to its layout. The constructor assigns four fields and routes taps on
 * the download button and on tv_llq to target.onViewClicked. The one-argument form searches the
 * window's decor view. unbind may run only once: it nulls the fields and detaches both listeners,
 * and a second call throws IllegalStateException.
 */
package com.tormeno.glt.home.ui.activity.update;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.DownloadProgressButton;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View downloadView;

  private View tvLlqView;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // The download view is both a field and a click target, so it is looked up once and the same
    // instance gets the cast and the listener.
    view = Utils.findRequiredView(source, R.id.download, "field 'button' and method 'onViewClicked'");
    // Throws if the view under download is not a DownloadProgressButton.
    target.button = Utils.castView(view, R.id.download, "field 'button'", DownloadProgressButton.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNr = Utils.findRequiredViewAsType(source, R.id.tv_nr, "field 'tvNr'", TextView.class);
    target.flGx = Utils.findRequiredViewAsType(source, R.id.fl_gx, "field 'flGx'", FrameLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // tv_llq is only a click target and gets no field, so its view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.tv_llq, "method 'onViewClicked'");
    tvLlqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, then listeners are detached. Both happen after target is cleared,
    // so a repeat call is already refused.
    target.button = null;
    target.tvNr = null;
    target.flGx = null;
    target.tv_version = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    tvLlqView.setOnClickListener(null);
    tvLlqView = null;
  }
}
