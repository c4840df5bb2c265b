/*
 * Shows one status image full screen as a page of the image-and-video viewer. newInstance packs
 * the media item into the arguments and keeps the viewer activity and swipe listener on the
 * instance. onCreate unpacks the item, and onCreateView binds the views through ButterKnife and
 * then loads the item's URL into the main image with Glide.
 */
package com.galnetor.statussaver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnetor.statussaver.R;
import com.galnetor.statussaver.adapters.FullScreenImageAndVideoAdapter;
import com.galnetor.statussaver.tables.StatusMedia;
import com.galnetor.statussaver.views.ImageAndVideoViewerActivity;

public class FullScreenImageFragment extends Fragment {

    @BindView(R.id.imgBackViewer) ImageView imgBackViewer;
    @BindView(R.id.imgDelete)  ImageView imgDelete;
    @BindView(R.id.imgShare)     ImageView imgShare;
    @BindView(R.id.saveImage)   FloatingActionButton saveImage;
    @BindView(R.id.imageViewMain) ImageView imageViewMain;
    /**
     * Set only by newInstance, not stored in the arguments.
     */
    private ImageAndVideoViewerActivity imageAndVideoViewerActivity;
    FullScreenImageAndVideoAdapter.onItemSwipeListern listern;
    private String caption="";
    private StatusMedia statusMedia;
    View view;


    /**
     * statusMedia goes into the arguments, which a recreated fragment keeps. onCreate reads it
     * back before onCreateView, where setImage reads its URL.
     */
    public static FullScreenImageFragment newInstance(ImageAndVideoViewerActivity imageAndVideoViewerActivity,
                                                      StatusMedia statusMedia, FullScreenImageAndVideoAdapter.onItemSwipeListern listern)
    {
        FullScreenImageFragment fragment = new FullScreenImageFragment();
        fragment.imageAndVideoViewerActivity = imageAndVideoViewerActivity;
        Bundle arguments = new Bundle();
        arguments.putSerializable("statusMedia", statusMedia);
        fragment.setArguments(arguments);
        fragment.listern=listern;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments from newInstance; on a fragment built another way getArguments gives
        // null and this line throws a NullPointerException.
        statusMedia = (StatusMedia) getArguments().getSerializable("statusMedia");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_full_screen_image, container,
                false);
        // Fills the @BindView fields through FullScreenImageFragment_ViewBinding, and must run
        // before setImage, which uses imageViewMain.
        ButterKnife.bind(this, view);

        setImage();

        return view;

    }

    private void setImage()
    {
        // Glide decodes the image off the main thread and sets it on imageViewMain when it is
        // ready; getContext is non-null here because this runs during onCreateView.
        Glide.with(getContext()).load(statusMedia.getUrl()).into(imageViewMain);
    }

}
