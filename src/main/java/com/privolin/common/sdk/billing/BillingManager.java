/*
 * Connects to Play Billing once per instance and routes its events to a single
 * BillingUpdatesListener. The setup result decides what follows: OK reports setup and, when no
 * purchase is about to start, replays the in-app purchases Play still holds; any other code
 * reports a failure. New and replayed purchases both pass through onPurchasesUpdated, which keeps
 * each PURCHASED one in DataStore and turns its token into ConsumeParams. The listener decides
 * when to call consumeAsync. querySkuDetailsAsync, initiatePurchaseFlow and consumeAsync expect
 * setup to have finished, and destroy ends the connection.
 */
package com.privolin.common.sdk.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.privolin.common.DataStore;
import com.privolin.common.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one Play BillingClient. The connection starts in the constructor; a purchased item is kept
 * as DataStore's Purchase (its server check sends the JSON and signature) and handed to the
 * listener as ConsumeParams.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    /**
     * Starts as SERVICE_DISCONNECTED, so getBillingClientResponseCode reports "not ready" until
     * onBillingSetupFinished stores the real code. It falls back to that value on a disconnect.
     */
    private int mBillingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;

    /**
     * Listener for the purchase events of one BillingManager.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchaseUpdated(List<ConsumeParams> purchases);

        /**
         * A setup that fails, a purchase that fails or is cancelled.
         */
        void onPurchaseFailed();
    }

    /**
     * @param purchaseNow true when the caller starts a purchase once the setup is done (the
     *                    billing screen); false to look for purchases that were paid but not yet
     *                    consumed and hand them on (the check at start).
     */
    public BillingManager(Activity activity, BillingUpdatesListener updatesListener, final boolean purchaseNow) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        // The billing library requires enablePendingPurchases before build. Pending purchases then
        // still reach onPurchasesUpdated, where the PURCHASED check skips them.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // startConnection is asynchronous, so the constructor returns before setup finishes and
        // every listener call comes later.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                mBillingClientResponseCode = billingResult.getResponseCode();
                L.d(TAG, "setup finished: " + mBillingClientResponseCode);
                if (mBillingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                    if (!purchaseNow) {
                        queryPurchase();
                    }
                } else {
                    mBillingUpdatesListener.onPurchaseFailed();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the state is recorded here; no reconnect is made.
                mBillingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
            }
        });
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, listener);
    }

    public void initiatePurchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    /**
     * The response code is passed on unchecked, so the listener must itself test for OK.
     */
    public void consumeAsync(ConsumeParams consumeParams) {
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                mBillingUpdatesListener.onConsumeFinished(purchaseToken, billingResult.getResponseCode());
            }
        });
    }

    /**
     * Hands on the in-app purchases Play still holds, as if they had just been bought.
     */
    public void queryPurchase() {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // An empty list is dropped, so the start check reports nothing when nothing is
                // owned. The result code is not checked here, but onPurchasesUpdated checks it.
                if (!purchases.isEmpty()) {
                    onPurchasesUpdated(billingResult, purchases);
                }
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void destroy() {
        mBillingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled purchase and an OK result with a null list both end here as a failure.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            L.d(TAG, "purchase failed: " + billingResult.getResponseCode());
            mBillingUpdatesListener.onPurchaseFailed();
            return;
        }
        List<ConsumeParams> consumeParams = new ArrayList<>();
        for (Purchase purchase : purchases) {
            // Only completed purchases are kept and consumed. With two purchased items, both
            // tokens reach the listener, but only the last purchase stays in DataStore.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                DataStore.getInstance().setPurchase(purchase);
                consumeParams.add(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build());
            }
        }
        // Called even with an empty list, for example when every purchase is still pending.
        mBillingUpdatesListener.onPurchaseUpdated(consumeParams);
    }
}
