/*
 * Wraps the Adfly SDK for rewarded video and a floating interactive ad. init stores the activity,
 * registers the rewarded listener and starts the first load, then inflates the interactive layout
 * into the game frame layout. Rewarded outcomes go back through AppActivity.emitEvent with the
 * Adfly names from NativeEvent. The listener reloads after each close or show error. The
 * interstitial methods are empty, and canShowInter always returns false.
 */
package org.cocos2dx.javascript.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.adfly.sdk.core.AdError;
import com.adfly.sdk.core.AdflyAd;
import com.adfly.sdk.interactive.InteractiveAdView;
import com.adfly.sdk.rewardedvideo.RewardedVideoAd;
import com.adfly.sdk.rewardedvideo.RewardedVideoListener;
import com.colorfulgame.clash2048.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.NativeEvent;

public class AdAdfly implements AdInterface {

    private InteractiveAdView interactive = null;

    private AppActivity appActivity;

    private String TAG = "mmmm_adfly";

    @Override
    public void init(AppActivity appActivity) {
        // Assigned first because the listener callbacks and showVideo call emitEvent on it.
        this.appActivity = appActivity;

        // setting the ad listener
        setListener();

        // add interactive ad view
        FrameLayout gameFrameLayout = AppActivity.getGameFrameLayout();
        View interactiveAdLayout = appActivity.getLayoutInflater().inflate(R.layout.interactive_ad_view, null);
        // Added last, so the ad view draws above the game frame layout's earlier children.
        gameFrameLayout.addView(interactiveAdLayout);
        interactive = interactiveAdLayout.findViewById(R.id.interactive);
    }

    // 创建一个RewardedVideoAd类的实例，并传入一个Ad Unit ID
    private RewardedVideoAd rewardedVideoAd;

    public void setListener() {
        rewardedVideoAd = RewardedVideoAd.getInstance("2471");
        rewardedVideoAd.setRewardedVideoListener(new RewardedVideoListener() {

            @Override
            public void onRewardedAdLoadSuccess(AdflyAd adflyAd) {
                Log.i(TAG, "onRewardedAdLoadSuccess");
            }

            @Override
            public void onRewardedAdLoadFailure(AdflyAd adflyAd, AdError adError) {
                Log.i(TAG, "onRewardedAdLoadFailure: " + adError);
                // Retries on the main looper after a fixed 30 000 ms with no backoff, and each
                // further failure schedules one more retry.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardedVideoAd.loadAd();
                    }
                }, 30 * 1000);
            }

            @Override
            public void onRewardedAdShowed(AdflyAd adflyAd) {
                Log.i(TAG, "onRewardedAdShowed");
            }

            @Override
            public void onRewardedAdShowError(AdflyAd adflyAd, AdError adError) {
                Log.i(TAG, "onRewardedAdShowError: " + adError);
                // Reports the SDK error text, then reloads so that a later showVideo can succeed.
                appActivity.emitEvent(NativeEvent.AdflyRewardADError, adError.getErrorMessage());
                rewardedVideoAd.loadAd();
            }

            @Override
            public void onRewardedAdCompleted(AdflyAd adflyAd) {
                Log.i(TAG, "onRewardedAdCompleted");
                appActivity.emitEvent(NativeEvent.AdflyRewardADCompleted, "");
            }

            @Override
            public void onRewardedAdClosed(AdflyAd adflyAd) {
                Log.i(TAG, "onRewardedAdClosed");
                // Completion and close are sent as separate events with empty payloads, and only
                // the close starts the next load.
                appActivity.emitEvent(NativeEvent.AdflyRewardADClosed, "");
                rewardedVideoAd.loadAd();
            }

            @Override
            public void onRewardedAdClick(AdflyAd adflyAd) {
                Log.i(TAG, "onRewardedAdClick");
            }
        });

        rewardedVideoAd.loadAd();
    }

    @Override
    public void loadVideo() {

    }

    @Override
    public void showVideo() {
        // When nothing is ready, the caller is told at once through the not-loaded event, and a
        // load starts for the next try.
        if (rewardedVideoAd.isReady()) {
            Log.i(TAG, "adfly showVideo");
            rewardedVideoAd.show();
        } else {
            Log.i(TAG, "adfly notload");
            appActivity.emitEvent(NativeEvent.AdflyRewardADNotLoaded, "");
            rewardedVideoAd.loadAd();
        }
    }

    @Override
    public void loadInter() {

    }

    @Override
    public void showInter() {

    }

    @Override
    public boolean canShowInter() {
        return false;
    }

    /**
     * Shows the interactive ad for the given position (1-4); the position picks
     * the ad unit and the screen location as fractions of the display size.
     */
    public void showInterativeAd(int position) {
        Log.i(TAG, ">>>>>>>>>>> showInterativeAd " + position);
        String adId = "";
        // These defaults cover positions outside 1-4: the ad unit is empty and the position is (1,
        // 1), which puts the view's top-left corner at the bottom-right screen corner. Position 3
        // keeps the default x of 0.15.
        float posX = 0.15f;
        float posY = 1f;
        if (position == 1) {
            adId = "2472";
            posX = 0.78f;
            posY = 0.12f;
        } else if (position == 2) {
            adId = "2473";
            posX = 0.8f;
            posY = 0.75f;
        } else if (position == 3) {
            adId = "2474";
            posY = 0.15f;
        } else if (position == 4) {
            adId = "2475";
            posX = 0.78f;
            posY = 0.65f;
        } else {
            posX = 1f;
        }

        // Uses interactive without a null check, so init must have run first.
        interactive.setVisibility(View.VISIBLE);
        interactive.showAd(150, 150, false,
                adId
        );

        DisplayMetrics metrics = appActivity.getResources().getDisplayMetrics();
        // The fractions become pixels after showAd. For example, position 1 on a 1080x1920 display
        // gives x = 0.78 * 1080 = 842.4 and y = 0.12 * 1920 = 230.4.
        interactive.setX(posX * metrics.widthPixels);
        interactive.setY(posY * metrics.heightPixels);
    }

    public void hideInteractiveAd() {
        Log.i(TAG, ">>>>>>>>>>> hideInteractiveAd");
        if (interactive != null) {
            // GONE removes the view from layout until the next showInterativeAd makes it visible
            // again.
            interactive.setVisibility(View.GONE);
        }
    }
}
