/*
 * Binds the fragment's view fields to layout views by id and clears them again. The constructor
 * looks up each id under source. Except for vLocation, it also checks the view's type. A missing
 * or mistyped view fails at bind time with a message naming the field. The fields are
 * package-visible so they can be assigned directly.
 */
package com.tormeno.glt.home.ui.activity.booknavigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookNavigationFragment_ViewBinding implements Unbinder {
    private BookNavigationFragment target;

    public BookNavigationFragment_ViewBinding(BookNavigationFragment target, View source) {
        this.target = target;

        target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvZuozhe = Utils.findRequiredViewAsType(source, R.id.tv_zuozhe, "field 'tvZuozhe'", TextView.class);
        target.tvISBN = Utils.findRequiredViewAsType(source, R.id.tv_ISBN, "field 'tvISBN'", TextView.class);
        target.tvCbdw = Utils.findRequiredViewAsType(source, R.id.tv_cbdw, "field 'tvCbdw'", TextView.class);
        target.tvCbrq = Utils.findRequiredViewAsType(source, R.id.tv_cbrq, "field 'tvCbrq'", TextView.class);
        target.ivWeizhi = Utils.findRequiredViewAsType(source, R.id.iv_weizhi, "field 'ivWeizhi'", ImageView.class);
        // vLocation is declared as a plain View, so no type check is needed; the fragment casts
        // its layout params to RelativeLayout's.
        target.vLocation = Utils.findRequiredView(source, R.id.v_location, "field 'vLocation'");
        target.tvSzg = Utils.findRequiredViewAsType(source, R.id.tv_szg, "field 'tvSzg'", TextView.class);
        target.tvSjh = Utils.findRequiredViewAsType(source, R.id.tv_sjh, "field 'tvSjh'", TextView.class);
        target.llCn = Utils.findRequiredViewAsType(source, R.id.ll_cn, "field 'llCn'", LinearLayout.class);
        target.tvSzg1 = Utils.findRequiredViewAsType(source, R.id.tv_szg1, "field 'tvSzg1'", TextView.class);
        target.tvSjh1 = Utils.findRequiredViewAsType(source, R.id.tv_sjh1, "field 'tvSjh1'", TextView.class);
        target.tv_ssh = Utils.findRequiredViewAsType(source, R.id.tv_ssh, "field 'tv_ssh'", TextView.class);
        target.llEn = Utils.findRequiredViewAsType(source, R.id.ll_en, "field 'llEn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BookNavigationFragment target = this.target;
        // A second unbind finds target already null and throws, which makes double unbinding fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so this binding keeps no reference
        // to the fragment afterwards.
        this.target = null;

        // After this, every bound field is null, so the fragment must not touch these views once
        // unbind has run.
        target.ivBook = null;
        target.tvName = null;
        target.tvZuozhe = null;
        target.tvISBN = null;
        target.tvCbdw = null;
        target.tvCbrq = null;
        target.ivWeizhi = null;
        target.vLocation = null;
        target.tvSzg = null;
        target.tvSjh = null;
        target.llCn = null;
        target.tvSzg1 = null;
        target.tvSjh1 = null;
        target.tv_ssh = null;
        target.llEn = null;
    }
}
