/*
 * Resolves three required views of the list screen into InformationLandActivity's fields and wires
 * the back icon, which has no field of its own, to onClickView(View). The one-argument constructor
 * searches the window's decor view, so it needs the content view already set.
 */
package com.tormeno.glt.home.ui.activity.infomation;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.PageChangeList;

/**
 * Binds InformationLandActivity's annotated fields and clicks to its views. unbind() clears them
 * and may run only once.
 */
public class InformationLandActivity_ViewBinding implements Unbinder {
  private InformationLandActivity target;

  /**
   * Sole reference to the back icon; unbind() needs it to detach the listener.
   */
  private View ivBackView;

  @UiThread
  public InformationLandActivity_ViewBinding(InformationLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationLandActivity_ViewBinding(final InformationLandActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // page_change_list must be a PageChangeList in the layout, or the cast throws.
    target.pageChangeList = Utils.findRequiredViewAsType(source, R.id.page_change_list, "field 'pageChangeList'", PageChangeList.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recyclerview, "field 'typeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationLandActivity target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pageChangeList = null;
    target.typeRecyclerView = null;

    // The listener is removed so the view no longer reaches the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
