/*
 * Shows a swipeable full-screen pager over a serialized list of status media items and lets the
 * user save, share or delete the item on screen. onCreate binds the annotated views and loads a
 * banner ad, then reads the intent. getInit looks up the pager and attaches click handlers, and
 * setData builds the adapter last. Every action works on the pager's current page, not on the
 * position field, which only picks the first page shown. Deleting removes the item from mImages
 * and rebuilds the adapter through setData, so the list and the pager stay in step.
 */
package com.galnetor.statussaver.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnetor.statussaver.R;
import com.galnetor.statussaver.adapters.FullScreenImageAndVideoAdapter;
import com.galnetor.statussaver.tables.Status;
import com.galnetor.statussaver.tables.StatusMedia;
import com.galnetor.statussaver.utils.Constants;
import com.galnetor.statussaver.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageAndVideoViewerActivity extends AppCompatActivity implements FullScreenImageAndVideoAdapter.onItemSwipeListern {

    private ViewPager viewPager;
    /**
     * Index of the page shown first, read from the "position" extra with a default of 0. Swipes
     * don't update it, so each setData call jumps back to this index.
     */
    int position = 0;
    ArrayList<StatusMedia> mImages = new ArrayList<>();
    /**
     * Intent action: "actionStatus" in any letter case hides the delete button, and any other
     * value shows it.
     */
    String action = "";
    @BindView(R.id.saveImage)
    FloatingActionButton saveImage;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.imgBackViewer)
    ImageView imgBackViewer;
    boolean isImage;
    FullScreenImageAndVideoAdapter adapter;
    @BindView(R.id.adView)
    AdView adView;
    AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_and_video_viewer);
        // Binding has to come first. getIntentData sets the bound delete button's visibility, and
        // getInit attaches listeners to the bound views.
        ButterKnife.bind(this);

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        getIntentData(getIntent());


        // getInit must run before setData because it assigns viewPager, which setData
        // dereferences.
        getInit();

        setData();
    }

    private void getIntentData(Intent intent) {
        action = intent.getAction();
        // The list arrives as a Serializable extra, so the caller must put a serializable
        // ArrayList of StatusMedia under the key "list".
        mImages = (ArrayList<StatusMedia>) intent.getSerializableExtra("list");
        position = intent.getIntExtra("position", 0);
        isImage = intent.getBooleanExtra("IsImage", true);
        if (action.equalsIgnoreCase("actionStatus")) {
            imgDelete.setVisibility(View.GONE);
        } else {
            imgDelete.setVisibility(View.VISIBLE);
        }
    }

    private void setData() {
        // The activity registers itself as the swipe listener, but onItemSwipe has an empty body,
        // so the adapter's swipe callbacks change nothing here.
        adapter = new FullScreenImageAndVideoAdapter(this, getSupportFragmentManager(), mImages,
                this, isImage);

        // images  list
        viewPager.setAdapter(adapter);
        // ViewPager treats limits below 1 as its default of 1, so one neighbour page on each side
        // is still kept alive.
        viewPager.setOffscreenPageLimit(0);

        // displaying selected image first
        viewPager.setCurrentItem(position);
        viewPager.setEnabled(true);
        // All three callbacks are empty. The current page is read from viewPager.getCurrentItem()
        // when an action runs rather than being tracked here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }

    private void getInit() {
        viewPager = findViewById(R.id.pager);
        viewPager.setEnabled(true);

        imgBackViewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteIMage();
            }
        });


        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops get(getCurrentItem()) from throwing on an empty list, for example after
                // the last item was deleted.
                if (mImages.isEmpty()) {
                    return;
                }
                // The interstitial call comes first, and the save below runs whether or not an ad
                // is shown.
                Constants.showInterstitial(ImageAndVideoViewerActivity.this, ImageAndVideoViewerActivity.this);


                // The stored url is used both as a Uri for the save calls and as a file path for
                // the Status record.
                String imageFileFullName = mImages.get(viewPager.getCurrentItem()).getUrl();
                FileUtils.createDirIfNotExists(Constants.IMAGE_SAVE_PATH);
                // Both directory helpers run on the same base path, so the two save calls below
                // each have a target directory.
                FileUtils.createHidenDirIfNotExists(Constants.IMAGE_SAVE_PATH);
                try {
                    FileUtils.saveImage(ImageAndVideoViewerActivity.this, Uri.parse(imageFileFullName));
                    FileUtils.saveHiddenImage(ImageAndVideoViewerActivity.this, Uri.parse(imageFileFullName));
                    // This toast appears only if both save calls return without throwing. Any
                    // exception from either call shows "Image not saved" instead.
                    Toast.makeText(ImageAndVideoViewerActivity.this, "Saving Image", Toast.LENGTH_SHORT).show();
                    File file = new File(imageFileFullName);
                    Status status = new Status();
                    status.setUrl(file.getAbsolutePath());
                    status.setName(file.getName());
                    status.setSaved(true);
                    status.setType("TYPE_IMAGE");

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ImageAndVideoViewerActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public void onItemSwipe(int position) {


    }

    private void shareImage() {
        if (mImages.isEmpty()) {
            return;
        }
        Intent shareImage = new Intent(Intent.ACTION_SEND);
        shareImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareImage.setType(isImage ? "image/*" : "video/mp4");
        // getShareUri turns the stored url into a Uri for the receiving app, and the
        // read-permission flag lets the chosen target open it.
        shareImage.putExtra(Intent.EXTRA_STREAM, FileUtils.getShareUri(this, mImages.get(viewPager.getCurrentItem())
                .getUrl()));
        startActivity(Intent.createChooser(shareImage, "Share Via"));
    }

    private void deleteIMage() {
        if (mImages.isEmpty()) {
            return;
        }


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Are sure to want delete ?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The file is deleted only when it exists, is a regular file and is writable.
                // Otherwise nothing on disk changes.
                File deleteFile = new File(mImages.get(viewPager.getCurrentItem()).getUrl());
                if (deleteFile.exists()) {
                    if (deleteFile.isFile() && deleteFile.canWrite()) {
                        deleteFile.delete();
                        Log.d("d_file", "" + deleteFile.getName());
                    }
                }
                // The entry is removed from the list even if the file was not deleted. Example:
                // with 6 items, position 2 and page 4 deleted, the rebuilt pager has 5 pages and
                // opens on page 2.
                mImages.remove(viewPager.getCurrentItem());
                // If the list is empty after this, the pager shows no pages, and share, save and
                // delete do nothing.
                setData();


            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only closes the dialog, leaving both the file and the list untouched.
                dialog.dismiss();
            }
        });
        alert.show();

    }
}
