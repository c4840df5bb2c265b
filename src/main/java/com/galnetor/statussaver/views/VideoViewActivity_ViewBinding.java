/*
 * Fills only the video activity's adView and imgCheck fields from a view tree, either the window's
 * decor view or a given root, and nulls them on unbind. The activity looks up its other views
 * itself with findViewById.
 */
package com.galnetor.statussaver.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.galnetor.statussaver.R;

public class VideoViewActivity_ViewBinding implements Unbinder {
    private VideoViewActivity target;

    public VideoViewActivity_ViewBinding(VideoViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
        this.target = target;

        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoViewActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adView = null;
        target.imgCheck = null;
    }
}
