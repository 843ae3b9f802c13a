/*
 * The constructor fills sixteen fragment fields from the view tree and hangs a debouncing click
 * listener on six views. Every listener calls onViewClicked(View), so the fragment branches on the
 * view's id. Three of the clickable views (search text, scan area and score icon) are also fields,
 * while back, user and commit are bound only for clicks. Every lookup is required, so a layout
 * missing any id throws in the constructor.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds ActiveAssistanceFragment's annotated fields and clicks to its views. unbind() clears them
 * and may run only once.
 */
public class ActiveAssistanceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the once-only check.
   */
  private ActiveAssistanceFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, even for views the
   * fragment has no field for.
   */
  private View tvSearchView;
  private View llScanView;
  private View ivScoreView;
  private View llBackView;
  private View llUserView;
  private View tvCommitView;

  @UiThread
  public ActiveAssistanceFragment_ViewBinding(final ActiveAssistanceFragment target, View source) {
    this.target = target;

    // Holds the current clickable view while it is cast into its field and given a listener.
    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // etName comes from the id edit_name, not et_name.
    target.etName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'etName'", EditText.class);
    // The description string names both the field and the method, so the error from a missing view
    // says which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ten views are bound as fields only; clicks on them are not routed here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserAdd = Utils.findRequiredViewAsType(source, R.id.tv_user_add, "field 'tvUserAdd'", TextView.class);
    target.etScore = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'etScore'", EditText.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    // searchContent and llEmptyView also use ids unlike their names: card_search_content and
    // empty_view.
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.card_search_content, "field 'searchContent'", CardView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'llEmptyView'", LinearLayout.class);
    // The score icon is the third view that is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.iv_score, "field 'ivScore' and method 'onViewClicked'");
    target.ivScore = Utils.castView(view, R.id.iv_score, "field 'ivScore'", ImageView.class);
    ivScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, user and commit are found only to carry a click listener; the fragment holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActiveAssistanceFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields are nulled, so the fragment no longer holds its views after unbind.
    target.tabLayout = null;
    target.viewPager = null;
    target.etName = null;
    target.tvSearch = null;
    target.llScan = null;
    target.recyclerView = null;
    target.llContent = null;
    target.tvUserName = null;
    target.tvUserAdd = null;
    target.etScore = null;
    target.radioButton = null;
    target.radioGroup = null;
    target.llAction = null;
    target.searchContent = null;
    target.llEmptyView = null;
    target.ivScore = null;

    // Removing the listeners drops each view's reference to the fragment, held through the
    // anonymous listener classes.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    ivScoreView.setOnClickListener(null);
    ivScoreView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
