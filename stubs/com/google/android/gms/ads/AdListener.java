// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a load succeeds
// and a show reports shown, the reward and dismissed, each answered later on the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
