/*
 * Checks billing on a test device where Google Play billing is absent. Without a login nothing
 * starts. With a guest login, the order is created on the server first; the purchase screen then
 * gives up and reports failure to Unity.
 */
package com.privolin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.privolin.GameTestCase;
import com.privolin.common.entity.RoleInfo;
import com.privolin.common.sdk.BaseCommonApi;
import com.privolin.common.sdk.billing.GoogleBillingActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Billing on this host, where Google Play is absent: the unpaid answer. */
public class BillingTest extends GameTestCase {

    @Test
    public void billingWithoutLoginOpensNothing() {
        Outcome<String> outcome = new Outcome<>();
        // The login check stops billing before any activity starts or any callback fires, so the
        // Outcome stays untouched.
        BaseCommonApi.getInstance().billing(activity, "gem_60", new RoleInfo(), outcome);

        assertToast(activity.getString(R.string.please_login_first));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(outcome.state);
    }

    @Test
    public void billingWithoutPlayCreatesTheOrderThenTellsUnityItFailed() {
        guestLogin();
        activity.billing("gem_60", "{\"server_id\":\"s1\",\"role_id\":\"r1\",\"role_name\":\"Ann\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleBillingActivity.class.getName(), started.getComponent().getClassName());

        // Building the activity runs its setup, which creates the order; the wait ends when the
        // failure message reaches Unity.
        GoogleBillingActivity billing = Robolectric.buildActivity(GoogleBillingActivity.class, started).setup().get();
        waitFor(() -> !UnityPlayer.SENT_MESSAGES.isEmpty());
        settle();

        assertTrue(DataStore.getInstance().getTrade_seq().startsWith("T"));
        // The last message sent to Unity is this failure report for the purchase, and the billing
        // activity then finishes itself.
        assertEquals("GameManager.OnQOtherCallback: {\"event\":11,\"code\":-1,\"message\":\"unknown error\"}",
                UnityPlayer.SENT_MESSAGES.get(UnityPlayer.SENT_MESSAGES.size() - 1));
        assertTrue(billing.isFinishing());
    }
}
