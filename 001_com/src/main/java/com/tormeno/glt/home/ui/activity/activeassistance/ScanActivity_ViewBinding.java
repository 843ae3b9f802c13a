/*
 * Looks up the scan screen's ZXingView and back button under the given root view, and sends
 * back-button clicks to ScanActivity.onViewClicked(), which takes no argument.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * Binds ScanActivity's annotated fields and clicks to its views. unbind() clears them and may run
 * only once.
 */
public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * The back button has no field on the activity, so its view is kept here; unbind() needs it to
   * remove the click listener.
   */
  private View ivBackView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Searches the whole window from its decor view down, so the ids are found only once the
    // activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view there is not a ZXingView.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
