/*
 * Wraps the AppLovin MAX SDK for interstitial, rewarded and native ads. init initializes the SDK,
 * creates the interstitial and rewarded ads with their listeners, and starts loading both. The
 * listeners report results through AppActivity.emitEvent with NativeEvent names and reload after
 * each show. They retry failed loads with a capped exponential backoff, keeping a separate attempt
 * counter for each format. Native ads load lazily into a bottom-anchored container on the game
 * frame layout, where they can be hidden or destroyed. init must run before showVideo, showInter
 * or canShowInter, because these use the ads it creates.
 */
package org.cocos2dx.javascript.ad;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.NativeEvent;

public class AdLovinMax implements AdInterface {

    private AppActivity appActivity;

    private String TAG = "mmmm_max";

    /**
     * Uses appActivity, so it works only after init has stored it.
     */
    public void showAdDebug() {
        AppLovinSdk.getInstance(appActivity).showMediationDebugger();
    }

    @Override
    public void init(AppActivity appActivity) {
        this.appActivity = appActivity;

        // setting mediation provider
        AppLovinSdk.getInstance( appActivity ).setMediationProvider( "max" );
        // The completion callback is empty, so the ads below are created right after this call
        // without waiting for initialization to finish.
        AppLovinSdk.initializeSdk( this.appActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        } );

        interstitialAd = new MaxInterstitialAd("a20d2cc2de28596e", appActivity);
        interstitialAd.setListener(new MaxAdListener() {
            // A successful load resets the backoff, so the next failure starts again at a 2 second
            // wait.
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.i(TAG, "onAdLoaded: inter");
                // Reset retry attempt
                interstitialRetryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // Retry with exponential backoff, capped at 64 seconds
                interstitialRetryAttempt++;
                // The delay is 2^min(6, attempt) seconds: attempt 1 waits 2 s, attempt 3 waits 8
                // s, and attempt 6 and later wait 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialRetryAttempt)));

                // The no-argument Handler posts to the Looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                appActivity.emitEvent(NativeEvent.AD_Inters_Success, "");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Sends the same event as onAdDisplayed, then loads the next interstitial so that
                // showInter can find one ready.
                appActivity.emitEvent(NativeEvent.AD_Inters_Success, "");
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Reloads before reporting, so a failed display still leaves a load in progress.
                interstitialAd.loadAd();
                appActivity.emitEvent(NativeEvent.AD_Inters_Error, "failed");
            }
        });
        interstitialAd.loadAd();

        rewardedAd = MaxRewardedAd.getInstance("0e0ae283f845ba42", appActivity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {

            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                // Only this callback emits AD_Reward_Success; the started and completed callbacks
                // do nothing.
                appActivity.emitEvent(NativeEvent.AD_Reward_Success, "");
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                rewardedRetryAttempt = 0;
                Log.i(TAG, "onAdLoaded: video");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                rewardedRetryAttempt++;
                // Uses the same backoff as interstitials but with its own counter, so attempt 2
                // waits 4 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardedRetryAttempt)));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Each close emits AD_Reward_Error with the text Not completed. and starts the
                // next load.
                appActivity.emitEvent(NativeEvent.AD_Reward_Error, "Not completed.");
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                appActivity.emitEvent(NativeEvent.AD_Reward_Error, maxError.getMessage());
                rewardedAd.loadAd();
            }
        });

        rewardedAd.loadAd();
    }

    /**
     * Counts consecutive interstitial load failures and is reset on each successful load.
     */
    private int interstitialRetryAttempt = 0;

    @Override
    public void loadVideo() {

    }

    private MaxRewardedAd rewardedAd;
    private int rewardedRetryAttempt = 0;

    @Override
    public void showVideo() {
        // When nothing is loaded, the caller gets AD_Reward_Unload at once and a new load starts,
        // so a later call may succeed.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            appActivity.emitEvent(NativeEvent.AD_Reward_Unload, "");
            rewardedAd.loadAd();
        }
    }

    @Override
    public void loadInter() {

    }

    private MaxInterstitialAd interstitialAd;
    @Override
    public void showInter() {
        Log.i(TAG, "showInter: ");
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            // Like showVideo, when no ad is ready it emits AD_Inters_Unload and reloads.
            appActivity.emitEvent(NativeEvent.AD_Inters_Unload, "");
            interstitialAd.loadAd();
        }
    }

    @Override
    public boolean canShowInter() {
        // Only queries readiness; unlike showInter, it never starts a load.
        return interstitialAd.isReady();
    }


    private MaxNativeAdLoader nativeAdLoader = null;
    /**
     * The native ad currently shown, kept so it can be released when it is replaced or destroyed.
     */
    private MaxAd loadedNativeAd = null;
    private FrameLayout nativeAdContainer = null;

    private int nativeRetryAttempt = 0;

    /**
     * Creates the container and loader on first use, then requests a native ad whose view replaces
     * whatever the container showed. Each call issues its own load.
     */
    public void showNativeAd() {
        Log.i(TAG, "showNativeAd: ");
        if (nativeAdContainer == null) {
            nativeAdContainer = new FrameLayout(appActivity);
            // Full width, content height and Gravity.BOTTOM pin the ad to the bottom edge, drawn
            // over the game view.
            AppActivity.getGameFrameLayout().addView(nativeAdContainer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (nativeAdLoader == null) {
            // The app's own native ad unit goes here.
            nativeAdLoader = new MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", appActivity);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd) {
                    Log.i(TAG, "onNativeAdLoaded: ");
                    nativeRetryAttempt = 0;
                    // The ad shown before is released through the loader.
                    if (loadedNativeAd != null) {
                        nativeAdLoader.destroy(loadedNativeAd);
                    }
                    loadedNativeAd = maxAd;
                    // Clearing the container first keeps exactly one ad view in it.
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(nativeAdView);
                }

                @Override
                public void onNativeAdLoadFailed(String s, MaxError maxError) {
                    nativeRetryAttempt++;
                    // Native retries keep their own counter, so interstitial or rewarded failures
                    // do not lengthen this delay.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, nativeRetryAttempt)));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nativeAdLoader.loadAd();
                        }
                    }, delayMillis);
                }
            });
        }
        nativeAdLoader.loadAd();
    }

    public void setNativeAdViewVisible(boolean visible) {
        if (nativeAdContainer != null) {
            // INVISIBLE hides the ad but keeps its space in the layout, unlike GONE.
            nativeAdContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void destroyNativeAd() {
        Log.i(TAG, "destroyNativeAd: ");
        // loadedNativeAd is set only inside the loader's callback, so a non-null ad here implies a
        // non-null loader.
        if (loadedNativeAd != null) {
            nativeAdLoader.destroy(loadedNativeAd);
            loadedNativeAd = null;
        }
        // The ad is released through the loader before the loader itself is destroyed. Neither the
        // loader nor the container reference is cleared, so a later showNativeAd reuses them.
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        if (nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
        }
    }
}
