/*
 * Image viewer that pages through a list of path strings and offers save, share, "set as" and
 * repost actions. onCreate must call getInit first, because getIntentData changes the visibility
 * of views that getInit looks up. setSliderAdapter then shows the list starting at the intent's
 * position. Every registered view sends its clicks to onClick, which dispatches by view id, and
 * each action reads the item on the pager's current page.
 */
package com.galnetor.statussaver.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnetor.statussaver.R;
import com.galnetor.statussaver.adapters.ImageSliderAdapter;
import com.galnetor.statussaver.utils.Constants;
import com.galnetor.statussaver.utils.FileUtils;

import java.util.ArrayList;

public class ImageViewActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack, imgShare, imgDelete;
    LinearLayout llSaveImage, llShareImage, llRepostImage, llSetAsImage, llDeleteImage, bottomOptions;
    ViewPager viewPager;
    /**
     * Holds path or url strings rather than media objects. The intent's "list" extra replaces it
     * outright.
     */
    ArrayList<String> mImages = new ArrayList<>();
    ImageSliderAdapter sliderAdapter;
    int position = 0;
    String action;
    FloatingActionButton saveImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        getInit();
        // The intent is read only after getInit, because it sets visibility on imgDelete and
        // saveImage, which getInit assigns.
        getIntentData(getIntent());
        setSliderAdapter();
    }


    private void setSliderAdapter() {
        sliderAdapter = new ImageSliderAdapter(this, mImages);
        viewPager.setAdapter(sliderAdapter);
        viewPager.setCurrentItem(position);

    }

    private void getIntentData(Intent intent) {
        action = intent.getAction();
        mImages = intent.getStringArrayListExtra("list");
        position = intent.getIntExtra("position", 0);
        // Only these two action strings change visibility. Any other action leaves both views as
        // the layout defines them.
        if (action.equals("actionStatus")) {
            imgDelete.setVisibility(View.GONE);
            saveImage.setVisibility(View.VISIBLE);
        } else if (action.equals("actionDownload")) {
            imgDelete.setVisibility(View.VISIBLE);
            saveImage.setVisibility(View.GONE);
        }
    }

    private void getInit() {
        llSaveImage = findViewById(R.id.llSaveImage);
        llShareImage = findViewById(R.id.llShareImage);
        llRepostImage = findViewById(R.id.llRepostImage);
        llSetAsImage = findViewById(R.id.llSetAs);
        llDeleteImage = findViewById(R.id.llDeleteImage);
        bottomOptions = findViewById(R.id.bottomOptions);
        imgBack = findViewById(R.id.imgBackViewer);
        viewPager = findViewById(R.id.viewPagerImageSlide);
        saveImage = findViewById(R.id.saveImage);
        imgDelete = findViewById(R.id.imgDelete);
        imgShare = findViewById(R.id.imgShare);

        // All nine views use this activity as their listener, so onClick's switch alone decides
        // what a tap does.
        llSaveImage.setOnClickListener(this);
        llShareImage.setOnClickListener(this);
        llRepostImage.setOnClickListener(this);
        llSetAsImage.setOnClickListener(this);
        llDeleteImage.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        imgShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here fall out of the switch and have no effect.
        switch (view.getId()) {
            case R.id.imgBackViewer:
                onBackPressed();
                break;
            case R.id.imgShare:
                ShareImage();
                break;
            case R.id.llRepostImage:
                RepostImage();
                break;
            case R.id.llSetAs:
                SetAsImage();
                break;
            case R.id.saveImage:
                saveImage();
                break;

        }
    }

    private void saveImage() {
        // safeChecks clamps the position field, but the save below indexes by
        // viewPager.getCurrentItem(), so the clamp doesn't change which image is saved.
        safeChecks();
        FileUtils.createDirIfNotExists(Constants.IMAGE_SAVE_PATH);
        FileUtils.createHidenDirIfNotExists(Constants.IMAGE_SAVE_PATH);
        try {
            // The same path is parsed twice, once for each FileUtils save call. An exception from
            // either call lands in the catch below.
            FileUtils.saveImage(this, Uri.parse(mImages.get(viewPager.getCurrentItem())));
            FileUtils.saveHiddenImage(this, Uri.parse(mImages.get(viewPager.getCurrentItem())));
            Toast.makeText(this, "Saving Image", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    private void SetAsImage() {
        Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
        // ACTION_ATTACH_DATA asks the chosen app to attach the image somewhere. The same Uri is
        // passed as both the intent data and EXTRA_STREAM.
        setAs.setDataAndType(FileUtils.getShareUri(this, mImages.get(viewPager.getCurrentItem())), "image/*");
        setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        setAs.putExtra(Intent.EXTRA_STREAM, setAs.getData());
        startActivity(Intent.createChooser(setAs, "Set As"));
    }

    /**
     * Clamps position into 0..size-1. For example, -3 becomes 0, and 7 with 5 images becomes 4.
     */
    private void safeChecks() {
        if (position < 0) {
            position = 0;
        } else if (position >= mImages.size()) {
            position = mImages.size() - 1;
        }
    }

    private void RepostImage() {
        //safe checks

        safeChecks();


        Intent repostImage = new Intent(android.content.Intent.ACTION_SEND);
        repostImage.setType("text/plain");
        // Naming one package skips the chooser. If that package is absent, startActivity throws
        // ActivityNotFoundException, which the catch turns into a toast.
        repostImage.setPackage("com.whatsapp");
        repostImage.putExtra(Intent.EXTRA_STREAM, FileUtils.getShareUri(this, mImages.get(viewPager.getCurrentItem())));
        try {
            startActivity(repostImage);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ImageViewActivity.this, "Whatsapp Not installed", Toast.LENGTH_LONG).show();
        }
    }

    private void ShareImage() {
        Intent shareImage = new Intent(Intent.ACTION_SEND);
        shareImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareImage.setType("image/*");
        shareImage.putExtra(Intent.EXTRA_STREAM, FileUtils.getShareUri(this, mImages.get(viewPager.getCurrentItem())));
        startActivity(Intent.createChooser(shareImage, "Share Via"));
    }
}
