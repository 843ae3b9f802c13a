/*
 * Connects MyRecommendActivity's two RecyclerView fields to views found in a layout and clears
 * them again on unbind. Each lookup requires a view of the given type.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy.myrecommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class MyRecommendActivity_ViewBinding implements Unbinder {
  private MyRecommendActivity target;

  public MyRecommendActivity_ViewBinding(MyRecommendActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyRecommendActivity_ViewBinding(MyRecommendActivity target, View source) {
    this.target = target;

    target.rcvTag = Utils.findRequiredViewAsType(source, R.id.rcv_tag, "field 'rcvTag'", RecyclerView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyRecommendActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvTag = null;
    target.rcv = null;
  }
}
