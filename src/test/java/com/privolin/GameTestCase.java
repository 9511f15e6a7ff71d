package com.privolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.privolin.common.R;
import com.privolin.common.entity.LoginBean;
import com.privolin.common.listener.TTCallback;
import com.privolin.common.sdk.BaseCommonApi;
import com.privolin.common.sdk.share.ShareUtils;
import com.privolin.common.widget.LoginDialog;
import com.privolin.game.MainActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test runs the game activity as the app starts it, against a fresh server stand-in on the
 * port the manifest's IS_TEST names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
    public static final List<Runnable> FACEBOOK_TASKS = new ArrayList<>();

    protected GameServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startGame() throws Exception {
        server = new GameServer(18089, "local-client", "local-secret");
        server.start();
        controller = Robolectric.buildActivity(MainActivity.class);
        // Facebook's background calls would go to its servers
        FacebookSdk.setExecutor(FACEBOOK_TASKS::add);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        UnityPlayer.SENT_MESSAGES.clear();
        // each test is a new run of the app: no share dialog of an earlier test's activity
        Field shareUtils = ShareUtils.class.getDeclaredField("instance");
        shareUtils.setAccessible(true);
        shareUtils.set(null, null);
        activity = controller.setup().get();
    }

    @After
    public void stopGame() {
        try {
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /** Logs in as a guest through the login dialog, as the game's first start does. */
    protected LoginBean guestLogin() {
        Outcome<LoginBean> outcome = new Outcome<>();
        BaseCommonApi.getInstance().login(activity, outcome);
        click(showing(LoginDialog.class), R.id.tv_guest);
        outcome.await();
        settle();
        assertEquals("success", outcome.state);
        return outcome.result;
    }

    /** Runs the main looper until the condition holds, while the requests go to the server. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets LoadView's closing delay and the other posted work run. */
    public static void settle() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return (T) dialogs.get(i);
            }
        }
        return null;
    }

    public static void click(Dialog dialog, int viewId) {
        assertNotNull(dialog);
        dialog.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void assertToast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Keeps what a TTCallback was told. */
    public static class Outcome<T> implements TTCallback<T> {
        public String state;
        public T result;
        public int code;
        public String message;

        @Override
        public void onCancel() {
            state = "cancel";
        }

        @Override
        public void onSuccess(T result) {
            state = "success";
            this.result = result;
        }

        @Override
        public void onFailure(int code, String message) {
            state = "failure";
            this.code = code;
            this.message = message;
        }

        public void await() {
            waitFor(() -> state != null);
        }
    }
}
