/*
 * Looks up nine views of an event screen under the view a caller passes in, casts each to its
 * declared widget type and stores it straight into a field of the fragment, so the fragment never
 * looks them up itself. Unlike the activity bindings beside it, there is no constructor that takes
 * only the target, because a Fragment has no getWindow() to search. The caller must therefore
 * supply the root view it inflated. The binding holds the fragment until unbind() runs, and
 * nothing in this class ties that call to a lifecycle, so the caller must make it.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventsign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.LoadingLayout;

/**
 * Binds EventSignFragment's annotated fields to its views. unbind() clears them and may run only
 * once.
 */
public class EventSignFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null here is the only sign that unbinding has
   * already happened.
   */
  private EventSignFragment target;

  @UiThread
  public EventSignFragment_ViewBinding(EventSignFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view has another class, so a layout lacking any of these ids fails here rather
    // than later on a null field; lookups run in order, so a failure leaves the earlier fields
    // already set.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.ivHb = Utils.findRequiredViewAsType(source, R.id.iv_hb, "field 'ivHb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSj = Utils.findRequiredViewAsType(source, R.id.tv_sj, "field 'tvSj'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvYbm = Utils.findRequiredViewAsType(source, R.id.tv_ybm, "field 'tvYbm'", TextView.class);
    target.tvYqd = Utils.findRequiredViewAsType(source, R.id.tv_yqd, "field 'tvYqd'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local lets the binding forget the fragment before the fields are
    // cleared; a second call finds null and throws instead of passing silently.
    EventSignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every one of these fields is null, so fragment code that touches them after
    // unbinding throws NullPointerException instead of reaching the old views.
    target.loadingLayout = null;
    target.ivHb = null;
    target.tvName = null;
    target.tvSj = null;
    target.tvType = null;
    target.rcv = null;
    target.tvAll = null;
    target.tvYbm = null;
    target.tvYqd = null;
  }
}
