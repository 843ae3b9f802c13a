/*
 * Fills OnlineResourceSearchActivity's fields with a CommonTabLayout, the search EditText,
 * classify and total TextViews, an arrow ImageView and a RecyclerView. It also gives iv_search and
 * ll_classify debounced listeners that both call the activity's onClick. Binding starts from the
 * window decor view or from a given source view. unbind() nulls the eight fields and then takes
 * both listeners off through views this binding holds.
 */
package com.tormeno.glt.home.ui.activity.onlineresourcesearch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.tormeno.glt.home.R;

public class OnlineResourceSearchActivity_ViewBinding implements Unbinder {
  private OnlineResourceSearchActivity target;

  private View ivSearchView;

  private View llClassifyView;

  @UiThread
  public OnlineResourceSearchActivity_ViewBinding(OnlineResourceSearchActivity target) {
    // Delegates with the decor view, so the activity's content must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineResourceSearchActivity_ViewBinding(final OnlineResourceSearchActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    // The handler here is onClick, not onViewClicked. The view is fetched once, cast to ImageView
    // for ivSearch and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // ll_classify is bound after the plain fields but follows the same find, cast and listen
    // steps, routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_classify, "field 'llClassify' and method 'onClick'");
    target.llClassify = Utils.castView(view, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    llClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineResourceSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.tvClassify = null;
    target.ivArrow = null;
    target.tvTotalNum = null;
    target.recyclerView = null;
    target.llClassify = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture the
    // activity.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llClassifyView.setOnClickListener(null);
    llClassifyView = null;
  }
}
