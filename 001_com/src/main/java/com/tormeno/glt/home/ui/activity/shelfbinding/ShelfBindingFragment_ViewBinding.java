/*
 * Connects ShelfBindingFragment to its layout. The constructor looks up each required view under
 * source, assigns four of them to the fragment's fields, and routes taps on two buttons to
 * target.onViewClicked. unbind undoes this once, nulling the fields and detaching the listeners. A
 * second call throws IllegalStateException.
 */
package com.tormeno.glt.home.ui.activity.shelfbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class ShelfBindingFragment_ViewBinding implements Unbinder {
  private ShelfBindingFragment target;

  /**
   * The fragment has no field for this button, so it is kept here only so that unbind can detach
   * its listener.
   */
  private View btQxView;

  private View btQdView;

  @UiThread
  public ShelfBindingFragment_ViewBinding(final ShelfBindingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view has another type, so a layout change
    // shows up at binding time.
    target.rcvNumbwe = Utils.findRequiredViewAsType(source, R.id.rcv_numbwe, "field 'rcvNumbwe'", RecyclerView.class);
    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
    target.tvShelf = Utils.findRequiredViewAsType(source, R.id.tv_shelf, "field 'tvShelf'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_qx, "method 'onViewClicked'");
    btQxView = view;
    // The debouncing listener ignores further clicks that arrive before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, which tells them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_qd, "method 'onViewClicked'");
    btQdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShelfBindingFragment target = this.target;
    // Clearing target before anything else makes any repeated unbind call throw here instead of
    // touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvNumbwe = null;
    target.etSearchName = null;
    target.tvShelf = null;
    target.root = null;

    // Removing the listeners drops the anonymous classes' references to target, so a view that
    // outlives the fragment does not keep it reachable.
    btQxView.setOnClickListener(null);
    btQxView = null;
    btQdView.setOnClickListener(null);
    btQdView = null;
  }
}
