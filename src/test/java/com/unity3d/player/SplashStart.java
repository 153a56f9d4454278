package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the phone's part. Launches the manifest's launcher activity, posts the optional
 * setting referrer on EventBus, dismisses each dialog as a user would while the main looper's clock
 * moves on, and prints which activity was started. Run with -Dtest=SplashStart.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStart {

    /** Launches the activity that the manifest names as launcher, as the phone's home screen does. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Dismisses the dialog on top, if one shows, then moves the main looper's clock on. */
    static void userWaits(Duration duration) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Activity splash = launch();
        String referrer = System.getProperty("referrer");
        if (referrer != null) {
            EventBus.getDefault().post(referrer);
        }
        Intent started = null;
        for (int second = 0; second < 60 && started == null; second++) {
            userWaits(Duration.ofSeconds(1));
            started = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Started: " + (started == null ? "nothing" : started.getComponent().getClassName()));
        if (started != null) {
            Robolectric.buildActivity(UnityPlayerActivity.class, started).setup();
        }
    }
}
