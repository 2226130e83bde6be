// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a load succeeds
// and a show reports shown, the reward and dismissed, each answered later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** No real ad is fetched here, so the unit and size change nothing. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean fails = MobileAds.failLoads;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (fails) {
                    adListener.onAdFailedToLoad(LoadAdError.noFill());
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * These do nothing here, where the SDK pauses, resumes and frees the ad.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
