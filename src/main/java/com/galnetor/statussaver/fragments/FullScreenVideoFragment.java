/*
 * Plays one video full screen with ExoPlayer as a page of the image-and-video viewer. newInstance
 * stores the path in the arguments, and onCreate reads it back together with the host activity.
 * onCreateView binds the views, builds or reuses the player, attaches it to the PlayerView and
 * prepares a progressive source for the path, so playback starts once the video is ready. The
 * player is paused in onPause and released in onDestroy, and the fragment registers itself as the
 * player's event listener.
 */
package com.galnetor.statussaver.fragments;

import android.net.Uri;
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

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnetor.statussaver.R;
import com.galnetor.statussaver.adapters.FullScreenImageAndVideoAdapter;
import com.galnetor.statussaver.views.ImageAndVideoViewerActivity;

public class FullScreenVideoFragment extends Fragment implements Player.EventListener

{

    @BindView(R.id.imgBackViewer)
    ImageView imgBackViewer;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.saveImage)
    FloatingActionButton saveImage;
    @BindView(R.id.videoView)
    PlayerView mVideoView;

    /**
     * Created lazily by initializePlayer and set back to null by releasePlayer, so null means no
     * player is held.
     */
    private SimpleExoPlayer player;
    private ImageAndVideoViewerActivity imageAndVideoViewerActivity;
    FullScreenImageAndVideoAdapter.onItemSwipeListern listern;
    private String caption = "";
    private String path;
    View view;


    /**
     * The path goes into the arguments, which a recreated fragment keeps. onCreate reads it back
     * with the activity, the player's context, and onCreateView parses it into a Uri.
     */
    public static FullScreenVideoFragment newInstance(ImageAndVideoViewerActivity imageAndVideoViewerActivity,
                                                      String path, FullScreenImageAndVideoAdapter.onItemSwipeListern listern) {
        FullScreenVideoFragment fragment = new FullScreenVideoFragment();
        fragment.imageAndVideoViewerActivity = imageAndVideoViewerActivity;
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        fragment.setArguments(arguments);
        fragment.listern = listern;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("path");
        // Replaces the value newInstance set with the current host, so a recreated fragment still
        // has a context for the player; the cast throws ClassCastException under any other
        // activity.
        imageAndVideoViewerActivity = (ImageAndVideoViewerActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_full_screen_video, container,
                false);
        ButterKnife.bind(this, view);


        // Must come before buildMediaSource, which calls methods on player without a null check.
        initializePlayer();
        // A plain path has no scheme, and the default data source reads a Uri without a scheme as
        // a local file.
        buildMediaSource(Uri.parse(path));
        return view;

    }


    private void initializePlayer() {
        // The null check means a repeated call keeps the existing player instead of building a
        // second one, and hands it to the new view.
        if (player == null) {
            ExoTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            player = new SimpleExoPlayer.Builder(imageAndVideoViewerActivity).setTrackSelector(trackSelector).build();
        }
        mVideoView.setPlayer(player);
    }

    private void buildMediaSource(Uri mUri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter is passed as the transfer listener, and the user agent is built from
        // the app name; the default factory then picks a file or network source by the Uri's
        // scheme.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(imageAndVideoViewerActivity, Util.getUserAgent(imageAndVideoViewerActivity, getString(R.string.app_name)), bandwidthMeter);
        ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        MediaSource mediaSource = mediaSourceFactory.createMediaSource(mUri);
        // prepare starts loading the source, and with playWhenReady set to true, playback begins
        // by itself once enough is buffered.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // Registers this fragment for player events; Player.EventListener gives every callback a
        // default body, so none needs overriding here.
        player.addListener(this);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field keeps pausePlayer and a second release from touching a player that
            // has already been released.
            player = null;
        }
    }

    private void pausePlayer() {
        if (player != null) {
            // pause only stops playback and keeps the prepared media and position, so the same
            // player can continue from there.
            player.pause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here and not in onPause keeps the prepared player across pause and resume for
        // as long as the fragment lives.
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }
}
