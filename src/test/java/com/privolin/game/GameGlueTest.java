/*
 * Checks the glue between the game activity, Unity and the SDK: the splash launch, login answers
 * sent to Unity through SDKCallback, the session ending on destroy, analytics and attribution
 * calls, local notifications, and the LoadView, InputView and TopBarView widgets. Messages to
 * Unity are read from UnityPlayer.SENT_MESSAGES, which GameTestCase clears before each test, so
 * its last entry is the newest answer. Analytics and attribution are checked through the lists of
 * calls their classes record.
 */
package com.privolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.EditText;

import com.kochava.base.Tracker;
import com.privolin.GameTestCase;
import com.privolin.common.DataStore;
import com.privolin.common.R;
import com.privolin.common.utils.AppUtils;
import com.privolin.common.widget.InputView;
import com.privolin.common.widget.LoadView;
import com.privolin.common.widget.LoginDialog;
import com.privolin.common.widget.QuickLoginDialog;
import com.privolin.common.widget.TopBarView;
import com.privolin.game.notification.Builder;
import com.privolin.game.notification.ClearReceiver;
import com.privolin.game.notification.ClickActivity;
import com.privolin.game.utils.SDKCallback;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The start, the game activity's calls from Unity and their answers, analytics, notifications. */
public class GameGlueTest extends GameTestCase {

    /**
     * Returns null until a message has been sent, so waitFor can poll for the first answer.
     */
    private static String lastSent() {
        List<String> sent = UnityPlayer.SENT_MESSAGES;
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void launcherOpensTheGameActivityAfterTheSplash() {
        // Right after setup nothing has been started, since the splash waits before opening the
        // game.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper two seconds carries it past the splash delay; by then it has
        // started MainActivity and is finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy(); // back before the delay
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginThroughTheGameActivityReachesUnity() {
        // With no saved account the login shows LoginDialog, and its guest button starts the
        // request to the server.
        activity.login();
        click(showing(LoginDialog.class), R.id.tv_guest);
        waitFor(() -> lastSent() != null);
        // Messages take the form object.method: JSON; event 1 with code 0 is a successful login
        // carrying the account.
        assertTrue(lastSent(), lastSent().startsWith("GameManager.OnQSdkCallback: {\"event\":1,\"code\":0,"));
        assertTrue(lastSent(), lastSent().contains("GUEST:"));
        settle();

        // A second login, now that the guest account is saved, shows QuickLoginDialog instead;
        // backing out of it sends event 1 with code 1 and no data.
        activity.login();
        showing(QuickLoginDialog.class).onBackPressed();
        assertEquals("GameManager.OnQSdkCallback: {\"event\":1,\"code\":1}", lastSent());
    }

    @Test
    public void withoutAnObjectNameNothingIsSentToUnity() {
        // With the target object cleared, unityCallback4QSDK sends nothing at all.
        SDKCallback.SetObjectName(null, null);
        try {
            SDKCallback.unityCallback4QSDK(1, 0, "ok");
            assertTrue(UnityPlayer.SENT_MESSAGES.isEmpty());
        } finally {
            // SDKCallback's target is static, so it is restored in finally to keep later tests
            // sending to GameManager.
            SDKCallback.SetObjectName("GameManager", "OnQSdkCallback");
        }
    }

    @Test
    public void destroyingTheGameActivityEndsTheSession() {
        // A second game activity shares the same DataStore session, so destroying it alone ends
        // the login made through the first.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        guestLogin();
        assertTrue(DataStore.getInstance().isLogin());

        second.pause().stop().destroy();
        assertFalse(DataStore.getInstance().isLogin());
        assertNull(DataStore.getInstance().getLoginBean());
    }

    @Test
    public void analyticsTrackTakesJsonPropertiesAndDropsMalformedJson() {
        // The wrapper records each call it passes on as "track", the event name and the properties
        // JSON.
        List<String> calls = ThinkingAnalyticsWrap.instance.calls;
        ThinkingAnalyticsWrap.track("level_up", "{\"level\":3}");
        assertEquals("track level_up {\"level\":3}", calls.get(calls.size() - 1));

        int before = calls.size();
        // Properties that are not valid JSON are dropped, so no call is recorded and the count is
        // unchanged.
        ThinkingAnalyticsWrap.track("level_up", "{level");
        assertEquals(before, calls.size());
    }

    @Test
    public void attributionEventReachesTheTracker() {
        // commitEvent hands the event name to the attribution tracker unchanged.
        activity.commitEvent("tutorial_done");
        assertEquals("tutorial_done", Tracker.SENT_EVENTS.get(Tracker.SENT_EVENTS.size() - 1));
    }

    @Test
    public void notificationFromJsonIsPostedAndItsTapAndSwipeReachTheirReceivers() throws Exception {
        // An adaptive app icon is set so the notification's large icon is checked against that
        // kind of drawable.
        Drawable launcherIcon = activity.getResources().getDrawable(R.drawable.ic_launcher, null);
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(),
                new AdaptiveIconDrawable(launcherIcon, launcherIcon)); // as the device's launcher has it
        // The JSON id 7 becomes the notification's id, which is how the manager finds it below.
        new Builder(activity, new JSONObject("{\"id\":7,\"title\":\"Energy full\",\"text\":\"Come back\"}")).build().show();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("Energy full", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Come back", posted.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertNotNull(posted.getLargeIcon());

        // The tap's pending intent opens ClickActivity with the options JSON under
        // NOTIFICATION_OPTIONS; ClickActivity brings SplashActivity to the front and finishes.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ClickActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getStringExtra("NOTIFICATION_OPTIONS").contains("Energy full"));
        ClickActivity click = Robolectric.buildActivity(ClickActivity.class, tap).setup().get();
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launched.getComponent().getClassName());
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(click.isFinishing());

        // The swipe's pending intent targets ClearReceiver, and a non-empty query shows the
        // receiver is declared in the manifest.
        Intent swipe = shadowOf(posted.deleteIntent).getSavedIntent();
        assertEquals(ClearReceiver.class.getName(), swipe.getComponent().getClassName());
        assertFalse(activity.getPackageManager().queryBroadcastReceivers(swipe, 0).isEmpty());
    }

    @Test
    public void loadViewShowsUntilStoppedThenCallsItsListener() {
        LoadView.showLoading(activity);
        AppCompatDialog loading = showing(AppCompatDialog.class);
        assertTrue(loading.isShowing());
        boolean[] dismissed = {false};

        // stopLoading leaves the dialog up until its delay passes, and settle's one second then
        // closes it and runs the listener.
        LoadView.stopLoading(3, () -> dismissed[0] = true);
        assertTrue(loading.isShowing());
        settle();
        assertFalse(loading.isShowing());
        assertTrue(dismissed[0]);

        int[] calls = {0};
        LoadView.showLoading(activity);
        LoadView.stopLoading(2);
        // A new loader shown while the last is still in its closing delay must not make the
        // listener run twice; it runs exactly once.
        LoadView.showLoading(activity); // the next request, while the last loader still shows its result
        LoadView.stopLoading(2, () -> calls[0]++);
        settle();
        assertEquals(1, calls[0]);
    }

    @Test
    public void inputViewAndTopBarInflateWithTheirAttributes() {
        // The attribute set gives the hint a string resource and turns the line under the input
        // on.
        InputView input = new InputView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textHint, "@string/password").addAttribute(R.attr.isShowLine, "true").build());
        assertEquals(activity.getString(R.string.password), ((EditText) input.findViewById(R.id.edInput)).getHint().toString());
        assertEquals(View.VISIBLE, input.findViewById(R.id.viewLine).getVisibility());
        activity.setContentView(input);
        settle(); // measured inside a FrameLayout, whose own params it keeps
        // Once laid out, the input keeps its own 60dp height rather than filling the content
        // frame.
        assertEquals(AppUtils.dip2px(activity, 60), input.getHeight());

        TopBarView bar = new TopBarView(activity, null);
        // The top bar's back button finishes the activity it sits in.
        bar.findViewById(R.id.imBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
