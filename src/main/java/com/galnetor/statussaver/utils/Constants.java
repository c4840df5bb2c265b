package com.galnetor.statussaver.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Constants {

    /**
     * Read once when the class loads, so a later change of the storage directory is not seen here.
     */
    public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    // Appended to EXTERNAL_STORAGE_PATH as it is, so it starts with the separator.
    public static final String WHATSAPP_STATUS_PATH = "/WhatsApp/Media/.Statuses/";
    // Folders under FileUtils.getRootPath() and FileUtils.getHiddenRootPath().
    public static final String IMAGE_SAVE_PATH = "StatusSaver/Images";
    /**
     * Joined to a root with File, so no leading separator is needed.
     */
    public static final String VIDEO_SAVE_PATH = "StatusSaver/Videos";

    /**
     * Asks for an interstitial ad and shows it once it is loaded.
     */
    public static void showInterstitial(Context context, Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        // The ad shows only from onAdLoaded. If the load fails, nothing is shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
