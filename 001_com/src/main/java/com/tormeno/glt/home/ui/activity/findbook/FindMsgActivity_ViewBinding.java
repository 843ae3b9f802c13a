/*
 * Connects FindMsgActivity's annotated fields and its back-button click to views in the layout,
 * then undoes that on unbind. The constructor looks up each view by id and stores it in the
 * target's field, and it fails at once if a view is missing or has the wrong class. unbind()
 * clears those fields and the listener, and it throws if it is called a second time.
 */
package com.tormeno.glt.home.ui.activity.findbook;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class FindMsgActivity_ViewBinding implements Unbinder {
  private FindMsgActivity target;

  private View ivBackView;

  @UiThread
  public FindMsgActivity_ViewBinding(FindMsgActivity target) {
    // Searching from the decor view covers the whole window, so a view anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindMsgActivity_ViewBinding(final FindMsgActivity target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rcvYzd = Utils.findRequiredViewAsType(source, R.id.rcv_yzd, "field 'rcvYzd'", RecyclerView.class);
    // The back view has no field on the target, only a click, so it is kept here just so unbind()
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvCount = null;
    target.rcvYzd = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
