/*
 * Connects TableCameraSetActivity's four view fields, and routes clicks on the two TextViews and
 * two buttons to its onViewClicked. It uses ButterKnife's required-view lookups, which throw when
 * an id is missing from the source layout. The click views are kept in fields so unbind can detach
 * their listeners again.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lgh.uvccamera.AutoFitTextureView;
import com.tormeno.glt.home.R;

public class TableCameraSetActivity_ViewBinding implements Unbinder {
  private TableCameraSetActivity target;

  /**
   * The click sources are kept here because the two buttons have no field on the activity, and
   * unbind must still reach them.
   */
  private View viewTvCameraId;
  private View viewTvCameraType;
  private View viewBtOpen;
  private View viewBtSetting;

  public TableCameraSetActivity_ViewBinding(TableCameraSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TableCameraSetActivity_ViewBinding(final TableCameraSetActivity target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", AutoFitTextureView.class);
    // tv_camera_id is both a bound field and a click source, so it is looked up once, then cast to
    // TextView and given a listener.
    View view = Utils.findRequiredView(source, R.id.tv_camera_id, "field 'tvCameraId' and method 'onViewClicked'");
    target.tvCameraId = Utils.castView(view, R.id.tv_camera_id, "field 'tvCameraId'", TextView.class);
    viewTvCameraId = view;
    // ButterKnife's debouncing listener drops a click that comes in right after another one.
    // Otherwise it forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_type, "field 'tvCameraType' and method 'onViewClicked'");
    target.tvCameraType = Utils.castView(view, R.id.tv_camera_type, "field 'tvCameraType'", TextView.class);
    viewTvCameraType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switch_jingxiang = Utils.findRequiredViewAsType(source, R.id.switch_jingxiang, "field 'switch_jingxiang'", Switch.class);
    view = Utils.findRequiredView(source, R.id.bt_open, "method 'onViewClicked'");
    viewBtOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_setting, "method 'onViewClicked'");
    viewBtSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TableCameraSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that calling unbind twice throws rather than touching the views
    // again.
    this.target = null;

    target.mTextureView = null;
    target.tvCameraId = null;
    target.tvCameraType = null;
    target.switch_jingxiang = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous listener classes.
    viewTvCameraId.setOnClickListener(null);
    viewTvCameraId = null;
    viewTvCameraType.setOnClickListener(null);
    viewTvCameraType = null;
    viewBtOpen.setOnClickListener(null);
    viewBtOpen = null;
    viewBtSetting.setOnClickListener(null);
    viewBtSetting = null;
  }
}
