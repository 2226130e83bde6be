// Stand-in for the Play Billing Library: its store cannot be had here. Setup answers OK, no subscription
// is owned, and a purchase flow ends unpaid unless a test has called BillingClient.purchaseNextFlow().
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;
    private static final Map<String, Purchase> purchases = new HashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean purchaseNextFlow;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** A test's own call: the next purchase flow ends in a purchase instead of unpaid. */
    public static void purchaseNextFlow() {
        purchaseNextFlow = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Setup never drops here, so onBillingServiceDisconnected is never called, unlike
                // the library after a lost service connection.
                stateListener.onBillingSetupFinished(new BillingResult(OK, ""));
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.getType().equals(skuType)) {
                list.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            // Every requested SKU is answered with bare details, unlike the store, which returns
            // only the products it sells, with their prices.
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(new BillingResult(OK, ""), details);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final boolean paid = purchaseNextFlow;
        purchaseNextFlow = false;
        final SkuDetails skuDetails = params.getSkuDetails();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    listener.onPurchasesUpdated(new BillingResult(USER_CANCELED, "Unpaid"), null);
                    return;
                }
                // Tokens are the SKU plus a running count, such as sub.0, where the store issues
                // opaque tokens.
                Purchase purchase = new Purchase(skuDetails.getSku() + "." + purchases.size(), skuDetails.getType());
                purchases.put(purchase.getPurchaseToken(), purchase);
                owned.add(purchase);
                List<Purchase> list = new ArrayList<>();
                list.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(OK, ""), list);
            }
        });
        return new BillingResult(OK, "");
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Purchase purchase = purchases.get(params.getPurchaseToken());
                if (purchase != null) {
                    purchase.acknowledged = true;
                }
                ackListener.onAcknowledgePurchaseResponse(new BillingResult(purchase != null ? OK : ITEM_NOT_OWNED, ""));
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean removed = owned.remove(purchases.get(params.getPurchaseToken()));
                consumeListener.onConsumeResponse(new BillingResult(removed ? OK : ITEM_NOT_OWNED, ""), params.getPurchaseToken());
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No checks here: the library's build throws when no purchases listener was set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
