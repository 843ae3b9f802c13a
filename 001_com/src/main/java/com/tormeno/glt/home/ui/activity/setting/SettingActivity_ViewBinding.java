/*
 * Binds SettingActivity's view fields. The constructor finds each id in the source view, checks it
 * against the field's type and assigns it; the one-argument form uses the window's decor view as
 * the source. unbind nulls every field it assigned. findRequiredViewAsType fails if a view is
 * missing or of another type, naming the field in its message.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.circlecamera.FaceDetectView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.faceDetectView = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'faceDetectView'", FaceDetectView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    target.ivTx = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'ivTx'", ImageView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tv_face'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.rbCamera1 = Utils.findRequiredViewAsType(source, R.id.rb_camera_1, "field 'rbCamera1'", RadioButton.class);
    target.rbCamera2 = Utils.findRequiredViewAsType(source, R.id.rb_camera_2, "field 'rbCamera2'", RadioButton.class);
    target.rgCamera = Utils.findRequiredViewAsType(source, R.id.rg_camera, "field 'rgCamera'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.faceDetectView = null;
    target.rlCamera = null;
    target.ivTx = null;
    target.tv_face = null;
    target.tv_size = null;
    target.rbCamera1 = null;
    target.rbCamera2 = null;
    target.rgCamera = null;
  }
}
