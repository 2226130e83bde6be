// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a load succeeds
// and a show reports shown, the reward and dismissed, each answered later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** A test's own call may set this: the next load of any ad fails. */
    public static boolean failNextLoad;
    /** The full-screen ad last shown, for a test to read. */
    public static Object lastShownAd;
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {});
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Answers as the SDK does: after the caller returns, on the main looper. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** True when this load is to fail; the flag is spent by it. */
    public static boolean loadFails() {
        boolean fails = failNextLoad;
        failNextLoad = false;
        return fails;
    }
}
