/*
 * Loads an app-open ad as soon as it is built and shows it when the count of started activities
 * rises from zero, using lifecycle callbacks to track the current activity. The ad is used once:
 * after it is dismissed it is cleared and a new one is loaded. Every step first checks the
 * isSubscribed flag in the MyPref preferences, so subscribers never load or see one.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor.openclosead;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground, that is when its first activity
 * starts; subscribers get none.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application myApplication;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    /**
     * Counts activities started and not yet stopped. Example: A starts (0 to 1, ad), B starts (1
     * to 2), A stops, B stops (back to 0), and the next start shows an ad again.
     */
    private int startedActivities;
    private boolean isShowingAd;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private boolean isSubscribed() {
        // Read on every call, so a new subscription takes effect without restarting.
        return myApplication.getSharedPreferences("MyPref", 0).getBoolean("isSubscribed", false);
    }

    public void fetchAd() {
        if (appOpenAd != null || isSubscribed()) {
            return;
        }
        AppOpenAd.load(myApplication, myApplication.getString(R.string.ad_app_open), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    public void showAdIfAvailable() {
        if (isShowingAd || isSubscribed()) {
            return;
        }
        // With nothing loaded yet, this foreground passes without an ad; the load only serves a
        // later one.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad before fetchAd matters, since fetchAd returns at once while an
                // ad is held.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
