/*
 * Connects BookRankingFragment's view fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each id under source and casts the view to the
 * field's type; unbind clears every field again.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.bookranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookRankingFragment_ViewBinding implements Unbinder {
  private BookRankingFragment target;

  public BookRankingFragment_ViewBinding(BookRankingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source, so the layout must contain all
    // ten of these views.
    target.ivImgTwo = Utils.findRequiredViewAsType(source, R.id.iv_img_two, "field 'ivImgTwo'", ImageView.class);
    target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tvNameTwo'", TextView.class);
    target.tvCountTwo = Utils.findRequiredViewAsType(source, R.id.tv_count_two, "field 'tvCountTwo'", TextView.class);
    target.ivImgOne = Utils.findRequiredViewAsType(source, R.id.iv_img_one, "field 'ivImgOne'", ImageView.class);
    target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
    target.tvCountOne = Utils.findRequiredViewAsType(source, R.id.tv_count_one, "field 'tvCountOne'", TextView.class);
    target.ivImgThree = Utils.findRequiredViewAsType(source, R.id.iv_img_three, "field 'ivImgThree'", ImageView.class);
    target.tvNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tvNameThree'", TextView.class);
    target.tvCountThree = Utils.findRequiredViewAsType(source, R.id.tv_count_three, "field 'tvCountThree'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookRankingFragment target = this.target;
    // target is nulled first, so a second call to unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so any later use of them
    // meets null.
    target.ivImgTwo = null;
    target.tvNameTwo = null;
    target.tvCountTwo = null;
    target.ivImgOne = null;
    target.tvNameOne = null;
    target.tvCountOne = null;
    target.ivImgThree = null;
    target.tvNameThree = null;
    target.tvCountThree = null;
    target.rcv = null;
  }
}
