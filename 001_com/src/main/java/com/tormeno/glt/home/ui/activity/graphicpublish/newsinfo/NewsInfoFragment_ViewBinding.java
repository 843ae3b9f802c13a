/*
 * Finds the eight views that NewsInfoFragment declares with @BindView in the inflated root,
 * assigns them, and wires the ll_back row to onViewClicked. The binding keeps the fragment and the
 * back view so that unbind can null every field and detach the listener. It must be built after
 * the layout is inflated, and unbind may run only once.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish.newsinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NewsInfoFragment_ViewBinding implements Unbinder {
  private NewsInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View llBackView;

  public NewsInfoFragment_ViewBinding(final NewsInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // and names the field in its message.
    target.ivTuijan = Utils.findRequiredViewAsType(source, R.id.iv_tuijan, "field 'ivTuijan'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSj = Utils.findRequiredViewAsType(source, R.id.tv_sj, "field 'tvSj'", TextView.class);
    target.htmlImg = Utils.findRequiredViewAsType(source, R.id.html_img, "field 'htmlImg'", ImageView.class);
    target.cardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'cardImg'", CardView.class);
    target.tvTjly = Utils.findRequiredViewAsType(source, R.id.tv_tjly, "field 'tvTjly'", TextView.class);
    target.llTjly = Utils.findRequiredViewAsType(source, R.id.ll_tjly, "field 'llTjly'", LinearLayout.class);
    target.htmlContent = Utils.findRequiredViewAsType(source, R.id.html_content, "field 'htmlContent'", HtmlTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // DebouncingOnClickListener ignores further clicks until it resets on the next main-thread
    // pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewsInfoFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTuijan = null;
    target.tvTitle = null;
    target.tvSj = null;
    target.htmlImg = null;
    target.cardImg = null;
    target.tvTjly = null;
    target.llTjly = null;
    target.htmlContent = null;

    // Detaching the listener stops the row from calling into the fragment after its fields are
    // cleared.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
