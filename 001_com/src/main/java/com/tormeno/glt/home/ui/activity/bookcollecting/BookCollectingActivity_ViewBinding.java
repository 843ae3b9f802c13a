/*
 * Binds the activity's title, type, RecyclerView and count views, and sends clicks on ll_back and
 * ll_updata to onViewClicked(View), which gets the clicked view to tell the two apart. With the
 * one-argument constructor, lookups search the window's decor view. unbind() may run only once and
 * clears the fields before the listeners.
 */
package com.tormeno.glt.home.ui.activity.bookcollecting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookCollectingActivity_ViewBinding implements Unbinder {
  private BookCollectingActivity target;

  /**
   * The two clickable layouts have no fields on the activity; these references exist only so that
   * unbind() can detach their listeners.
   */
  private View llBackView;

  private View llUpdataView;

  @UiThread
  public BookCollectingActivity_ViewBinding(BookCollectingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCollectingActivity_ViewBinding(final BookCollectingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view is not a TextView,
    // so any change to the layout must keep these ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_updata, "method 'onViewClicked'");
    llUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookCollectingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind() throws instead of touching fields that were
    // already cleared.
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.rcv = null;
    target.tvCount = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    llUpdataView.setOnClickListener(null);
    llUpdataView = null;
  }
}
