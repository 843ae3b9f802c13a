/*
 * Looks up nine views of the barcode input screen, two ImageViews, six TextViews and a Button,
 * stores each in an activity field and clears them all on unbind(). bt_resize is bound as a field
 * only, and no click is wired for it here. The field names mix camelCase and snake_case. The
 * quoted names only appear in the error thrown when a lookup fails.
 */
package com.tormeno.glt.home.ui.activity.setting.barcodeinput;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BarCodeInputActivity_ViewBinding implements Unbinder {
  private BarCodeInputActivity target;

  @UiThread
  public BarCodeInputActivity_ViewBinding(BarCodeInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BarCodeInputActivity_ViewBinding(BarCodeInputActivity target, View source) {
    this.target = target;

    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.iv_tmxr_state = Utils.findRequiredViewAsType(source, R.id.iv_tmxr_state, "field 'iv_tmxr_state'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZuozhe = Utils.findRequiredViewAsType(source, R.id.tv_zuozhe, "field 'tvZuozhe'", TextView.class);
    target.tvCbdw = Utils.findRequiredViewAsType(source, R.id.tv_cbdw, "field 'tvCbdw'", TextView.class);
    target.tv_barcode = Utils.findRequiredViewAsType(source, R.id.tv_barcode, "field 'tv_barcode'", TextView.class);
    // The id tv_ISBN has upper-case letters, so the layout must use exactly that spelling for this
    // lookup to succeed.
    target.tvISBN = Utils.findRequiredViewAsType(source, R.id.tv_ISBN, "field 'tvISBN'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.bt_resize = Utils.findRequiredViewAsType(source, R.id.bt_resize, "field 'bt_resize'", Button.class);
  }

  @Override
  public void unbind() {
    BarCodeInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBook = null;
    target.iv_tmxr_state = null;
    target.tvName = null;
    target.tvZuozhe = null;
    target.tvCbdw = null;
    target.tv_barcode = null;
    target.tvISBN = null;
    target.tv_count = null;
    target.bt_resize = null;
  }
}
