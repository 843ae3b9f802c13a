package com.tormeno.glt.home.ui.activity.bookranking;

import android.view.View;
import android.widget.TextView;

/**
 * Forwards a click to the fragment's initView lambda, along with the string array and three text
 * views captured when the listener was created.
 */
final class BookRankingFragmentInitViewListener implements View.OnClickListener {
  private final BookRankingFragment fragment;

  private final String[] ss;

  private final TextView view;

  private final TextView view1;

  private final TextView view2;

  BookRankingFragmentInitViewListener(BookRankingFragment fragment, String[] ss, TextView view,
      TextView view1, TextView view2) {
    this.fragment = fragment;
    this.ss = ss;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  public void onClick(View clicked) {
    fragment._lambda$initView$0$BookRankingFragment(ss, view, view1, view2, clicked);
  }
}
