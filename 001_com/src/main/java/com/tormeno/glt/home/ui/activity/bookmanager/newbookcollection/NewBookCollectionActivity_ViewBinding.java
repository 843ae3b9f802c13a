/*
 * Wires NewBookCollectionActivity to its layout in ButterKnife's style. The constructor looks up
 * seven views and stores them in the activity's fields. It also attaches click listeners to the
 * back icon and to tv_jl, and both call onViewClicked. unbind undoes this by clearing the fields
 * and the listeners, and it may be called only once per binding.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.newbookcollection;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class NewBookCollectionActivity_ViewBinding implements Unbinder {
  private NewBookCollectionActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvJlView;

  public NewBookCollectionActivity_ViewBinding(NewBookCollectionActivity target) {
    // Given only an activity, views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewBookCollectionActivity_ViewBinding(final NewBookCollectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change makes binding fail.
    target.llSan = Utils.findRequiredViewAsType(source, R.id.ll_san, "field 'llSan'", LinearLayout.class);
    target.etTstm = Utils.findRequiredViewAsType(source, R.id.et_tstm, "field 'etTstm'", EditText.class);
    target.etIsbn = Utils.findRequiredViewAsType(source, R.id.et_isbn, "field 'etIsbn'", EditText.class);
    target.etTszz = Utils.findRequiredViewAsType(source, R.id.et_tszz, "field 'etTszz'", EditText.class);
    target.etCbdw = Utils.findRequiredViewAsType(source, R.id.et_cbdw, "field 'etCbdw'", EditText.class);
    target.btTj = Utils.findRequiredViewAsType(source, R.id.bt_tj, "field 'btTj'", Button.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jl, "method 'onViewClicked'");
    tvJlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewBookCollectionActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSan = null;
    target.etTstm = null;
    target.etIsbn = null;
    target.etTszz = null;
    target.etCbdw = null;
    target.btTj = null;
    target.llInput = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvJlView.setOnClickListener(null);
    tvJlView = null;
  }
}
