/*
 * Assigns eight views of UserInfoFragment, including three RecyclerViews, and sets no click
 * listeners. That is why no views are kept besides the target. The caller passes the root to
 * search. unbind nulls the same eight fields, and a second call throws IllegalStateException.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds UserInfoFragment's annotated fields to its views. unbind() clears them and may run only
 * once.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    // The target is held only so that unbind can null its fields and detect a repeated call.
    this.target = target;

    // Each lookup throws if its id is absent or has the wrong type, so the layout must hold all
    // eight views before binding.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvBanji = Utils.findRequiredViewAsType(source, R.id.tv_banji, "field 'tvBanji'", TextView.class);
    target.rcvType = Utils.findRequiredViewAsType(source, R.id.rcv_type, "field 'rcvType'", RecyclerView.class);
    target.rcvTag = Utils.findRequiredViewAsType(source, R.id.rcv_tag, "field 'rcvTag'", RecyclerView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so adding a binding there needs a
    // matching line here.
    target.tvName = null;
    target.tvNumber = null;
    target.tvBanji = null;
    target.rcvType = null;
    target.rcvTag = null;
    target.rcv = null;
    target.tvLevel = null;
    target.tvJifen = null;
  }
}
