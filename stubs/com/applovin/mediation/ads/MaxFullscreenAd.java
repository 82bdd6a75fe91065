// Stand-in for the AppLovin MAX SDK: a full-screen ad. A load answers on the main looper; a shown
// ad plays to the end and is then no longer ready.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {

    private final String adUnitId;
    MaxAdListener listener;
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(AppLovinSdk.TAG, "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppLovinSdk.failAds) {
                loadedAd = null;
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
            } else {
                loadedAd = new MaxAd();
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        MaxAd ad = loadedAd;
        loadedAd = null;
        if (ad == null || AppLovinSdk.failAds) {
            listener.onAdDisplayFailed(ad, new MaxError("Display failed"));
        } else {
            play(ad);
        }
    }

    /** What a viewer who watches to the end causes, in order. */
    void play(MaxAd ad) {
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
