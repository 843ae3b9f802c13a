/*
 * The constructor fills rcvMoralOption from the source view. For btn_confirm and iv_title it looks
 * up each view once, casts it to Button or ImageView for the fragment's field and hooks a
 * debounced click to onViewClicked. ll_back gets only the click handler. The three clicked views
 * are remembered here because unbind() removes their listeners after it has nulled the fragment's
 * fields.
 */
package com.tormeno.glt.home.ui.activity.moral;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds MoralManagerFragment's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class MoralManagerFragment_ViewBinding implements Unbinder {
  private MoralManagerFragment target;

  private View btnConfirmView;
  private View ivTitleView;
  private View llBackView;

  @UiThread
  public MoralManagerFragment_ViewBinding(final MoralManagerFragment target, View source) {
    this.target = target;

    View view;
    target.rcvMoralOption = Utils.findRequiredViewAsType(source, R.id.rcv_moral_option, "field 'rcvMoralOption'", RecyclerView.class);
    // One lookup serves both the field and the listener: findRequiredView fails if btn_confirm is
    // absent, and castView fails if it is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title, "field 'ivTitle' and method 'onViewClicked'");
    target.ivTitle = Utils.castView(view, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    ivTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back gets only the click handler; the fragment keeps no field for it, so this binding
    // alone holds the view for unbind().
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoralManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMoralOption = null;
    target.btnConfirm = null;
    target.ivTitle = null;

    // Listeners come off last. Each anonymous listener captures the fragment through the final
    // constructor parameter, so leaving one attached would keep the fragment reachable from the
    // view.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivTitleView.setOnClickListener(null);
    ivTitleView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
