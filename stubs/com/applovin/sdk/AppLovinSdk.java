// Stand-in for the AppLovin MAX SDK (an ad service): its state, the switch that makes ads fail,
// and a plain mediation debugger dialog.
package com.applovin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {

    public static final String TAG = "AppLovinSdk";

    /** Set only by tests: loads fail (no fill), and so do shows. */
    public static boolean failAds = false;

    private static AppLovinSdk instance;

    private final Context context;
    private String mediationProvider;
    private boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static AppLovinSdk getInstance(Context context) {
        // Replaces the instance when the context changes; the real SDK keeps one shared instance.
        if (instance == null || instance.context != context) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        Log.i(TAG, "setMediationProvider " + mediationProvider);
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            sdk.initialized = true;
            Log.i(TAG, "initialized");
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public void showMediationDebugger() {
        // A plain dialog; the real SDK opens its own debugger screen.
        new AlertDialog.Builder(context)
                .setTitle("Mediation Debugger")
                .setMessage("Mediation provider: " + mediationProvider + "\nInitialized: " + initialized
                        + "\nAds failing: " + failAds)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
