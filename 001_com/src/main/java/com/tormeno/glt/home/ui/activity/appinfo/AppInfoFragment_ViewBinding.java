/*
 * Binds the views and click handlers of an AppInfoFragment to its inflated layout, and releases
 * them again. The constructor looks up each required view by id and assigns it to the fragment's
 * fields. It routes clicks on the download button, the start text and the back icon to the
 * fragment's single onViewClicked method, which tells them apart by the view it receives. unbind
 * must run once, after the constructor and after the last use of these fields; it clears the
 * fragment's fields and the listeners the constructor installed.
 */
package com.tormeno.glt.home.ui.activity.appinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.DownloadProgressButton;

public class AppInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null afterwards marks the binding as cleared, so a second
   * unbind throws.
   */
  private AppInfoFragment target;

  /**
   * The three clickable views are kept here only so that unbind can remove their listeners.
   */
  private View netDownloadView;

  private View netTvStartView;

  private View ivBackView;

  public AppInfoFragment_ViewBinding(final AppInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is absent from
    // source or the view has another type, so a layout change fails here rather than later.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvKfz = Utils.findRequiredViewAsType(source, R.id.tv_kfz, "field 'tvKfz'", TextView.class);
    target.tvSj = Utils.findRequiredViewAsType(source, R.id.tv_sj, "field 'tvSj'", TextView.class);
    target.tvAzl = Utils.findRequiredViewAsType(source, R.id.tv_azl, "field 'tvAzl'", TextView.class);
    target.tvGnjj = Utils.findRequiredViewAsType(source, R.id.tv_gnjj, "field 'tvGnjj'", TextView.class);
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    // This view is both the button field and a click target, so it is looked up once as a plain
    // View and then cast.
    View view = Utils.findRequiredView(source, R.id.net_download, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.net_download, "field 'button'", DownloadProgressButton.class);
    netDownloadView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_tv_start, "field 'netTvStart' and method 'onViewClicked'");
    target.netTvStart = Utils.castView(view, R.id.net_tv_start, "field 'netTvStart'", TextView.class);
    netTvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardBgColor = Utils.findRequiredViewAsType(source, R.id.card_bg_color, "field 'cardBgColor'", CardView.class);
    target.cardAppColor = Utils.findRequiredViewAsType(source, R.id.card_app_color, "field 'cardAppColor'", CardView.class);
    // The back icon is looked up only for its click handler; the fragment holds no field for it.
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
    AppInfoFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvKfz = null;
    target.tvSj = null;
    target.tvAzl = null;
    target.tvGnjj = null;
    target.rcvImg = null;
    target.button = null;
    target.netTvStart = null;
    target.cardBgColor = null;
    target.cardAppColor = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous handlers.
    netDownloadView.setOnClickListener(null);
    netDownloadView = null;
    netTvStartView.setOnClickListener(null);
    netTvStartView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
