package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: an ad service can't be had here.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
