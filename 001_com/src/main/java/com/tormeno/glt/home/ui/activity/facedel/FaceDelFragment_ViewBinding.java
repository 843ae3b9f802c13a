/*
 * Binds the face-deletion fragment. The ivImg image, the tvName, tvBanji and tvKahao labels, the
 * rcv list and the face-data container are stored, and the delete and back buttons both forward
 * clicks to onViewClicked. The caller supplies the fragment root, and unbind must run once to drop
 * the fields and listeners.
 */
package com.tormeno.glt.home.ui.activity.facedel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds FaceDelFragment's annotated fields and clicks to its views. unbind() clears them and may
 * run only once.
 */
public class FaceDelFragment_ViewBinding implements Unbinder {
  private FaceDelFragment target;

  private View btDelView;
  private View btBackView;

  /**
   * Only a root-view constructor exists; every id below must be in source or construction throws.
   */
  @UiThread
  public FaceDelFragment_ViewBinding(final FaceDelFragment target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBanji = Utils.findRequiredViewAsType(source, R.id.tv_banji, "field 'tvBanji'", TextView.class);
    target.tvKahao = Utils.findRequiredViewAsType(source, R.id.tv_kahao, "field 'tvKahao'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.llFaceData = Utils.findRequiredViewAsType(source, R.id.ll_face_data, "field 'llFaceData'", LinearLayout.class);
    // One lookup serves both the field and the listener, so btDel is the very view whose taps
    // reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_del, "field 'btDel' and method 'onViewClicked'");
    target.btDel = Utils.castView(view, R.id.bt_del, "field 'btDel'", Button.class);
    btDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field; btBackView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceDelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvBanji = null;
    target.tvKahao = null;
    target.rcv = null;
    target.llFaceData = null;
    target.btDel = null;

    // Removing each listener drops the view's hold on the fragment through the anonymous class.
    btDelView.setOnClickListener(null);
    btDelView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
