// Stand-in for the Play Billing Library: its store cannot be had here. Setup answers OK, no subscription
// is owned, and a purchase flow ends unpaid unless a test has called BillingClient.purchaseNextFlow().
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
