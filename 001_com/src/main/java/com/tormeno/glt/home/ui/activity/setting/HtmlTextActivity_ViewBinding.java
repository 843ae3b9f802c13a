/*
 * Finds the single HtmlTextView by id and stores it in the activity's text field; the one-argument
 * constructor searches the window's decor view, so the layout must already be set when it runs.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binds HtmlTextActivity's annotated fields to its views. unbind() clears them and may run only
 * once.
 */
public class HtmlTextActivity_ViewBinding implements Unbinder {
  private HtmlTextActivity target;

  @UiThread
  public HtmlTextActivity_ViewBinding(HtmlTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlTextActivity_ViewBinding(HtmlTextActivity target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", HtmlTextView.class);
  }

  @Override
  public void unbind() {
    HtmlTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the activity's text field is null, so any later use throws
    // NullPointerException.
    target.text = null;
  }
}
