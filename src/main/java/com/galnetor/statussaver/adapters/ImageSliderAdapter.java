/*
 * Pages through a list of image URLs or paths, loading each one into a freshly inflated view with
 * Glide. The object the pager tracks for each page is the ImageView itself: instantiateItem adds
 * it to the container and destroyItem removes it, which is why isViewFromObject can compare by
 * reference. A null list counts as zero pages.
 */
package com.galnetor.statussaver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.galnetor.statussaver.R;

import java.util.ArrayList;

public class ImageSliderAdapter extends PagerAdapter {
   LayoutInflater layoutInflater;
  Context context;
  ArrayList<String> mIMages;
  public ImageSliderAdapter(Context context, ArrayList<String> mIMages) {

      this.context = context;
      this.mIMages = mIMages;
  }
    @Override
    public int getCount() {
      return mIMages != null ? mIMages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for every page, so the field holds only the most recent
        // one.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_image, container, false);
        ImageView photoView = view.findViewById(R.id.photo_view);
        Glide.with(context).load(mIMages.get(position)).into(photoView);

        // The image view is detached from the inflated layout so it can be added to the pager directly
        if (photoView.getParent() != null) {
            ((ViewGroup) photoView.getParent()).removeView(photoView);
        }
        container.addView(photoView);
        // Returning the view itself as the page key is what lets isViewFromObject compare with ==.
        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        if (mIMages.contains(object)) {
            return mIMages.indexOf(object);
        }
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts the key back to the view that instantiateItem added.
        container.removeView((View) object);
    }
}
