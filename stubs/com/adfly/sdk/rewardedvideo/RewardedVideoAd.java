// Stand-in for the Adfly SDK: a rewarded video. A load answers on the main looper; a shown ad
// plays to the end and is then no longer ready.
package com.adfly.sdk.rewardedvideo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;

public class RewardedVideoAd implements AdflyAd {

    public static final String TAG = "AdflySdk";

    /** Set only by tests: loads fail (no fill), and so do shows. */
    public static boolean failAds = false;

    private final String unitId;
    private RewardedVideoListener listener;
    private boolean ready;

    private RewardedVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public static RewardedVideoAd getInstance(String unitId) {
        return new RewardedVideoAd(unitId);
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !failAds;
            if (ready) {
                listener.onRewardedAdLoadSuccess(this);
            } else {
                listener.onRewardedAdLoadFailure(this, new AdError("No fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        boolean wasReady = ready;
        ready = false;
        if (!wasReady || failAds) {
            listener.onRewardedAdShowError(this, new AdError("Show failed"));
            return;
        }
        listener.onRewardedAdShowed(this);
        listener.onRewardedAdCompleted(this);
        listener.onRewardedAdClosed(this);
    }
}
