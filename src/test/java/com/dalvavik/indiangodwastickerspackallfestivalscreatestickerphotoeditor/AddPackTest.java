/*
 * Drives SingleStickerPackDetailsActivity in Robolectric through the paths of its add-pack button.
 * Subscribers add at once, the rewarded-ad gate asks for a network and a watched ad first, a pack
 * WhatsApp reports added only toasts, and the banner follows the Admob_Ban_04 preference. The
 * gate's state lives in the static Utils flags, which each test resets. The enable request is read
 * back from the activity's started-for-result queue.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddPackTest {
    /** WhatsApp's whitelist provider, as installed WhatsApp answers it. */
    public static class WhatsAppStandIn extends ContentProvider {
        /**
         * While false, every query answers 0. Set it to make the provider report pack gods as
         * added; tearDown clears it.
         */
        static boolean added;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // Returns one row with column result, as WhitelistCheck reads it: 1 only when added is
            // set and the identifier parameter is gods.
            cursor.addRow(new Object[]{added && "gods".equals(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Utils keeps these in static fields that outlive a test, so each test starts with the
        // gate on and the rewarded-load flag set.
        Utils.isRewardedTime1 = true;
        Utils.isRewardedLoad = true;
        // AsyncTask work runs at once on the calling thread, so its effects are in place when the
        // test asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Both flags are static and would leak into later tests.
        MobileAds.failLoads = false;
        WhatsAppStandIn.added = false;
    }

    /**
     * Takes the next intent started for a result and checks that it asks WhatsApp to enable pack
     * gods, named Gods, with request code 200. Each call consumes one intent.
     */
    static void assertEnableIntent(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", started.intent.getAction());
        assertEquals("gods", started.intent.getStringExtra("sticker_pack_id"));
        assertEquals("Gods", started.intent.getStringExtra("sticker_pack_name"));
        assertEquals(200, started.requestCode);
    }

    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured while the device is online, so setOnline(true) can restore the same network.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();

    private void setOnline(boolean online) {
        // Offline is modelled as having no active network.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int iconOf(SingleStickerPackDetailsActivity activity) {
        // The resource id the button's drawable was made from, which tells the add icon from the
        // added one.
        return shadowOf(activity.addPackButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void subscriberAddsAtOnceAndSeesNoAds() throws Exception {
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("isSubscribed", true).commit();
        SingleStickerPackDetailsActivity activity = StickerScreensTest.stickerScreen(0);
        assertEquals(View.GONE, activity.findViewById(R.id.adaptiveMain).getVisibility());
        assertNull(activity.bannerAdView);
        activity.addPackButton.performClick();
        assertEnableIntent(activity);
    }

    @Test
    public void packThatWhatsAppReportsAddedShowsTheAddedIconAndTheToast() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.whatsapp.provider.sticker_whitelist_check";
        info.packageName = "com.whatsapp";
        info.name = WhatsAppStandIn.class.getName();
        // Registering under WhatsApp's whitelist authority makes resolveContentProvider find a
        // provider, so WhitelistCheck reaches the query instead of returning false early.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(WhatsAppStandIn.class).create(info);

        // With the gate off, a click sends the enable intent directly.
        Utils.isRewardedTime1 = false;
        org.robolectric.android.controller.ActivityController<SingleStickerPackDetailsActivity> controller =
                Robolectric.buildActivity(SingleStickerPackDetailsActivity.class,
                        new Intent(app, SingleStickerPackDetailsActivity.class).putExtra("sticker_pack", StickerScreensTest.gods())).setup();
        SingleStickerPackDetailsActivity activity = controller.get();
        assertEquals(R.drawable.sticker_3rdparty_add1, iconOf(activity));
        activity.addPackButton.performClick();
        // Kept so it can be answered once WhatsApp reports the pack added.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

        WhatsAppStandIn.added = true;
        // Pausing, delivering RESULT_OK and resuming repeats what happens when the user comes back
        // from WhatsApp. After the looper idles, the icon must show added.
        controller.pause();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        controller.resume();
        idle();
        assertEquals(R.drawable.sticker_3rdparty_added1, iconOf(activity));
        activity.addPackButton.performClick();
        assertEquals("Already you have added this pack", ShadowToast.getTextOfLatestToast());
        // A pack already added only toasts; no second enable request is sent.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void gateOfflineShowsTheInternetPopupAndRetryWhenOnlineTheRewardedOne() throws Exception {
        // Offline from creation on, so the banner area stays gone and the gated click shows the
        // internet popup.
        setOnline(false);
        SingleStickerPackDetailsActivity activity = StickerScreensTest.stickerScreen(0);
        assertEquals(View.GONE, activity.findViewById(R.id.adaptiveMain).getVisibility());
        activity.addPackButton.performClick();
        PopupWindow internet = latestPopup();
        assertTrue(internet.isShowing());
        // Retry while still offline only toasts and leaves the popup up.
        internet.getContentView().findViewById(R.id.IR2).performClick();
        assertEquals("Please check your connection ", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        // Once online, retry closes the internet popup and opens the rewarded one, which has
        // playVideo, but starts nothing yet.
        internet.getContentView().findViewById(R.id.IR2).performClick();
        assertFalse(internet.isShowing());
        assertNotNull(latestPopup().getContentView().findViewById(R.id.playVideo));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void gateOnlineAddsThePackOnceTheRewardedAdIsWatched() throws Exception {
        SingleStickerPackDetailsActivity activity = StickerScreensTest.stickerScreen(0);
        activity.addPackButton.performClick();
        PopupWindow rewarded = latestPopup();
        // Online, the gated click shows the rewarded popup straight away, with its addPack view
        // hidden.
        assertEquals(View.GONE, rewarded.getContentView().findViewById(R.id.addPack).getVisibility());
        // Watching closes the popup and clears isRewardedTime1; the enable intent follows after
        // the looper idles.
        rewarded.getContentView().findViewById(R.id.playVideo).performClick();
        assertFalse(rewarded.isShowing());
        assertFalse(Utils.isRewardedTime1);
        idle();
        assertEnableIntent(activity);
    }

    @Test
    public void closingTheRewardedAdEarlyPutsTheGateBackAndLoadsAnew() throws Exception {
        SingleStickerPackDetailsActivity activity = StickerScreensTest.stickerScreen(0);
        activity.addPackButton.performClick();
        // The next ad shown closes without granting its reward.
        RewardedAd.unrewardedNextShow = true;
        latestPopup().getContentView().findViewById(R.id.playVideo).performClick();
        Object shown = MobileAds.lastShownAd;
        // With no reward, no intent is started, both flags go back to true and a fresh rewarded ad
        // has loaded.
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(Utils.isRewardedTime1);
        assertTrue(Utils.isRewardedLoad);
        assertTrue(activity.rewardedAdLoaded);

        activity.addPackButton.performClick();
        // The popup's adFree choice opens GetPremiumActivity and shows no other ad.
        latestPopup().getContentView().findViewById(R.id.adFree).performClick();
        assertEquals(GetPremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(shown, MobileAds.lastShownAd);
    }

    @Test
    public void gateOffAddsAtOnceOrToastsWithoutWhatsApp() throws Exception {
        Utils.isRewardedTime1 = false;
        SingleStickerPackDetailsActivity activity = StickerScreensTest.stickerScreen(0);
        activity.addPackButton.performClick();
        assertEnableIntent(activity);

        // From here, startActivity fails for intents that no installed activity handles, as on a
        // device without WhatsApp, so the click ends in the error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.addPackButton.performClick();
        assertEquals(app.getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerFollowsAdmobBan04() throws Exception {
        // A value ending in 1 keeps the banner area hidden. One ending in 0 shows it, with adSpace
        // gone and the loaded banner as the first child of adView.
        app.getSharedPreferences("MyPref", 0).edit().putString("Admob_Ban_04", "unit,1").commit();
        SingleStickerPackDetailsActivity off = StickerScreensTest.stickerScreen(0);
        assertEquals(View.GONE, off.findViewById(R.id.adaptiveMain).getVisibility());

        app.getSharedPreferences("MyPref", 0).edit().putString("Admob_Ban_04", "unit,0").commit();
        SingleStickerPackDetailsActivity on = StickerScreensTest.stickerScreen(0);
        assertEquals(View.GONE, on.findViewById(R.id.adSpace).getVisibility());
        assertEquals(View.VISIBLE, on.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, on.findViewById(R.id.adaptiveMain).getVisibility());
        assertSame(on.bannerAdView, ((android.view.ViewGroup) on.findViewById(R.id.adView)).getChildAt(0));

        // When the banner load fails, the area is hidden again.
        MobileAds.failLoads = true;
        SingleStickerPackDetailsActivity failed = StickerScreensTest.stickerScreen(0);
        assertEquals(View.GONE, failed.findViewById(R.id.adaptiveMain).getVisibility());
    }
}
