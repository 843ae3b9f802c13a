/*
 * Gives PointsExchangeFragment its views: a CircleImageView from the hdodenhof library, TextViews
 * for points, user name, class and level, a RecyclerView, and the tv_hwdh and tv_wdyy TextViews.
 * tv_hwdh and tv_wdyy also get debounced clicks sent to onViewClicked. iv_back gets only a click
 * and has no fragment field. unbind() nulls the eight fields and then removes the three listeners
 * through views held here.
 */
package com.tormeno.glt.home.ui.activity.pointsexchange;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds PointsExchangeFragment's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class PointsExchangeFragment_ViewBinding implements Unbinder {
  private PointsExchangeFragment target;

  private View tvHwdhView;
  private View tvWdyyView;
  private View ivBackView;

  @UiThread
  public PointsExchangeFragment_ViewBinding(final PointsExchangeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if iv_tx is missing or is not a CircleImageView, so the layout
    // must declare that type.
    target.ivTx = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'ivTx'", CircleImageView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // The view is looked up once and reused: it is cast for the tvHwdh field and handed the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_hwdh, "field 'tvHwdh' and method 'onViewClicked'");
    target.tvHwdh = Utils.castView(view, R.id.tv_hwdh, "field 'tvHwdh'", TextView.class);
    tvHwdhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wdyy, "field 'tvWdyy' and method 'onViewClicked'");
    target.tvWdyy = Utils.castView(view, R.id.tv_wdyy, "field 'tvWdyy'", TextView.class);
    tvWdyyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // No cast or field for iv_back: only the view reference is kept, so unbind() can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PointsExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target null, any later unbind throws before touching the fragment.
    this.target = null;

    target.ivTx = null;
    target.tvPoints = null;
    target.tvUserName = null;
    target.tvClass = null;
    target.tvHwdh = null;
    target.tvWdyy = null;
    target.tvLevel = null;
    target.rcv = null;

    // Detaching removes the anonymous listeners, which hold the final target captured in the
    // constructor.
    tvHwdhView.setOnClickListener(null);
    tvHwdhView = null;
    tvWdyyView.setOnClickListener(null);
    tvWdyyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
