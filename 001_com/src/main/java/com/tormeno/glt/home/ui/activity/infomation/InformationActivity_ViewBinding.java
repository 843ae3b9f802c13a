/*
 * Wires InformationActivity's page list, tab bar and two recycler views, plus the back-icon click,
 * to views in the activity's window. The constructor throws as soon as a view is missing or has
 * the wrong class. unbind() nulls the four fields, detaches the click, and throws on a second
 * call.
 */
package com.tormeno.glt.home.ui.activity.infomation;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.flyco.tablayout.CommonTabLayout;
import com.tormeno.glt.home.widget.PageChangeList;

/**
 * Binds InformationActivity's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  private View ivBackView;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // The decor view is the window's root, so every view in the activity's content is in reach.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    // PageChangeList is a project widget and CommonTabLayout comes from a library. The lookup
    // throws unless the layout uses those exact classes at these ids.
    target.pageChangeList = Utils.findRequiredViewAsType(source, R.id.page_change_list, "field 'pageChangeList'", PageChangeList.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recyclerview, "field 'typeRecyclerView'", RecyclerView.class);
    // The back icon has no field, so its view is saved here only to detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClickView can tell this click apart from others it
        // handles.
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageChangeList = null;
    target.commonTabLayout = null;
    target.recyclerView = null;
    target.typeRecyclerView = null;

    // The listener captures target, so detaching it keeps the view from holding the activity once
    // bindings are cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
