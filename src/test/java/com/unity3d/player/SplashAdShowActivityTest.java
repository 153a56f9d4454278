/*
 * Tests SplashAdShowActivity under Robolectric by playing the phone through SplashStart: each test
 * sets per-placement fill properties, launches the launcher activity, dismisses the consent dialog
 * and moves the main looper's clock. Which ads showed, and in what order, is read back from
 * ShadowLog's "Show:" lines. Game start is checked through the next started intent, which must
 * name UnityPlayerActivity once and then stay empty.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashAdShowActivityTest {

    /**
     * ATBaseAd.load reads anythink.fill.<placementId> as comma-separated eCPMs, so "1,3" caches
     * two ads for this placement.
     */
    private static final String WATERFALL_FILL = "anythink.fill.YOUR_PLACEMENT_ID";
    private static final String BIDDING_FILL = "anythink.fill.YOUR_BIDDING_PLACEMENT_ID";
    /**
     * Group 2 uses \w* because an ad shown without an entered scenario prints "scenario=" empty,
     * so shown() yields entries like "YOUR_PLACEMENT_ID " with a trailing space.
     */
    private static final Pattern SHOWN = Pattern.compile("Show:\\nATAdInfo\\{placement=(\\w+), ecpm=[\\d.]+, scenario=(\\w*)");

    @After
    public void clearFills() {
        // System properties live for the whole JVM, so a fill left set would make a later test's
        // load fill.
        System.clearProperty(WATERFALL_FILL);
        System.clearProperty(BIDDING_FILL);
    }

    /** Launches with the given fills (null: none), dismisses the consent dialog and lets the loads answer. */
    private static SplashAdShowActivity start(String waterfallFill, String biddingFill) throws Exception {
        // Leaving a property unset makes load fail with "no fill for <placementId>", the same as
        // an empty value.
        if (waterfallFill != null) {
            System.setProperty(WATERFALL_FILL, waterfallFill);
        }
        if (biddingFill != null) {
            System.setProperty(BIDDING_FILL, biddingFill);
        }
        // setup() runs the activity through onCreate, which shows the consent dialog; nothing
        // loads before it is dismissed.
        SplashAdShowActivity activity = (SplashAdShowActivity) SplashStart.launch();
        // Dismisses the consent dialog and idles for zero time, running what is already due, such
        // as the load results that ATBaseAd.load posts to the main looper.
        SplashStart.userWaits(Duration.ZERO);
        return activity;
    }

    private static void idle(long millis) {
        // Robolectric's main looper is paused, so delayed tasks such as the splash ad's 5000 ms
        // countdown run only when its clock is moved on here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The ads shown so far, in order, each as "placement scenario". */
    private static List<String> shown() {
        List<String> shown = new ArrayList<>();
        // The log gathers across starts within one test, which is why oneUnitFails calls
        // ShadowLog.clear before its second start.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            Matcher matcher = SHOWN.matcher(item.msg);
            if (matcher.find()) {
                shown.add(matcher.group(1) + " " + matcher.group(2));
            }
        }
        return shown;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    /** The game was started, and a further jump starts nothing more. */
    private static void assertGameStartedOnce(SplashAdShowActivity activity) {
        // getNextStartedActivity consumes the intent, so the null check after a further
        // jumpToMainActivity sees only what that jump started.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.jumpToMainActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void launch_asksConsentFirst_thenLoadsBothUnits() throws Exception {
        SplashAdShowActivity activity = (SplashAdShowActivity) SplashStart.launch();
        assertTrue(EventBus.getDefault().isRegistered(activity));
        assertTrue(activity.findViewById(R.id.splash_ad_container) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Even a minute of looper time with the dialog still showing must leave both ad fields
        // null.
        idle(60_000);
        assertNull(activity.splashInterstitialAd);
        assertNull(activity.splashBiddingAd);

        SplashStart.userWaits(Duration.ZERO);
        assertTrue(logged("no fill for YOUR_PLACEMENT_ID"));
        assertTrue(logged("no fill for YOUR_BIDDING_PLACEMENT_ID"));
    }

    @Test
    public void splashScreen_portrait_sizesContainerAndAd_advancesBar_flips() throws Exception {
        SplashAdShowActivity activity = start(null, "1");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams container = activity.container.getLayoutParams();
        assertEquals(metrics.widthPixels, container.width);
        // With heightPixels 800 the container is 680 high; the cast truncates any fraction.
        assertEquals((int) (metrics.heightPixels * 0.85), container.height);
        ViewGroup.LayoutParams ad = activity.container.getChildAt(0).getLayoutParams();
        assertEquals(container.width, ad.width);
        assertEquals(container.height, ad.height);
        assertTrue(((ViewFlipper) activity.findViewById(R.id.flipper)).isFlipping());

        // The bar is driven by a thread that sleeps in real time.
        for (int i = 0; i < 50 && activity.progressBar.getProgress() < 10; i++) {
            // Polls for up to 5 s of real time; idle(0) runs the progress updates the thread posts
            // to the main looper.
            Thread.sleep(100);
            idle(0);
        }
        assertTrue(activity.progressBar.getProgress() >= 10);
        // The bar must move in steps of 5.
        assertEquals(0, activity.progressBar.getProgress() % 5);
    }

    @Test
    @Config(qualifiers = "land")
    public void splashScreen_landscape_containerIs90PercentWideAndFullHeight() throws Exception {
        SplashAdShowActivity activity = start(null, null);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // In landscape the split turns: with widthPixels 1000 the container is 900 wide and full
        // height.
        assertEquals((int) (metrics.widthPixels * 0.9), activity.container.getLayoutParams().width);
        assertEquals(metrics.heightPixels, activity.container.getLayoutParams().height);
    }

    @Test
    public void bothFill_bestWaterfallEcpmHigher_interstitialThenBiddingAfter500ms_thenGame() throws Exception {
        // The waterfall's first eCPM is lower than the bidding one, its best is higher.
        SplashAdShowActivity activity = start("1,3", "2");
        // With "1,3" against "2" the interstitial shows first, since its best eCPM 3 beats 2.
        assertEquals(List.of("YOUR_PLACEMENT_ID "), shown());
        // userWaits dismisses the interstitial's dialog, and the splash ad follows only 500 ms
        // later.
        SplashStart.userWaits(Duration.ZERO);
        assertEquals(1, shown().size());
        idle(500);
        assertEquals(List.of("YOUR_PLACEMENT_ID ", "YOUR_BIDDING_PLACEMENT_ID YOUR_BIDDING_SCENARIO_ID"), shown());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The splash countdown of 5000 ms dismisses it, and only then does the game start.
        idle(5000);
        assertGameStartedOnce(activity);
    }

    @Test
    public void bothFill_equalEcpm_biddingThenInterstitial_thenGame() throws Exception {
        // On equal eCPMs of 2 the bidding splash ad shows first.
        SplashAdShowActivity activity = start("2", "2");
        assertEquals(List.of("YOUR_BIDDING_PLACEMENT_ID "), shown());
        // A tap skips the splash ad; the interstitial follows after 500 ms with its entered
        // scenario.
        activity.container.getChildAt(0).performClick();
        idle(500);
        assertEquals(List.of("YOUR_BIDDING_PLACEMENT_ID ", "YOUR_PLACEMENT_ID YOUR_SCENARIO_ID"), shown());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Closing the interstitial dialog starts the game.
        SplashStart.userWaits(Duration.ZERO);
        assertGameStartedOnce(activity);
    }

    @Test
    public void oneUnitFails_theOtherPlays_thenGame_andSourceStatusIsLogged() throws Exception {
        SplashAdShowActivity activity = start(null, "1");
        assertEquals(List.of("YOUR_BIDDING_PLACEMENT_ID "), shown());
        assertTrue(logged("onAdSourceAttempt: ATAdInfo{placement=YOUR_BIDDING_PLACEMENT_ID"));
        assertTrue(logged("onAdSourceLoadFilled: ATAdInfo{placement=YOUR_BIDDING_PLACEMENT_ID"));
        idle(5000);
        assertGameStartedOnce(activity);

        clearFills();
        ShadowLog.clear();
        activity = start("1", null);
        assertEquals(List.of("YOUR_PLACEMENT_ID "), shown());
        assertTrue(logged("onAdSourceLoaderror: no fill for YOUR_BIDDING_PLACEMENT_ID"));
        SplashStart.userWaits(Duration.ZERO);
        assertGameStartedOnce(activity);
    }

    @Test
    public void bothFail_gameOpensAtOnceAndOnlyOnce_noAd() throws Exception {
        // With both loads failing the game starts during start itself, with no ad and no further
        // start after a minute.
        SplashAdShowActivity activity = start(null, null);
        assertGameStartedOnce(activity);
        idle(60_000);
        assertTrue(shown().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void googleReferrer_limitsToOneAd_textThatIsNotJsonChangesNothing() throws Exception {
        SplashAdShowActivity activity = start("1", "2");
        // A JSON referrer with utm_source google-play allows only one ad, so skipping it starts
        // the game at once.
        EventBus.getDefault().post("{\"utm_source\":\"google-play\"}");
        activity.container.getChildAt(0).performClick();
        assertGameStartedOnce(activity);
        idle(1000);
        assertEquals(1, shown().size());

        ShadowLog.clear();
        activity = start("1", "2");
        // Text that is not JSON leaves both ads to play.
        EventBus.getDefault().post("not json");
        activity.container.getChildAt(0).performClick();
        idle(500);
        assertEquals(2, shown().size());
    }
}
