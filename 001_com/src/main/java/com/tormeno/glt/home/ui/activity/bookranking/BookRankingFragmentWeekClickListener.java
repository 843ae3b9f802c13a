package com.tormeno.glt.home.ui.activity.bookranking;

import android.view.View;
import android.widget.TextView;

/**
 * Forwards a click on the week button to the fragment's week click handler, along with last
 * week's start and end dates and the week, month and date buttons captured when the listener was
 * created.
 */
final class BookRankingFragmentWeekClickListener implements View.OnClickListener {
  private final BookRankingFragment fragment;

  private final String[] currLastWeek;

  private final TextView tvWeek;

  private final TextView tvMonth;

  private final TextView tvDate;

  BookRankingFragmentWeekClickListener(BookRankingFragment fragment, String[] currLastWeek,
      TextView tvWeek, TextView tvMonth, TextView tvDate) {
    this.fragment = fragment;
    this.currLastWeek = currLastWeek;
    this.tvWeek = tvWeek;
    this.tvMonth = tvMonth;
    this.tvDate = tvDate;
  }

  @Override
  public void onClick(View clicked) {
    fragment.onWeekClicked(currLastWeek, tvWeek, tvMonth, tvDate, clicked);
  }
}
