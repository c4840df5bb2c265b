// Stand-in for the Google Mobile Ads SDK's interstitial: there is no ad server here, so loadAd
// never loads an ad and show has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The listener is dropped here, unlike the SDK, which keeps and calls it.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
