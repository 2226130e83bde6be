/*
 * Checks GetPremiumActivity's subscription states against the MyPref preferences. A stored
 * subscriber sees their dates and gets a toast on Get Premium, a flow without a purchase stores
 * isSubscribed false, and a queued purchase is recorded with start and end dates a year apart.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GetPremiumActivityTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);

    /**
     * Idles the main looper after creation and after the tap, so any work either one posts has run
     * before the asserts.
     */
    private GetPremiumActivity tapGetPremium() {
        GetPremiumActivity activity = Robolectric.setupActivity(GetPremiumActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        StickerScreensTest.tapText(activity, "Get Premium");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void subscriberSeesTheDatesAndIsToldOnGetPremium() {
        prefs.edit().putBoolean("isSubscribed", true).putString("startDate", "01-01-2026-10-00-00").commit();
        GetPremiumActivity activity = tapGetPremium();
        assertEquals("Enjoy Premium - No Advertise", activity.changeText.getText().toString());
        assertEquals(View.VISIBLE, activity.startDateView.getVisibility());
        assertEquals("Subscription Start Date  01-01-2026-10-00-00", activity.startDateView.getText().toString());
        assertEquals("You have already get premium version.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidFlowLeavesTheUserUnsubscribed() {
        GetPremiumActivity activity = tapGetPremium();
        assertEquals(View.GONE, activity.startDateView.getVisibility());
        // The default true means this passes only if the screen stored false.
        assertFalse(prefs.getBoolean("isSubscribed", true));
        assertEquals("Go for Premium - No Advertise", activity.changeText.getText().toString());
    }

    @Test
    public void aPurchaseIsAcknowledgedAndRecordedForAYear() throws Exception {
        // Makes the next billing flow end in a purchase.
        BillingClient.purchaseNextFlow();
        GetPremiumActivity activity = tapGetPremium();
        assertTrue(prefs.getBoolean("isSubscribed", false));
        assertEquals("Enjoy Premium - No Advertise", activity.changeText.getText().toString());
        assertEquals("Purchased", ShadowToast.getTextOfLatestToast());
        // Uses the same pattern as the stored date strings, so both parse back to instants.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss");
        long start = format.parse(prefs.getString("startDate", "")).getTime();
        long end = format.parse(prefs.getString("endDate", "")).getTime();
        // toDays truncates, so an hour is added first: a span an hour short of 365 days still
        // counts as 365, while 366 days would not.
        assertEquals(365, TimeUnit.MILLISECONDS.toDays(end - start + TimeUnit.HOURS.toMillis(1)));
        assertEquals("Subscription End Date  " + prefs.getString("endDate", ""), activity.endDateView.getText().toString());
    }
}
