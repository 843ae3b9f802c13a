/*
 * Binds IntegralRecordFragment: the avatar, name, class and points labels and two lists are
 * resolved by id in the source view passed in, and the back icon calls onViewClicked() with no
 * argument. With no one-argument constructor, the caller supplies the fragment's root view, and
 * every id must exist in it.
 */
package com.tormeno.glt.home.ui.activity.integralrecord;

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
 * Binds IntegralRecordFragment's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class IntegralRecordFragment_ViewBinding implements Unbinder {
  private IntegralRecordFragment target;

  private View ivBackView;

  @UiThread
  public IntegralRecordFragment_ViewBinding(final IntegralRecordFragment target, View source) {
    this.target = target;

    View view;
    // iv_tx must be a CircleImageView in the layout, or the cast throws.
    target.ivTx = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'ivTx'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.rcvType = Utils.findRequiredViewAsType(source, R.id.rcv_type, "field 'rcvType'", RecyclerView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so within this binding the back icon is its only source.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntegralRecordFragment target = this.target;
    // Throws on a second call; the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTx = null;
    target.tvUserName = null;
    target.tvClass = null;
    target.tvPoints = null;
    target.rcvType = null;
    target.rcv = null;

    // Detaches the listener through the kept view, since the fragment has no field for the back
    // icon.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
