/*
 * Fills the album screen's title and list fields from its layout and sends taps on the back icon
 * to onClickView. Only the back icon gets a listener, and no activity field holds it, so the
 * binding keeps that view itself for unbind.
 */
package com.tormeno.glt.home.ui.activity.classalbum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds ClassAlbumActivity's annotated fields and clicks to its views. unbind() clears them and may
 * run only once.
 */
public class ClassAlbumActivity_ViewBinding implements Unbinder {
  private ClassAlbumActivity target;

  private View ivBackView;

  @UiThread
  public ClassAlbumActivity_ViewBinding(ClassAlbumActivity target) {
    // Looks through the decor view, so the content layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAlbumActivity_ViewBinding(final ClassAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back icon is required even though no field takes it; a layout without iv_back fails
    // here.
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
    ClassAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
