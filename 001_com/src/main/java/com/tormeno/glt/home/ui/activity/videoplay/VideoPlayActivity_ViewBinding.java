/*
 * Butter Knife binding that finds the player view by id in a source view, the window's decor view
 * by default, and assigns it to the activity field. Unbind clears the field and may run once.
 */
package com.tormeno.glt.home.ui.activity.videoplay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CustomGSYVideoPlayer;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id or its type does not match.
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'", CustomGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNiceVideoPlayer = null;
  }
}
