/*
 * Looks up the two card views, card_jgfb and card_wdjg, in the fragment's view tree. A debounced
 * click on either one goes to the fragment's single onViewClicked, which gets the tapped view so
 * it can tell the two cards apart. Both views are kept so that unbind can detach their listeners.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds BookRecommendBuyFragment's annotated clicks to its views. unbind() clears them and may run
 * only once.
 */
public class BookRecommendBuyFragment_ViewBinding implements Unbinder {
  private BookRecommendBuyFragment target;

  private View cardJgfbView;
  private View cardWdjgView;

  @UiThread
  public BookRecommendBuyFragment_ViewBinding(final BookRecommendBuyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so the fragment's layout must contain
    // both cards. The quoted text names the binding in that error.
    view = Utils.findRequiredView(source, R.id.card_jgfb, "method 'onViewClicked'");
    cardJgfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_wdjg, "method 'onViewClicked'");
    cardWdjgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookRecommendBuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops the anonymous listener's reference to the fragment, so after
    // unbind neither card reaches it.
    cardJgfbView.setOnClickListener(null);
    cardJgfbView = null;
    cardWdjgView.setOnClickListener(null);
    cardWdjgView = null;
  }
}
