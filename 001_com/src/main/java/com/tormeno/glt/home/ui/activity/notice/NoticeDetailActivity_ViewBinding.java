/*
 * Looks up NoticeDetailActivity's views and stores them in the activity's fields: a FrameLayout,
 * the tv_date, tv_issue_user and tv_title TextViews, a RecyclerView, and the tv_last, tv_next and
 * iv_back controls. The last three also get debounced listeners that forward to onViewClicked.
 * unbind() nulls the eight fields and then detaches the three listeners through views held in this
 * binding.
 */
package com.tormeno.glt.home.ui.activity.notice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds NoticeDetailActivity's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  private View tvLastView;
  private View tvNextView;
  private View ivBackView;

  @UiThread
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // The view under id web_view is taken as a FrameLayout into frameLayout;
    // findRequiredViewAsType throws if that view is absent or of another type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'frameLayout'", FrameLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvIssueUser = Utils.findRequiredViewAsType(source, R.id.tv_issue_user, "field 'tvIssueUser'", TextView.class);
    // tv_last and tv_next are each found once and cast to TextView for their fields, and they
    // share onViewClicked, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_recycler_view, "field 'fileRecyclerView'", RecyclerView.class);
    // iv_back is both stored as an ImageView and given a listener, unlike NoticeActivity, where
    // the back view has no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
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
    NoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.frameLayout = null;
    target.tvDate = null;
    target.tvIssueUser = null;
    target.tvLast = null;
    target.tvNext = null;
    target.tvTitle = null;
    target.fileRecyclerView = null;
    target.ivBack = null;

    // Listeners go last. Each anonymous listener captures the activity, so leaving one set would
    // keep the activity reachable from the view.
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
