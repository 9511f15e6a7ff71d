/*
 * Plays the host's side of one game session under Robolectric, with the local game server running.
 * It opens the splash screen, follows the intent the splash starts into the main activity, and
 * logs in as a guest through the login dialog. It then sends an analytics event, an attribution
 * event and a local notification. Finally it prints what reached Unity, analytics, attribution and
 * the notification manager. Each step waits on the visible result of the one before, and the
 * server is stopped in the finally block whatever happens.
 */
package com.privolin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kochava.base.Tracker;
import com.privolin.common.R;
import com.privolin.common.widget.LoginDialog;
import com.privolin.game.MainActivity;
import com.privolin.game.SplashActivity;
import com.privolin.game.ThinkingAnalyticsWrap;
import com.privolin.game.notification.Builder;
import com.privolin.game.utils.SDKCallback;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: stands in for Unity, the host that runs the app, under Robolectric with the
 * server stand-in running. It does the host's part only; everything it drives is the app's code.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        // The client secret given here has to match the one the app sends; the refused-guest test
        // in AccountsTest changes the app's secret and the server rejects it.
        GameServer server = new GameServer(18089, "local-client", "local-secret");
        server.start();
        // Facebook SDK background work is added to GameTestCase.FACEBOOK_TASKS instead of being
        // run on the SDK's own executor.
        com.facebook.FacebookSdk.setExecutor(GameTestCase.FACEBOOK_TASKS::add);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Two seconds of main-looper time lets any delayed splash work run, so the next
            // activity has been started before it is read.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Intent game = shadowOf(splash).getNextStartedActivity();
            System.out.println("launcher opened " + game.getComponent().getClassName());
            // The main activity is built from the very intent the splash started, so it receives
            // whatever extras the splash put in.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, game).setup().get();
            // the device's launcher knows the app's icon, which the notification shows
            shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(),
                    activity.getResources().getDrawable(R.drawable.ic_launcher, null));

            // The Unity receiver is named before login so the login result has somewhere to go;
            // the wait below ends once any message has been sent to Unity.
            SDKCallback.SetObjectName("GameManager", "OnQSdkCallback");
            activity.login();
            LoginDialog login = GameTestCase.showing(LoginDialog.class);
            login.findViewById(R.id.tv_guest).performClick();
            GameTestCase.waitFor(() -> !UnityPlayer.SENT_MESSAGES.isEmpty());

            // Analytics, the tutorial event and the notification are fired only after login has
            // finished.
            ThinkingAnalyticsWrap.track("level_up", "{\"level\":2}");
            activity.commitEvent("tutorial_complete");
            // The notification id 1 given in the JSON is the id read back from the notification
            // manager below.
            new Builder(activity, new JSONObject("{\"id\":1,\"title\":\"Energy full\",\"text\":\"Come back and play\"}")).build().show();
            // Runs the work the calls above posted to the main looper before their results are
            // printed.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Unity received:");
            for (String message : UnityPlayer.SENT_MESSAGES) {
                System.out.println("  " + message);
            }
            System.out.println("analytics: " + ThinkingAnalyticsWrap.instance.calls);
            System.out.println("attribution events: " + Tracker.SENT_EVENTS);
            android.app.Notification posted = shadowOf((android.app.NotificationManager)
                    activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(1);
            System.out.println("notification: " + posted.extras.getString(android.app.Notification.EXTRA_TITLE)
                    + " / " + posted.extras.getString(android.app.Notification.EXTRA_TEXT));
        } finally {
            server.stop();
        }
    }
}
