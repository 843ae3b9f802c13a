/*
 * Connects SelectionDetailActivity's view fields to the views found under a root, and sends clicks
 * on the back, rule and comment views to onClickView; unbind undoes all of it.
 */
package com.tormeno.glt.home.ui.activity.campusselection.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.loopView.LoopView;

/**
 * Keeps the target and the three clickable views so unbind can clear the fields and remove the
 * listeners.
 */
public class SelectionDetailActivity_ViewBinding implements Unbinder {
  private SelectionDetailActivity target;

  private View slCommentView;

  private View ivBackView;

  private View slRuleView;

  @UiThread
  public SelectionDetailActivity_ViewBinding(SelectionDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectionDetailActivity_ViewBinding(final SelectionDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and names the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvWorksName = Utils.findRequiredViewAsType(source, R.id.tv_works_name, "field 'tvWorksName'", TextView.class);
    target.tvWorksAuthor = Utils.findRequiredViewAsType(source, R.id.tv_works_author, "field 'tvWorksAuthor'", TextView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.tvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'tvStarNum'", TextView.class);
    target.tvCardTip = Utils.findRequiredViewAsType(source, R.id.tv_card_tip, "field 'tvCardTip'", TextView.class);
    // sl_comment is both a field and a click target, so it is looked up once, cast for the field,
    // and given the listener.
    View view = Utils.findRequiredView(source, R.id.sl_comment, "field 'slComment' and method 'onClickView'");
    target.slComment = Utils.castView(view, R.id.sl_comment, "field 'slComment'", ShadowLayout.class);
    slCommentView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_rule, "method 'onClickView'");
    slRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectionDetailActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvWorksName = null;
    target.tvWorksAuthor = null;
    target.tvGradeName = null;
    target.tvStarNum = null;
    target.tvCardTip = null;
    target.slComment = null;
    target.loopView = null;

    // Removing the listeners stops these views from calling back into the activity.
    slCommentView.setOnClickListener(null);
    slCommentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    slRuleView.setOnClickListener(null);
    slRuleView = null;
  }
}
