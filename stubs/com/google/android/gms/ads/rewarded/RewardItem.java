// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a load succeeds
// and a show reports shown, the reward and dismissed, each answered later on the main looper.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the SDK's getAmount.
 */
public interface RewardItem {
    String getType();
}
