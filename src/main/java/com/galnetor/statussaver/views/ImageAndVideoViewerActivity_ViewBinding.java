/*
 * Fills the viewer activity's five annotated view fields from a view tree and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given root. The quoted field names passed with each lookup identify the field in
 * the failure message when a required view is missing or has the wrong type.
 */
package com.galnetor.statussaver.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnetor.statussaver.R;

public class ImageAndVideoViewerActivity_ViewBinding implements Unbinder {
    private ImageAndVideoViewerActivity target;

    public ImageAndVideoViewerActivity_ViewBinding(ImageAndVideoViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageAndVideoViewerActivity_ViewBinding(ImageAndVideoViewerActivity target, View source) {
        this.target = target;

        target.imgBackViewer = Utils.findRequiredViewAsType(source, R.id.imgBackViewer, "field 'imgBackViewer'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
        target.saveImage = Utils.findRequiredViewAsType(source, R.id.saveImage, "field 'saveImage'", FloatingActionButton.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
        ImageAndVideoViewerActivity target = this.target;
        // unbind works once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.imgBackViewer = null;
        target.imgDelete = null;
        target.imgShare = null;
        target.saveImage = null;
        target.adView = null;
    }
}
