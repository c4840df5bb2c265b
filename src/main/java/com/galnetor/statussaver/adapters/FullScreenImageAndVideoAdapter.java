/*
 * Supplies ViewPager pages for a list of StatusMedia items. When isImage is false each item
 * becomes a full-screen video fragment, and otherwise a full-screen image fragment. The hosting
 * activity must be an ImageAndVideoViewerActivity, because the constructor casts it and hands it
 * to every fragment along with the swipe listener. getItemPosition always answers POSITION_NONE,
 * so each notifyDataSetChanged makes the pager drop its pages and rebuild them from the current
 * list.
 */
package com.galnetor.statussaver.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galnetor.statussaver.fragments.FullScreenImageFragment;
import com.galnetor.statussaver.fragments.FullScreenVideoFragment;
import com.galnetor.statussaver.tables.StatusMedia;
import com.galnetor.statussaver.views.ImageAndVideoViewerActivity;

import java.util.ArrayList;

public class FullScreenImageAndVideoAdapter extends FragmentStatePagerAdapter {

    ArrayList<StatusMedia> mVideos = new ArrayList<>();
    LayoutInflater inflater;
    onItemSwipeListern listern;
    AppCompatActivity activity;
    boolean isImage;
    ImageAndVideoViewerActivity imageAndVideoViewerActivity;

    public interface onItemSwipeListern {
        void onItemSwipe(int position);
    }

    public FullScreenImageAndVideoAdapter(AppCompatActivity activity, FragmentManager fm, ArrayList<StatusMedia> mVideos, onItemSwipeListern listern, boolean isImage) {
        super(fm);
        this.mVideos = mVideos;
        this.activity = activity;
        this.listern = listern;
        this.isImage = isImage;
        // The cast throws ClassCastException if the activity passed in is of any other type.
        imageAndVideoViewerActivity = (ImageAndVideoViewerActivity) activity;
        inflater = LayoutInflater.from(activity);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (!isImage) {
            // Video pages receive only the item's URL, while image pages receive the whole
            // StatusMedia.
            return FullScreenVideoFragment.newInstance(imageAndVideoViewerActivity, mVideos.get(position).getUrl(), this.listern);
        } else {
            return FullScreenImageFragment.newInstance(imageAndVideoViewerActivity, mVideos.get(position), this.listern);
        }

    }

    /**
     * The superclass removes the page that leaves the window and keeps its state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The field holds the caller's list reference, so changes the caller makes to that list
        // show here once the pager is refreshed.
        return mVideos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }



}
