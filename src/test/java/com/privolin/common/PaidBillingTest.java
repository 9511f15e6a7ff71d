/*
 * Runs the purchase flow against PaidPlay, whose client the test pays through, and checks the
 * three ways the server check after payment can end: success, a refused order and an unreachable
 * server. The Config instruments the billing client's Builder so the PaidPlay shadow takes its
 * place. Each test starts the purchase, waits for the purchase screen, changes the setup if
 * needed, then pays.
 */
package com.privolin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.privolin.GameTestCase;
import com.privolin.common.entity.RoleInfo;
import com.privolin.common.sdk.BaseCommonApi;
import com.privolin.common.sdk.billing.GoogleBillingActivity;
import com.privolin.common.sdk.billing.PurchaseParams;
import com.privolin.common.utils.PurchaseParamsListSave;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The purchase flow with a paid purchase that the test hands over (PaidPlay). */
@Config(instrumentedPackages = "com.android.billingclient.api.BillingClient$Builder", shadows = PaidPlay.class)
public class PaidBillingTest extends GameTestCase {

    /**
     * Waits on launched because the billing activity reaches launchBillingFlow only after the
     * connection answer, which PaidPlay posts to the main looper, and the product details.
     */
    private Outcome<String> startPurchase() {
        guestLogin();
        Outcome<String> outcome = new Outcome<>();
        BaseCommonApi.getInstance().billing(activity, "gem_60", new RoleInfo(), outcome);
        Robolectric.buildActivity(GoogleBillingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        waitFor(() -> PaidPlay.client.launched);
        return outcome;
    }

    @Test
    public void paidPurchaseIsConsumedCheckedAndReachesOnSuccess() throws Exception {
        Outcome<String> outcome = startPurchase();
        PaidPlay.client.pay();
        outcome.await();

        assertEquals("success", outcome.state);
        assertTrue(outcome.result, outcome.result.contains("\"pay_status\":1"));
        assertTrue(outcome.result, outcome.result.contains("\"charge_status\":1"));
    }

    @Test
    public void checkOfAnUnknownOrderReachesOnFailure() throws Exception {
        Outcome<String> outcome = startPurchase();
        // Changed after the order is made but before payment, so the check sends an order number
        // the server never issued.
        DataStore.getInstance().setTrade_seq("T-unknown");
        PaidPlay.client.pay();
        outcome.await();

        assertEquals("failure", outcome.state);
        // The server's answer to a refused check is passed on as the failure message.
        assertTrue(outcome.message, outcome.message.contains("\"pay_status\":0"));
    }

    @Test
    public void failingChecksAreSavedAfterTheRetriesThenResentAtTheNextStart() throws Exception {
        Outcome<String> outcome = startPurchase();
        // With the server stopped, every retry of the check fails and the purchase is saved for
        // later.
        server.stop();
        PaidPlay.client.pay();
        outcome.await();

        assertEquals("failure", outcome.state);
        List<PurchaseParams> saved = PurchaseParamsListSave.getInstance().getDataList(activity);
        assertEquals(1, saved.size());
        assertEquals("gem_60", saved.get(0).getIn_app_purchase().getProductId());

        server.start();
        // onCreate resends the saved checks, and the list empties once the restarted server
        // accepts them.
        BaseCommonApi.getInstance().onCreate(activity);
        waitFor(() -> PurchaseParamsListSave.getInstance().getDataList(activity).isEmpty());
    }
}
