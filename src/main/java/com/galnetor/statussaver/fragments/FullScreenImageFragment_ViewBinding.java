/*
 * ButterKnife.bind finds this binding class by the target's class name plus "_ViewBinding" and
 * uses it to fill the five view fields of FullScreenImageFragment from the inflated layout; unbind
 * clears those fields again.
 */
package com.galnetor.statussaver.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnetor.statussaver.R;

public class FullScreenImageFragment_ViewBinding implements Unbinder {
  private FullScreenImageFragment target;

  @UiThread
  public FullScreenImageFragment_ViewBinding(FullScreenImageFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; if the id is missing from
    // the layout, ButterKnife throws with the quoted field name in the message, so the layout must
    // hold all five ids.
    target.imgBackViewer = Utils.findRequiredViewAsType(source, R.id.imgBackViewer, "field 'imgBackViewer'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
    target.saveImage = Utils.findRequiredViewAsType(source, R.id.saveImage, "field 'saveImage'", FloatingActionButton.class);
    target.imageViewMain = Utils.findRequiredViewAsType(source, R.id.imageViewMain, "field 'imageViewMain'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenImageFragment target = this.target;
    // Unbind works once: the first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackViewer = null;
    target.imgDelete = null;
    target.imgShare = null;
    target.saveImage = null;
    target.imageViewMain = null;
  }
}
