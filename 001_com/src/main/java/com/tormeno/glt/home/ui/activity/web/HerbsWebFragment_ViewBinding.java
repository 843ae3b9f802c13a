/*
 * Connects HerbsWebFragment to its layout. It assigns a web view, its progress bar and a menu
 * layout, and routes taps on three buttons to target.onViewClicked. The caller supplies the root
 * view. unbind clears the three fields and the three listeners, and may run only once, after which
 * it throws IllegalStateException.
 */
package com.tormeno.glt.home.ui.activity.web;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

/**
 * Binds HerbsWebFragment's annotated fields and clicks to its views. unbind() clears them and may
 * run only once.
 */
public class HerbsWebFragment_ViewBinding implements Unbinder {
  private HerbsWebFragment target;

  private View btChandiView;
  private View btZhizuoView;
  private View btZhishiView;

  @UiThread
  public HerbsWebFragment_ViewBinding(final HerbsWebFragment target, View source) {
    this.target = target;

    View view;
    // Bound as X5WebView from the webviewlib library. The required lookup throws if the view under
    // web_view is a different class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", WebProgress.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    // Each button is held only for unbind, since the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.bt_chandi, "method 'onViewClicked'");
    btChandiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // All three buttons share onViewClicked, which must distinguish them by the view passed in.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_zhizuo, "method 'onViewClicked'");
    btZhizuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_zhishi, "method 'onViewClicked'");
    btZhishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HerbsWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress = null;
    target.llMenu = null;

    // Listeners are detached before the references are dropped, so the anonymous handlers no
    // longer hold the fragment.
    btChandiView.setOnClickListener(null);
    btChandiView = null;
    btZhizuoView.setOnClickListener(null);
    btZhizuoView = null;
    btZhishiView.setOnClickListener(null);
    btZhishiView = null;
  }
}
