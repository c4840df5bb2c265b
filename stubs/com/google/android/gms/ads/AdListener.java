// Stand-in for the Google Mobile Ads SDK's ad listener: the stand-in never loads an ad, so
// onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
