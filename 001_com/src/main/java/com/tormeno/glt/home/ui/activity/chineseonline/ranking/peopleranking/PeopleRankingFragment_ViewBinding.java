/*
 * Wires the fragment's view fields to views in the inflated layout and clears them again. The
 * constructor looks up each view by id and assigns it to the matching field. unbind drops the
 * target and nulls those same fields.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.peopleranking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.MarqueeTextView;

public class PeopleRankingFragment_ViewBinding implements Unbinder {
  private PeopleRankingFragment target;

  public PeopleRankingFragment_ViewBinding(PeopleRankingFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or holds a
    // different view type there.
    target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tvNameTwo'", MarqueeTextView.class);
    target.tvCountTwo = Utils.findRequiredViewAsType(source, R.id.tv_count_two, "field 'tvCountTwo'", MarqueeTextView.class);
    target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", MarqueeTextView.class);
    target.tvCountOne = Utils.findRequiredViewAsType(source, R.id.tv_count_one, "field 'tvCountOne'", MarqueeTextView.class);
    target.tvNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tvNameThree'", MarqueeTextView.class);
    target.tvCountThress = Utils.findRequiredViewAsType(source, R.id.tv_count_thress, "field 'tvCountThress'", MarqueeTextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PeopleRankingFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameTwo = null;
    target.tvCountTwo = null;
    target.tvNameOne = null;
    target.tvCountOne = null;
    target.tvNameThree = null;
    target.tvCountThress = null;
    target.rcv = null;
  }
}
