/*
 * Checks the Application subclass that Robolectric creates from the manifest. It must be the
 * object that getInstance returns, Hawk storage must be built, and its OkHttpClient must use 10 s
 * connect and write timeouts and a 30 s read timeout. The second test expects an app-open ad from
 * the MobileAds stub once an activity is set up and stopped, and none once "isSubscribed" is true
 * in the "MyPref" preferences.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor.StickerPackListActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void theManifestsApplicationReadiesStorageAndTheHttpClient() {
        assertSame(RuntimeEnvironment.getApplication(), Application.getInstance());
        assertTrue(Hawk.isBuilt());
        OkHttpClient client = Application.getInstance().getOkHttpClient();
        assertEquals(10_000, client.connectTimeoutMillis());
        assertEquals(10_000, client.writeTimeoutMillis());
        assertEquals(30_000, client.readTimeoutMillis());
    }

    @Test
    public void anAppOpenAdShowsWhenTheAppComesToTheForegroundButNotToASubscriber() {
        // Delivers whatever the Ads stub has posted on the main looper since start-up, so those
        // answers are in before any activity runs.
        shadowOf(Looper.getMainLooper()).idle();
        // lastShownAd is static, so it is cleared before each check.
        MobileAds.lastShownAd = null;
        Robolectric.buildActivity(StickerPackListActivity.class).setup().stop();
        assertTrue(MobileAds.lastShownAd instanceof AppOpenAd);

        MobileAds.lastShownAd = null;
        // commit() writes synchronously, so the flag is stored before the next activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putBoolean("isSubscribed", true).commit();
        Robolectric.buildActivity(StickerPackListActivity.class).setup();
        assertNull(MobileAds.lastShownAd);
    }
}
