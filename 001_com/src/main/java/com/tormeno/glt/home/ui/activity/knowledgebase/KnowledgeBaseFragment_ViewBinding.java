/*
 * Resolves KnowledgeBaseFragment's two lists and type label by id in the given source view and
 * sends back-icon clicks to onViewClicked(), which takes no view. The caller must pass the
 * fragment's root view, and every id is required.
 */
package com.tormeno.glt.home.ui.activity.knowledgebase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds KnowledgeBaseFragment's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class KnowledgeBaseFragment_ViewBinding implements Unbinder {
  private KnowledgeBaseFragment target;

  /**
   * Kept so unbind() can remove the back icon's listener; the fragment holds no field for that
   * view.
   */
  private View ivBackView;

  @UiThread
  public KnowledgeBaseFragment_ViewBinding(final KnowledgeBaseFragment target, View source) {
    this.target = target;

    View view;
    target.rcvType = Utils.findRequiredViewAsType(source, R.id.rcv_type, "field 'rcvType'", RecyclerView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // tv_type must be a TextView, or the cast throws.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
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
    KnowledgeBaseFragment target = this.target;
    // A second unbind() throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvType = null;
    target.rcv = null;
    target.tvType = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
