package com.tormeno.glt.home.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class UserBarCodeInputPop_ViewBinding implements Unbinder {
  private UserBarCodeInputPop target;

  @UiThread
  public UserBarCodeInputPop_ViewBinding(UserBarCodeInputPop target, View source) {
    this.target = target;

    target.popClose = Utils.findRequiredViewAsType(source, R.id.pop_close, "field 'popClose'", TextView.class);
    target.popQd = Utils.findRequiredViewAsType(source, R.id.pop_qd, "field 'popQd'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    UserBarCodeInputPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popClose = null;
    target.popQd = null;
    target.etNumber = null;
  }
}
