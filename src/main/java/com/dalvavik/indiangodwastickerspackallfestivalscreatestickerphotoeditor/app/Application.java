/*
 * Sets up app-wide services once at process start. onCreate initializes Hawk storage, Firebase
 * Analytics, a shared OkHttpClient with 10-second connect and write and 30-second read timeouts,
 * the Mobile Ads SDK, and an AppOpenManager bound to this application. A static instance lets
 * other code reach the application and its client.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor.app;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor.openclosead.AppOpenManager;
import com.orhanobut.hawk.Hawk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Application extends MultiDexApplication {

    private static AppOpenManager appOpenManager;
    private OkHttpClient okHttpClient;
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Stays null until onCreate runs, so getInstance must not be called before that.
     */
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Replaces the shared client for every later getOkHttpClient caller.
     */
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();

        firebaseAnalytics=FirebaseAnalytics.getInstance(this);



        instance = this;
        okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

        // initialize AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The initialization status is ignored and nothing waits for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Initialize App Open Ad Manager
        appOpenManager = new AppOpenManager(this);
    }


}
