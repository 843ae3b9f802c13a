/*
 * Connects UserRegisterFragment to its layout. It fills six fields and routes three click targets
 * to target.onViewClicked. tv_send is both a field and a click target, so one lookup serves both.
 * The caller supplies the root view, since no decor-view overload exists here. The three click
 * views are held so that unbind can detach their listeners.
 */
package com.tormeno.glt.home.ui.activity.userregister;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds UserRegisterFragment's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class UserRegisterFragment_ViewBinding implements Unbinder {
  private UserRegisterFragment target;

  private View tvSendView;
  private View llBackView;
  private View tvZhuceView;

  @UiThread
  public UserRegisterFragment_ViewBinding(final UserRegisterFragment target, View source) {
    this.target = target;

    View view;
    // The id ll_table is bound to the field llTab. The names differ, so renaming either in the
    // layout or the fragment requires changing this line too.
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'llTab'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    // Looked up once and used both for the tvSend field, after a checked cast to TextView, and for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three targets call the same handler, which must tell them apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuce, "method 'onViewClicked'");
    tvZhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserRegisterFragment target = this.target;
    // The check and the clearing of target come before any nulling, so a second unbind fails fast
    // and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTab = null;
    target.etName = null;
    target.etPhone = null;
    target.etYzm = null;
    target.tvSend = null;
    target.container = null;

    // Detaching listeners drops the anonymous classes' hold on the fragment, so its views can
    // outlive it without retaining it.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvZhuceView.setOnClickListener(null);
    tvZhuceView = null;
  }
}
