/*
 * ButterKnife.bind finds this binding class by the target's class name plus "_ViewBinding" and
 * uses it to fill FullScreenVideoFragment's four image and button fields and its PlayerView from
 * the inflated layout; unbind sets all five back to null.
 */
package com.galnetor.statussaver.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnetor.statussaver.R;

public class FullScreenVideoFragment_ViewBinding implements Unbinder {
  private FullScreenVideoFragment target;

  @UiThread
  public FullScreenVideoFragment_ViewBinding(FullScreenVideoFragment target, View source) {
    this.target = target;

    target.imgBackViewer = Utils.findRequiredViewAsType(source, R.id.imgBackViewer, "field 'imgBackViewer'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
    target.saveImage = Utils.findRequiredViewAsType(source, R.id.saveImage, "field 'saveImage'", FloatingActionButton.class);
    // The view is cast to PlayerView at bind time, so a layout with a different view type under
    // this id fails here, before initializePlayer can use it.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenVideoFragment target = this.target;
    // Unbind can run only once: target is cleared on the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackViewer = null;
    target.imgDelete = null;
    target.imgShare = null;
    target.saveImage = null;
    target.mVideoView = null;
  }
}
