/*
 * Binds the views of a BookRankingFragment layout to that fragment's fields and sends clicks on
 * four of them to the fragment's onViewClicked. The constructor looks up each view by resource id
 * inside the given root and assigns it to the matching field of target. For the four clickable
 * views it also keeps its own reference, so their listeners can be removed later. unbind reverses
 * this: it clears every field it set on the fragment, detaches the four click listeners, drops its
 * own references, and can succeed only once per binding. The fragment's fields are written
 * directly, so they must not be private.
 */
package com.tormeno.glt.home.ui.activity.bookranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.AutoPollRecyclerView;

public class BookRankingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private BookRankingFragment target;

  /**
   * Kept only so unbind can clear the listener set on this view; the same holds for the three view
   * fields below.
   */
  private View tvStartView;

  private View tvEndView;

  private View btSearchView;

  private View llBackView;

  /**
   * source must be the inflated root that contains every id looked up here. A missing id or a view
   * of the wrong type throws, and the quoted description names the field or method that needed it,
   * so the layout and the fragment must change together.
   */
  public BookRankingFragment_ViewBinding(final BookRankingFragment target, View source) {
    this.target = target;

    View view;
    // tv_start is both stored in a field and made clickable, which is why its description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // All four listeners pass the clicked view to the same onViewClicked, which must tell them
    // apart by that view. The debouncing base class ignores further clicks until the main thread
    // has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onViewClicked'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are looked up and cast in one step.
    target.llSelectDate = Utils.findRequiredViewAsType(source, R.id.ll_select_date, "field 'llSelectDate'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // The four ranking lists must be AutoPollRecyclerView in the layout; any other view class
    // under these ids fails the cast here.
    target.rcvBook = Utils.findRequiredViewAsType(source, R.id.rcv_book, "field 'rcvBook'", AutoPollRecyclerView.class);
    target.tvClassPhbName3 = Utils.findRequiredViewAsType(source, R.id.tv_class_phb_name_3, "field 'tvClassPhbName3'", TextView.class);
    target.tvClassPhbNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_class_phb_number_3, "field 'tvClassPhbNumber3'", TextView.class);
    target.tvClassPhbName1 = Utils.findRequiredViewAsType(source, R.id.tv_class_phb_name_1, "field 'tvClassPhbName1'", TextView.class);
    target.tvClassPhbNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_class_phb_number_1, "field 'tvClassPhbNumber1'", TextView.class);
    target.tvClassPhbName2 = Utils.findRequiredViewAsType(source, R.id.tv_class_phb_name_2, "field 'tvClassPhbName2'", TextView.class);
    target.tvClassPhbNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_class_phb_number_2, "field 'tvClassPhbNumber2'", TextView.class);
    target.rcvClass = Utils.findRequiredViewAsType(source, R.id.rcv_class, "field 'rcvClass'", AutoPollRecyclerView.class);
    target.tvBookPhbName3 = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tvBookPhbName3'", TextView.class);
    target.tvBookPhbNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_count_three, "field 'tvBookPhbNumber3'", TextView.class);
    target.tvBookPhbName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvBookPhbName1'", TextView.class);
    target.tvBookPhbNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_count_one, "field 'tvBookPhbNumber1'", TextView.class);
    target.tvBookPhbName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tvBookPhbName2'", TextView.class);
    target.tvBookPhbNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_count_two, "field 'tvBookPhbNumber2'", TextView.class);
    target.iv_img_two = Utils.findRequiredViewAsType(source, R.id.iv_img_two, "field 'iv_img_two'", ImageView.class);
    target.iv_img_one = Utils.findRequiredViewAsType(source, R.id.iv_img_one, "field 'iv_img_one'", ImageView.class);
    target.iv_img_three = Utils.findRequiredViewAsType(source, R.id.iv_img_three, "field 'iv_img_three'", ImageView.class);
    target.tvDanweiPhbName3 = Utils.findRequiredViewAsType(source, R.id.tv_danwei_phb_name_3, "field 'tvDanweiPhbName3'", TextView.class);
    target.tvDanweiPhbNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_danwei_phb_number_3, "field 'tvDanweiPhbNumber3'", TextView.class);
    target.tvDanweiPhbName1 = Utils.findRequiredViewAsType(source, R.id.tv_danwei_phb_name_1, "field 'tvDanweiPhbName1'", TextView.class);
    target.tvDanweiPhbNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_danwei_phb_number_1, "field 'tvDanweiPhbNumber1'", TextView.class);
    target.tvDanweiPhbName2 = Utils.findRequiredViewAsType(source, R.id.tv_danwei_phb_name_2, "field 'tvDanweiPhbName2'", TextView.class);
    target.tvDanweiPhbNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_danwei_phb_number_2, "field 'tvDanweiPhbNumber2'", TextView.class);
    target.rcvDanwei = Utils.findRequiredViewAsType(source, R.id.rcv_danwei, "field 'rcvDanwei'", AutoPollRecyclerView.class);
    target.tv_geren_phb_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_geren_phb_name_3, "field 'tv_geren_phb_name_3'", TextView.class);
    target.tv_geren_phb_number_3 = Utils.findRequiredViewAsType(source, R.id.tv_geren_phb_number_3, "field 'tv_geren_phb_number_3'", TextView.class);
    target.tv_geren_phb_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_geren_phb_name_1, "field 'tv_geren_phb_name_1'", TextView.class);
    target.tv_geren_phb_number_1 = Utils.findRequiredViewAsType(source, R.id.tv_geren_phb_number_1, "field 'tv_geren_phb_number_1'", TextView.class);
    target.tv_geren_phb_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_geren_phb_name_2, "field 'tv_geren_phb_name_2'", TextView.class);
    target.tv_geren_phb_number_2 = Utils.findRequiredViewAsType(source, R.id.tv_geren_phb_number_2, "field 'tv_geren_phb_number_2'", TextView.class);
    target.rcv_geren = Utils.findRequiredViewAsType(source, R.id.rcv_geren, "field 'rcv_geren'", AutoPollRecyclerView.class);
    target.tvPhbTitle = Utils.findRequiredViewAsType(source, R.id.tv_phb_title, "field 'tvPhbTitle'", TextView.class);
    target.tv_phb_title_three = Utils.findRequiredViewAsType(source, R.id.tv_phb_title_three, "field 'tv_phb_title_three'", TextView.class);
    target.rl_two = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rl_two'", RelativeLayout.class);
    target.rl_three = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rl_three'", RelativeLayout.class);
    target.rl_geren = Utils.findRequiredViewAsType(source, R.id.rl_geren, "field 'rl_geren'", RelativeLayout.class);
    // bt_search and ll_back are only click targets. No fragment field receives them, so the
    // fragment sees them only as the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onViewClicked'");
    btSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    BookRankingFragment target = this.target;
    // A second unbind call throws here instead of clearing things twice, because the first call
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, so the fragment must not touch these views
    // after unbind. Any field added to the constructor needs a matching line here.
    target.tvStart = null;
    target.tvEnd = null;
    target.llSelectDate = null;
    target.llTime = null;
    target.rcvBook = null;
    target.tvClassPhbName3 = null;
    target.tvClassPhbNumber3 = null;
    target.tvClassPhbName1 = null;
    target.tvClassPhbNumber1 = null;
    target.tvClassPhbName2 = null;
    target.tvClassPhbNumber2 = null;
    target.rcvClass = null;
    target.tvBookPhbName3 = null;
    target.tvBookPhbNumber3 = null;
    target.tvBookPhbName1 = null;
    target.tvBookPhbNumber1 = null;
    target.tvBookPhbName2 = null;
    target.tvBookPhbNumber2 = null;
    target.iv_img_two = null;
    target.iv_img_one = null;
    target.iv_img_three = null;
    target.tvDanweiPhbName3 = null;
    target.tvDanweiPhbNumber3 = null;
    target.tvDanweiPhbName1 = null;
    target.tvDanweiPhbNumber1 = null;
    target.tvDanweiPhbName2 = null;
    target.tvDanweiPhbNumber2 = null;
    target.rcvDanwei = null;
    target.tv_geren_phb_name_3 = null;
    target.tv_geren_phb_number_3 = null;
    target.tv_geren_phb_name_1 = null;
    target.tv_geren_phb_number_1 = null;
    target.tv_geren_phb_name_2 = null;
    target.tv_geren_phb_number_2 = null;
    target.rcv_geren = null;
    target.tvPhbTitle = null;
    target.tv_phb_title_three = null;
    target.rl_two = null;
    target.rl_three = null;
    target.rl_geren = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    btSearchView.setOnClickListener(null);
    btSearchView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
