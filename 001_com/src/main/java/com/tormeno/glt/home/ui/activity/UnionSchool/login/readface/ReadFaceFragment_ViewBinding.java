/*
 * Binds the fragment's annotated fields to views in the given root and routes bt_pai clicks to
 * onViewClicked. unbind reverses this once: it nulls each field and detaches the click listener.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.readface;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.circlecamera.FaceDetectView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReadFaceFragment_ViewBinding implements Unbinder {
  private ReadFaceFragment target;

  private View btPaiView;

  /**
   * Each lookup throws if the id is missing or has the wrong type, so a layout without any of
   * these views fails at bind time.
   */
  public ReadFaceFragment_ViewBinding(final ReadFaceFragment target, View source) {
    this.target = target;

    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", CircleImageView.class);
    target.tv_tps = Utils.findRequiredViewAsType(source, R.id.tv_tps, "field 'tv_tps'", TextView.class);
    target.faceDetectView = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'faceDetectView'", FaceDetectView.class);
    // bt_pai is looked up once and kept in btPaiView so that unbind can detach its listener after
    // the field is cleared.
    View view = Utils.findRequiredView(source, R.id.bt_pai, "field 'bt_pai' and method 'onViewClicked'");
    target.bt_pai = Utils.castView(view, R.id.bt_pai, "field 'bt_pai'", TextView.class);
    btPaiView = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tv_error_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadFaceFragment target = this.target;
    // Clearing target makes a second unbind throw rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pic = null;
    target.iv_pic = null;
    target.tv_tps = null;
    target.faceDetectView = null;
    target.bt_pai = null;
    target.tv_error_msg = null;

    btPaiView.setOnClickListener(null);
    btPaiView = null;
  }
}
