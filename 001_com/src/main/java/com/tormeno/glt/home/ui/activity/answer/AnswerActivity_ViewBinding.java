/*
 * Finds fourteen views of the quiz screen under one root view and stores them in AnswerActivity's
 * fields. tv_next is bound both as a field and as a click target for onViewClicked(View). A
 * missing id or a view of the wrong class throws IllegalStateException during construction, so the
 * layout and the activity's fields must agree before binding.
 */
package com.tormeno.glt.home.ui.activity.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds AnswerActivity's annotated fields and clicks to its views. unbind() clears them and may run
 * only once.
 */
public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  /**
   * Holds the raw tv_next view so that unbind() can still reach it after target.tvNext has been
   * set to null.
   */
  private View tvNextView;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Binds against the window's decor view, so every id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    // Field and id names differ here: tvTitle is bound to R.id.tv_question, and ivTitle on the
    // next line to R.id.iv_question.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvTitle'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivTitle'", ImageView.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    target.llCorrect = Utils.findRequiredViewAsType(source, R.id.ll_correct, "field 'llCorrect'", LinearLayout.class);
    target.tvRightKey = Utils.findRequiredViewAsType(source, R.id.tv_right_key, "field 'tvRightKey'", TextView.class);
    // Looked up once as a plain View and then cast, because the same view serves as the field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first click's
    // re-enable post has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDjs = Utils.findRequiredViewAsType(source, R.id.tv_djs, "field 'tvDjs'", TextView.class);
    target.tvErrorDjs = Utils.findRequiredViewAsType(source, R.id.tv_error_djs, "field 'tvErrorDjs'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.llOption = null;
    target.llAnswer = null;
    target.llCorrect = null;
    target.tvRightKey = null;
    target.tvNext = null;
    target.tvDjs = null;
    target.tvErrorDjs = null;
    target.tvType = null;
    target.tvIndex = null;
    target.tvSuccess = null;
    target.tvError = null;

    // Removing the listener drops the anonymous class that captured target, so the view no longer
    // keeps the activity reachable.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
