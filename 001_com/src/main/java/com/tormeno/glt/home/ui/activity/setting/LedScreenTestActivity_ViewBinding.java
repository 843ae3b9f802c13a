/*
 * Looks up two TextViews and two EditTexts of the LED screen test activity and stores them in its
 * fields; no clicks are wired here. The lookups are typed, so a view that has one of these ids but
 * another class fails at once with IllegalStateException rather than later with a cast error.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds LedScreenTestActivity's annotated fields to its views. unbind() clears them and may run
 * only once.
 */
public class LedScreenTestActivity_ViewBinding implements Unbinder {
  private LedScreenTestActivity target;

  @UiThread
  public LedScreenTestActivity_ViewBinding(LedScreenTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LedScreenTestActivity_ViewBinding(LedScreenTestActivity target, View source) {
    this.target = target;

    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvBackmsg = Utils.findRequiredViewAsType(source, R.id.tv_backmsg, "field 'tvBackmsg'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    LedScreenTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means a second unbind() throws at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.tvDevice = null;
    target.tvBackmsg = null;
    target.etTitle = null;
    target.etContent = null;
  }
}
