/*
 * Butter Knife binding for InputUserBarCodeFragment. It binds etNumber and routes clicks on the
 * login button to onViewClicked(), which takes no view because this is the only click target.
 * unbind clears both and throws if it has already run.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.inputuserbarcode;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class InputUserBarCodeFragment_ViewBinding implements Unbinder {
  private InputUserBarCodeFragment target;

  private View btLoginView;

  @UiThread
  public InputUserBarCodeFragment_ViewBinding(final InputUserBarCodeFragment target, View source) {
    this.target = target;

    View view;
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // The button is found only for its click and is kept in btLoginView so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InputUserBarCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;

    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
