/*
 * Binds the net_card_ts TextView of ReadCardFragment from the given view on construction and
 * clears it on unbind. A second unbind throws IllegalStateException because the target was already
 * set to null.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.readcard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class ReadCardFragment_ViewBinding implements Unbinder {
  private ReadCardFragment target;

  public ReadCardFragment_ViewBinding(ReadCardFragment target, View source) {
    this.target = target;

    target.net_card_ts = Utils.findRequiredViewAsType(source, R.id.net_card_ts, "field 'net_card_ts'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.net_card_ts = null;
  }
}
