// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a load succeeds
// and a show reports shown, the reward and dismissed, each answered later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** A test's own call may set this: while it is set, every ad load fails. */
    public static boolean failLoads;
    /** The full-screen ad last shown, for a test to read. */
    public static Object lastShownAd;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                // The status here is empty, without the per-adapter states that the SDK reports.
                listener.onInitializationComplete(new InitializationStatus() {});
            }
        });
    }

    /**
     * Ignored here; the SDK applies the configuration to later ad requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** Answers as the SDK does: after the caller returns, on the main looper. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Answers a load: the ad, or no fill while loads fail. */
    public static <AdT> void answerLoad(final AdLoadCallback<AdT> callback, final AdT ad) {
        final boolean fails = failLoads;
        post(new Runnable() {
            @Override
            public void run() {
                if (fails) {
                    callback.onAdFailedToLoad(LoadAdError.noFill());
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }
}
