// Stand-in for the Play Billing Library: its store cannot be had here. Setup answers OK, no subscription
// is owned, and a purchase flow ends unpaid unless a test has called BillingClient.purchaseNextFlow().
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String purchaseToken;
    private final String type;
    boolean acknowledged;

    Purchase(String purchaseToken, String type) {
        this.purchaseToken = purchaseToken;
        this.type = type;
    }

    /** 1: purchased. */
    public int getPurchaseState() {
        // Always purchased here; the library can also report a pending state for a purchase that
        // awaits payment.
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    String getType() {
        return type;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
