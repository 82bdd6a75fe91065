/*
 * Bridges the game's script side to two ad services. onCreate stores the activity, one AdLovinMax
 * and one AdAdfly in static fields. Each static entry point forwards its call to one of them, and
 * shows and view changes go through runOnUiThread. emitEvent carries results back as a
 * cc.game.emit script run on the GL thread. The static methods need onCreate to have run first,
 * because each one reads a field that onCreate sets.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.ad.AdAdfly;
import org.cocos2dx.javascript.ad.AdLovinMax;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

// The script side calls the static methods (the engine's bridge reaches no others).
public class AppActivity extends Cocos2dxActivity {

    private static AppActivity app;
    private static AdLovinMax adLovinMax;
    private static AdAdfly adAdfly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        adLovinMax = new AdLovinMax();
        adLovinMax.init(this);
        adAdfly = new AdAdfly();
        adAdfly.init(this);
    }

    public static FrameLayout getGameFrameLayout() {
        return app.mFrameLayout;
    }

    public void emitEvent(String event, String data) {
        // The event and data go between single quotes as given, so emitEvent("done", "") runs
        // cc.game.emit('done', '').
        runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(
                "cc.game.emit('" + event + "', '" + data + "')"));
    }

    public static void showVideo() {
        app.runOnUiThread(adLovinMax::showVideo);
    }

    public static void showInter() {
        app.runOnUiThread(adLovinMax::showInter);
    }

    public static boolean canShowInter() {
        // Reads the ready state on the calling thread instead of posting to the UI thread.
        return adLovinMax.canShowInter();
    }

    public static void showNativeAd() {
        app.runOnUiThread(adLovinMax::showNativeAd);
    }

    public static void setNativeAdViewVisible(boolean visible) {
        app.runOnUiThread(() -> adLovinMax.setNativeAdViewVisible(visible));
    }

    public static void destroyNativeAd() {
        app.runOnUiThread(adLovinMax::destroyNativeAd);
    }

    public static void showAdDebug() {
        app.runOnUiThread(adLovinMax::showAdDebug);
    }

    public static void showAdflyVideo() {
        app.runOnUiThread(adAdfly::showVideo);
    }

    public static void showInterativeAd(int position) {
        app.runOnUiThread(() -> adAdfly.showInterativeAd(position));
    }

    public static void hideInteractiveAd() {
        app.runOnUiThread(adAdfly::hideInteractiveAd);
    }
}
