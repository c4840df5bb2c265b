/*
 * Plays one video at a time from a serialized list of status media. A MediaController's next and
 * previous buttons step through the list, and so does the end of each playback. The position field
 * is the shared cursor: it starts at the intent's "position" extra, the playback handlers keep it
 * within 0..size-1, and the save, share and "set as" methods read the same index. onCreate binds
 * the ad view and imgCheck, looks up the other views, reads the intent and starts playback, then
 * hides the save button and imgCheck.
 */
package com.galnetor.statussaver.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnetor.statussaver.R;
import com.galnetor.statussaver.tables.StatusMedia;
import com.galnetor.statussaver.utils.Constants;
import com.galnetor.statussaver.utils.FileUtils;

import java.util.ArrayList;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack, imgShare, imgDelete;
    VideoView videoView;
    ViewPager viewPagerVideoSlide;
    ArrayList<StatusMedia> mVideos = new ArrayList<>();
    /**
     * The cursor into mVideos. Playback handlers move it, and every action method reads it.
     */
    int position = 0;
    String action;
    FloatingActionButton saveImage;
    @BindView(R.id.imgCheck)
    ImageView imgCheck;
    @BindView(R.id.adView)
    AdView adView;
    AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        // Only adView and imgCheck are bound here. The remaining views are found with findViewById
        // in getInit.
        ButterKnife.bind(this);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        getInit();
        // getInit must run first, because getIntentData sets imgDelete's visibility.
        getIntentData(getIntent());
        // setVideoView reads mVideos and position, so it must follow getIntentData.
        setVideoView();
        // Hiding saveImage after setup means its click case in onClick can't be reached while it
        // stays hidden.
        saveImage.setVisibility(View.GONE);
        imgCheck.setVisibility(View.GONE);
    }


    private void setVideoView() {


        final  MediaController mediaController = new MediaController(VideoViewActivity.this);
        // Anchoring places the controller bar over the video view, and setMediaPlayer lets its
        // buttons drive the video view.
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        // "%20" sequences become spaces before parsing, so ".../My%20Clip.mp4" plays as ".../My
        // Clip.mp4".
        Uri video = Uri.parse(mVideos.get(position).getUrl().replace("%20"," "));
        videoView.setVideoURI(video);
        videoView.setMediaController(mediaController);

       videoView.start();

        // When the last video ends, position stays at size-1 and playback simply stops.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // position stops at the last video, so later save or share calls stay in range.
                if (position < mVideos.size() - 1){
                    position++;
                    videoView.setVideoURI(Uri.parse(mVideos.get(position).getUrl().replace("%20"," ")));
                    videoView.start();
                }
            }
        });

        // Next repeats the completion logic: it advances one video, then reloads and starts it,
        // but only while a later video exists.
        View.OnClickListener  finalNext=   new View.OnClickListener() {
            public void onClick(View v) {
                if (position < mVideos.size() - 1){
                    position++;
                    videoView.setVideoURI(Uri.parse(mVideos.get(position).getUrl().replace("%20"," ")));
                    videoView.start();
                }
            }
        };

        View.OnClickListener  finalPrev=   new View.OnClickListener() {
            public void onClick(View v) {
                // At index 0, position stays 0.
                if (position > 0){
                    position--;
                    videoView.setVideoURI(Uri.parse(mVideos.get(position).getUrl().replace("%20"," ")));
                    videoView.start();
                }
            }
        };

        // The first argument handles the next button and the second the previous button, matching
        // the order of the two listeners above.
        mediaController.setPrevNextListeners(finalNext,finalPrev);

    }

    private void getIntentData(Intent intent) {
        action = intent.getAction();
        mVideos = (ArrayList<StatusMedia>) intent.getSerializableExtra("list");
        position = intent.getIntExtra("position", 0);
        // Only these two actions change the delete button. Any other action leaves the layout's
        // default visibility.
        if (action.equals("actionStatus")) {
            imgDelete.setVisibility(View.GONE);
        } else if (action.equals("actionDownload")) {
            imgDelete.setVisibility(View.VISIBLE);
        }
    }

    private void getInit() {
        imgBack = findViewById(R.id.imgBackViewer);
        videoView = findViewById(R.id.videoView);
        viewPagerVideoSlide = findViewById(R.id.viewPagerVideoSlide);
        saveImage = findViewById(R.id.saveImage);
        imgDelete = findViewById(R.id.imgDelete);
        imgShare = findViewById(R.id.imgShare);

        imgBack.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        imgShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case calls the handler for its view id. imgDelete is registered but has no case, so
        // its clicks do nothing here.
        switch (view.getId()) {
            case R.id.imgBackViewer:
                onBackPressed();
                break;
            case R.id.saveImage:
                saveVideo();
                break;
            case R.id.imgShare:
                ShareVideo();
                break;
        }
    }

    private void saveVideo() {
        // The interstitial is requested before saving, and the save runs regardless of it.
        Constants.showInterstitial(this, this);
        FileUtils.createDirIfNotExists(Constants.VIDEO_SAVE_PATH);
        FileUtils.createHidenDirIfNotExists(Constants.VIDEO_SAVE_PATH);
        try {
            // Two FileUtils calls copy the same url. An exception from either one skips the
            // success toast and shows "Video not saved".
            FileUtils.saveVideo(this, Uri.parse(mVideos.get(position).getUrl()));
            FileUtils.saveHiddenVideo(this, Uri.parse(mVideos.get(position).getUrl()));
            Toast.makeText(this, "Saving Video", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Video not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clamps position into 0..size-1. For example, 9 with 4 videos becomes 3, and -1 becomes 0.
     */
    private void safeChecks() {
        if (position < 0) {
            position = 0;
        } else if (position >= mVideos.size()) {
            position = mVideos.size() - 1;
        }
    }

    private void RepostVideo() {
        //safe checks
        safeChecks();


        Intent repostImage = new Intent(android.content.Intent.ACTION_SEND);
        repostImage.setType("text/plain");
        // Naming one package skips the chooser. A missing package raises
        // ActivityNotFoundException, which the catch below reports with a toast.
        repostImage.setPackage("com.whatsapp");
        repostImage.putExtra(Intent.EXTRA_STREAM, FileUtils.getShareUri(this, mVideos.get(position).getUrl()));
        try {
            startActivity(repostImage);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(VideoViewActivity.this, "Whatsapp Not installed", Toast.LENGTH_LONG).show();
        }
    }

    private void ShareVideo() {
        Intent shareImage = new Intent(Intent.ACTION_SEND);
        shareImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The type is fixed to video/mp4 whatever the file's real format.
        shareImage.setType("video/mp4");
        shareImage.putExtra(Intent.EXTRA_STREAM, FileUtils.getShareUri(this, mVideos.get(position).getUrl()));
        startActivity(Intent.createChooser(shareImage, "Share Via"));
    }

    private void SetAsImage() {
        Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
        // The video's shareable Uri is sent with ACTION_ATTACH_DATA, both as data and as
        // EXTRA_STREAM, under a chooser titled "Set As".
        setAs.setDataAndType(FileUtils.getShareUri(this, mVideos.get(position).getUrl()), "video/mp4");
        setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        setAs.putExtra(Intent.EXTRA_STREAM, setAs.getData());
        startActivity(Intent.createChooser(setAs, "Set As"));
    }
}
