// Stand-in for the Play Billing Library: its store cannot be had here. Setup answers OK, no subscription
// is owned, and a purchase flow ends unpaid unless a test has called BillingClient.purchaseNextFlow().
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
