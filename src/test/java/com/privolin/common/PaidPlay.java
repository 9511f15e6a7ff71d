/*
 * Replaces the billing client the app builds with one that answers at once and takes payment only
 * when a test calls pay. The shadow keeps the app's purchase listener from setListener and hands
 * it to the Client made in build. That Client is stored in a static field for the test to reach. A
 * purchase runs in this order: startConnection answers on the main looper, querySkuDetailsAsync
 * records the product and returns its details, launchBillingFlow sets launched, and pay sends a
 * purchase for that product to the listener. Consume and purchase queries answer OK; the other
 * calls throw.
 */
package com.privolin.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test-only: a Play that takes payment, put in place of the billing client the app builds. Only
 * a test hands the billing flow a paid purchase, by calling pay().
 */
@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class PaidPlay {
    /**
     * Holds the client from the latest build; each build replaces it, so a test sees the one its
     * own purchase made.
     */
    public static Client client;

    @RealObject
    private BillingClient.Builder realBuilder;
    /**
     * Kept from setListener until build, which has to come after it for the Client to get the
     * app's listener.
     */
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        // Returns the real builder so the app's chained builder calls carry on with it.
        return realBuilder;
    }

    @Implementation
    protected BillingClient build() {
        client = new Client(listener);
        return client;
    }

    public static class Client extends BillingClient {
        /**
         * A single OK result shared by every answer the client gives.
         */
        private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        private final PurchasesUpdatedListener listener;
        /**
         * The product from the last details query; pay builds its purchase from it, so the query
         * has to happen before pay.
         */
        private String sku;
        public boolean launched;

        Client(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        /** The user pays for the product whose purchase screen was launched. */
        public void pay() throws JSONException {
            // The purchase token and signature are made from the product id, so for gem_60 the
            // token is token-gem_60. A purchaseState of 0 is the library's purchased state, and
            // acknowledged false marks the purchase as not yet handled.
            String json = "{\"orderId\":\"GPA.0001\",\"packageName\":\"com.nordeno.gp.tw\",\"productId\":\"" + sku
                    + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku
                    + "\",\"acknowledged\":false}";
            // Runs on the thread that calls pay, so the app's listener and everything it does
            // directly runs there too.
            listener.onPurchasesUpdated(OK, Collections.singletonList(new Purchase(json, "signature-" + sku)));
        }

        @Override
        public void startConnection(final BillingClientStateListener stateListener) {
            // Play answers once its service is bound, after the caller has its client
            new Handler(Looper.getMainLooper()).post(() -> stateListener.onBillingSetupFinished(OK));
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
            // Only the first requested product is kept and answered, and the answer comes back
            // synchronously, unlike startConnection.
            sku = params.getSkusList().get(0);
            try {
                SkuDetails details = new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"$4.99\","
                        + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\",\"title\":\"60 gems\"}");
                responseListener.onSkuDetailsResponse(OK, Collections.singletonList(details));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // No purchase screen is shown; PaidBillingTest's startPurchase waits on this flag.
            launched = true;
            return OK;
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
            // Consumption succeeds every time and returns the token it was given.
            responseListener.onConsumeResponse(OK, params.getPurchaseToken());
        }

        @Override
        public void queryPurchasesAsync(String type, PurchasesResponseListener responseListener) {
            // Reports no earlier purchases, so the only one handled is the one pay sends.
            responseListener.onQueryPurchasesResponse(OK, Collections.<Purchase>emptyList());
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        @Override
        public void endConnection() {
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            // This and the methods below throw instead of giving an answer.
            throw new UnsupportedOperationException();
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String type) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener responseListener) {
            throw new UnsupportedOperationException();
        }
    }
}
