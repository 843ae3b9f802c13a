/*
 * Binds the appointment sign settings screen: an EditText and two TextViews go into activity
 * fields, and four views send their clicks to onViewClicked(View). Those four are the back view,
 * the ll_yuyue and ll_sign views and the save button. None of the four click views is a field of
 * the activity, so the binding keeps each one in order to remove its listener on unbind(). Because
 * every listener forwards the clicked view, the activity's single handler must tell them apart by
 * id. A new clickable view needs its own kept reference, a lookup and a matching pair of lines in
 * unbind().
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class AppointmentSignSetActivity_ViewBinding implements Unbinder {
  private AppointmentSignSetActivity target;

  private View llBackView;

  private View llYuyueView;

  private View llSignView;

  private View btnSaveView;

  @UiThread
  public AppointmentSignSetActivity_ViewBinding(AppointmentSignSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls back into it.
   */
  @UiThread
  public AppointmentSignSetActivity_ViewBinding(final AppointmentSignSetActivity target, View source) {
    this.target = target;

    View view;
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.tvYuyue = Utils.findRequiredViewAsType(source, R.id.tv_yuyue, "field 'tvYuyue'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    // The untyped findRequiredView suffices here because only a plain View is needed to attach a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuyue, "method 'onViewClicked'");
    llYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentSignSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.tvYuyue = null;
    target.tvSign = null;

    // Each listener holds the activity; clearing it breaks the link from the view, which may
    // outlive this binding, back to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llYuyueView.setOnClickListener(null);
    llYuyueView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
