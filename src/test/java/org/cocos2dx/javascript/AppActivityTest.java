/*
 * Robolectric tests that drive AppActivity only through its static entry points and check what
 * reached the stub SDKs and the script bridge. The stubs log each load under their own tag, and
 * the bridge logs each script under "evalString", so the helpers read ShadowLog to count loads and
 * list emitted events. Stub loads answer on the main looper, so tests call idleFor to run posted
 * answers and timed retries.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adfly.sdk.rewardedvideo.RewardedVideoAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.colorfulgame.clash2048.R;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as the app does; setup runs the main looper, so the first loads are done. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class AppActivityTest {

    private static final String INTER = "a20d2cc2de28596e";
    private static final String VIDEO = "0e0ae283f845ba42";
    private static final String[] ALL = {INTER, VIDEO, "YOUR_NATIVE_AD_UNIT_ID"};
    private static final String ADFLY = "2471";

    private AppActivity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void resetFailures() {
        // Reset even when a test fails partway, since a switch left on would make every later
        // test's loads and shows fail.
        AppLovinSdk.failAds = false;
        RewardedVideoAd.failAds = false;
    }

    @Test
    public void startInitialisesMaxAndAdflyAndAddsTheInteractiveView() {
        assertTrue(logs(AppLovinSdk.TAG).containsAll(List.of("setMediationProvider max", "initialized",
                "loadAd " + INTER, "loadAd " + VIDEO)));
        assertTrue(AppActivity.canShowInter());
        assertEquals(List.of("loadAd " + ADFLY), logs(RewardedVideoAd.TAG));
        assertSame(AppActivity.getGameFrameLayout(), activity.findViewById(R.id.interactive).getParent());
    }

    @Test
    public void maxVideoRewardsThenReportsCloseAndReloads() {
        // runOnUiThread runs at once on the main thread, which the tests run on, so the stub ad
        // plays through inside this call.
        AppActivity.showVideo();
        idleFor(0);
        // One show yields the reward event and then, on hide, an error event; the 2 loads are the
        // startup load plus the reload after the hide.
        assertEquals(List.of(emit(NativeEvent.AD_Reward_Success, ""),
                emit(NativeEvent.AD_Reward_Error, "Not completed.")), scripts());
        assertEquals(2, loads(AppLovinSdk.TAG, VIDEO));
    }

    @Test
    public void interstitialSucceedsWhenShownAndClosedAndReloads() {
        AppActivity.showInter();
        // False straight after the show because the stub empties its loaded ad; idleFor(0) answers
        // the reload, which makes it true again.
        assertFalse(AppActivity.canShowInter());
        idleFor(0);
        assertEquals(List.of(emit(NativeEvent.AD_Inters_Success, ""),
                emit(NativeEvent.AD_Inters_Success, "")), scripts());
        assertTrue(AppActivity.canShowInter());
    }

    @Test
    public void nativeAdShowsInOneContainerHidesAndIsDestroyed() {
        ViewGroup frame = AppActivity.getGameFrameLayout();
        AppActivity.showNativeAd();
        AppActivity.showNativeAd();
        idleFor(0);
        // Child 0 is the interactive view added at startup, so child 1 is the native container;
        // two shows still leave one container holding one ad view.
        ViewGroup container = (ViewGroup) frame.getChildAt(1);
        assertEquals(2, frame.getChildCount());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof MaxNativeAdView);
        AppActivity.setNativeAdViewVisible(false);
        assertEquals(View.INVISIBLE, container.getVisibility());
        AppActivity.setNativeAdViewVisible(true);
        assertEquals(View.VISIBLE, container.getVisibility());
        AppActivity.destroyNativeAd();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void mediationDebuggerShowsTheSdkState() {
        AppActivity.showAdDebug();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Mediation provider: max\nInitialized: true"));
    }

    @Test
    public void maxNotReadyAndFailedShowsReportAndReload() {
        // These first shows use up the ads loaded at startup, and their reload lines are cleared,
        // so the next pair meet ads that are not ready.
        AppActivity.showVideo();
        AppActivity.showInter();
        ShadowLog.clear();
        AppActivity.showVideo();
        AppActivity.showInter();
        idleFor(0);
        // With the ads ready again, the switch makes these shows fail at display time instead.
        AppLovinSdk.failAds = true;
        AppActivity.showVideo();
        AppActivity.showInter();
        assertEquals(List.of(emit(NativeEvent.AD_Reward_Unload, ""), emit(NativeEvent.AD_Inters_Unload, ""),
                emit(NativeEvent.AD_Reward_Error, "Display failed"), emit(NativeEvent.AD_Inters_Error, "failed")),
                scripts());
        // Two loads per unit after the clear: one after the not-ready show and one after the
        // failed display.
        assertLoads(2, INTER, VIDEO);
    }

    @Test
    public void maxFailedLoadsBackOffUpTo64SecondsAndStartAgainAfterALoad() {
        AppLovinSdk.failAds = true;
        failAllFormats();
        // Each round expects no load one millisecond early and one load for every unit at the
        // mark, so the retry waits 2, 4, 8, 16 and 32 seconds, then stays at 64.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            ShadowLog.clear();
            idleFor(seconds * 1000 - 1);
            assertLoads(0, ALL);
            idleFor(1);
            assertLoads(1, ALL);
        }
        AppLovinSdk.failAds = false;
        idleFor(64_000);
        assertTrue(AppActivity.canShowInter());

        AppLovinSdk.failAds = true;
        failAllFormats();
        ShadowLog.clear();
        // After a successful load the wait starts at 2 seconds again, not 64.
        idleFor(2000);
        assertLoads(1, ALL);
    }

    @Test
    public void adflyVideoCompletesClosesAndReloads() {
        AppActivity.showAdflyVideo();
        idleFor(0);
        assertEquals(List.of(emit(NativeEvent.AdflyRewardADCompleted, ""),
                emit(NativeEvent.AdflyRewardADClosed, "")), scripts());
        assertEquals(2, loads(RewardedVideoAd.TAG, ADFLY));
    }

    @Test
    public void interactiveAdStandsAtItsPositionOrTheRightEdgeAndHides() {
        View interactive = activity.findViewById(R.id.interactive);
        AppActivity.showInterativeAd(2);
        assertEquals(View.VISIBLE, interactive.getVisibility());
        // The @Config screen is 1080x1920 at mdpi, where dp equal pixels; position 2 puts the view
        // at (864, 1440).
        assertEquals(864f, interactive.getX(), 0.01f);
        assertEquals(1440f, interactive.getY(), 0.01f);
        AppActivity.showInterativeAd(5);
        // Position 5 puts the view at (1080, 1920), the screen's right and bottom edges.
        assertEquals(1080f, interactive.getX(), 0.01f);
        assertEquals(1920f, interactive.getY(), 0.01f);
        // subList skips the startup load line; position 5 passes an empty unit id to showAd.
        assertEquals(List.of("showAd 2473 150x150", "showAd  150x150"), logs(RewardedVideoAd.TAG).subList(1, 3));
        AppActivity.hideInteractiveAd();
        assertEquals(View.GONE, interactive.getVisibility());
    }

    @Test
    public void adflyNotReadyAndFailedShowsReportAndReloadAndFailedLoadsRetryAfter30Seconds() {
        AppActivity.showAdflyVideo();
        ShadowLog.clear();
        AppActivity.showAdflyVideo();
        idleFor(0);
        RewardedVideoAd.failAds = true;
        AppActivity.showAdflyVideo();
        assertEquals(List.of(emit(NativeEvent.AdflyRewardADNotLoaded, ""),
                emit(NativeEvent.AdflyRewardADError, "Show failed")), scripts());
        // The load after the failed show is answered on the next idle with a failure, so its retry
        // comes 30 seconds later: none at 29,999 ms, and the third load at 30,000.
        assertEquals(2, loads(RewardedVideoAd.TAG, ADFLY));
        idleFor(30_000 - 1);
        assertEquals(2, loads(RewardedVideoAd.TAG, ADFLY));
        idleFor(1);
        assertEquals(3, loads(RewardedVideoAd.TAG, ADFLY));
    }

    /** Starts a failing load of each format: a failed show reloads, and showNativeAd loads. */
    private static void failAllFormats() {
        AppActivity.showVideo();
        AppActivity.showInter();
        AppActivity.showNativeAd();
        // Running the posted answers makes each load fail, and the retry waits that the caller
        // measures count from that moment.
        idleFor(0);
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs every task due by then; 0 runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> scripts() {
        return logs("evalString");
    }

    private static String emit(String event, String data) {
        return "cc.game.emit('" + event + "', '" + data + "')";
    }

    private static long loads(String tag, String unit) {
        // Counts exact "loadAd <unit>" lines logged since the test began or ShadowLog was last
        // cleared.
        return logs(tag).stream().filter(("loadAd " + unit)::equals).count();
    }

    private static void assertLoads(long expected, String... units) {
        for (String unit : units) {
            assertEquals(unit, expected, loads(AppLovinSdk.TAG, unit));
        }
    }
}
