// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a load succeeds
// and a show reports shown, the reward and dismissed, each answered later on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** A test's own call may set this: the next shown ad is closed before its reward. */
    public static boolean unrewardedNextShow;
    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Every argument but the callback is ignored.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        MobileAds.answerLoad(callback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        MobileAds.lastShownAd = this;
        final boolean rewarded = !unrewardedNextShow;
        // Reset at once, so the flag skips the reward for one show only.
        unrewardedNextShow = false;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
                if (rewarded) {
                    listener.onUserEarnedReward(new RewardItem() {
                        @Override
                        public String getType() {
                            // Always this fixed type, whatever the ad unit configures.
                            return "reward";
                        }
                    });
                }
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
