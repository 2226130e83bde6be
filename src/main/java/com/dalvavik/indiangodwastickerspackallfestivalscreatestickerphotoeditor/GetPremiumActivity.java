/*
 * Screen for buying an ad-free premium subscription through the Play Billing library and for
 * showing its status. On create it reads the stored flag and dates from the MyPref preferences to
 * set the labels, then connects a BillingClient. Once setup succeeds, querySkuDetails marks the
 * user subscribed if any subscription is already owned, and it fetches details for the single
 * product. The buy handler launches the purchase flow with those cached details, and
 * onPurchasesUpdated consumes and acknowledges each purchase it receives. The acknowledge listener
 * is what finally writes the start date, end date and isSubscribed flag back to preferences.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GetPremiumActivity extends Activity implements PurchasesUpdatedListener {
    /**
     * Product id that is both queried as a subscription and matched, ignoring case, when the
     * purchase flow is launched.
     */
    private static final String PRODUCT_ID = "godstickerproduct2";
    private static final String TAG = "GetPremiumActivity";
    private BillingClient billingClient;
    ImageView cancelButton;
    TextView changeText;
    TextView endDateView;
    /**
     * Shared slot for the acknowledge callback; createAcknowledgeListener replaces it for each
     * purchase, and it must be set before acknowledgePurchase is called with it.
     */
    AcknowledgePurchaseResponseListener listener;
    /**
     * Preferences named MyPref hold the isSubscribed flag and the startDate and endDate strings;
     * every write goes through prefsEditor and is committed synchronously.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TextView startDateView;
    /**
     * Stays null until the details query succeeds; while it is null, the buy handler does nothing.
     */
    List<SkuDetails> listSkudetails;
    Calendar calendar;
    SimpleDateFormat dateFormat;
    String startDate;
    String endDate;

    /**
     * Gives the anonymous billing callbacks the same log tag as the activity.
     */
    static String getLogTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_premium);
        // Mode 0 is Context.MODE_PRIVATE; the single editor created here is reused for every later
        // write.
        this.prefs = getSharedPreferences("MyPref", 0);
        SharedPreferences.Editor edit = this.prefs.edit();
        this.prefsEditor = edit;
        this.cancelButton = findViewById(R.id.back);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetPremiumActivity.this.onBackPressed();
            }
        });
        this.changeText = findViewById(R.id.txtChange);
        this.startDateView = findViewById(R.id.subsStartDate);
        this.endDateView = findViewById(R.id.subsEndDate);
        this.startDateView.setVisibility(View.VISIBLE);
        this.endDateView.setVisibility(View.VISIBLE);
        // The labels come only from stored preferences; querySkuDetails may later set the flag
        // without refreshing these views, and a missing date shows as an empty string after its
        // label.
        if (this.prefs.getBoolean("isSubscribed", false)) {
            this.changeText.setText("Enjoy Premium - No Advertise");
            this.startDateView.setVisibility(View.VISIBLE);
            this.endDateView.setVisibility(View.VISIBLE);
            this.startDateView.setText("Subscription Start Date  " + this.prefs.getString("startDate", ""));
            this.endDateView.setText("Subscription End Date  " + this.prefs.getString("endDate", ""));
        } else {
            this.startDateView.setVisibility(View.GONE);
            this.endDateView.setVisibility(View.GONE);
        }
        // The activity itself is the purchases listener, so every purchase result arrives in
        // onPurchasesUpdated; pending purchases are enabled as the library requires.
        this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is OK, and only then are owned subscriptions and product details
                // queried; a failed setup leaves listSkudetails null.
                if (billingResult.getResponseCode() == 0) {
                    GetPremiumActivity.this.querySkuDetails();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Handles a null result despite the annotation, logging it as a should-not-happen event.
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            // Code 0 means the purchase succeeded; each purchase is consumed first, then gets a
            // fresh acknowledge listener, which must exist before the acknowledge call that uses
            // it.
            case 0:
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    return;
                }
                for (Purchase purchase : purchases) {
                    consumePurchase(purchase);
                    createAcknowledgeListener(purchase);
                    this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), this.listener);
                }
                return;
            // Code 1, the user cancelling, clears the stored flag and both dates and resets the
            // label to the offer text.
            case 1:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                this.prefsEditor.putBoolean("isSubscribed", false);
                this.prefsEditor.putString("startDate", "");
                this.prefsEditor.putString("endDate", "");
                this.prefsEditor.commit();
                this.changeText.setText("Go for Premium - No Advertise");
                return;
            case 2:
            case 3:
            case 4:
            case 6:
            // All other codes, including unlisted ones, are ignored without logging.
            default:
                return;
            // Code 5 is only logged.
            case 5:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play");
                return;
            // Code 7 means the item is already owned: the flag is set, and the labels show
            // whatever dates are stored, which are empty strings if none were saved on this
            // device.
            case 7:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                this.prefsEditor.putBoolean("isSubscribed", true);
                this.prefsEditor.commit();
                this.changeText.setText("Enjoy Premium - No Advertise");
                this.startDateView.setVisibility(View.VISIBLE);
                this.endDateView.setVisibility(View.VISIBLE);
                this.startDateView.setText("Subscription Start Date  " + this.prefs.getString("startDate", ""));
                this.endDateView.setText("Subscription End Date  " + this.prefs.getString("endDate", ""));
                return;
        }
    }

    /**
     * Handler that takes the clicked view; it does nothing until the details query has filled
     * listSkudetails, and a stored subscribed flag makes it show a toast instead.
     */
    public void getAddFree(View view) {
        if (!this.prefs.getBoolean("isSubscribed", false)) {
            List<SkuDetails> skuDetailsList = this.listSkudetails;
            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    // Only the entry whose sku matches PRODUCT_ID starts the purchase flow, and
                    // that flow's result later arrives in onPurchasesUpdated.
                    if (skuDetails.getSku().equalsIgnoreCase(PRODUCT_ID)) {
                        this.billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()).getResponseCode();
                    }
                }
                return;
            }
            return;
        }
        Toast.makeText(this, "You have already get premium version.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does two things in order: a synchronous check of owned subscriptions, then an asynchronous
     * details fetch whose result is cached for getAddFree.
     */
    public void querySkuDetails() {
        Purchase.PurchasesResult purchasesResult = this.billingClient.queryPurchases("subs");
        // Any owned subscription sets the flag, but an empty list never clears it, and the labels
        // are not refreshed here.
        if (purchasesResult.getPurchasesList().size() > 0) {
            this.prefsEditor.putBoolean("isSubscribed", true);
            this.prefsEditor.commit();
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        // Requests the product as type subs, the same type used for the ownership check above.
        paramsBuilder.setSkusList(skuList).setType("subs");
        this.billingClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                String logTag;
                StringBuilder sb2;
                if (billingResult == null) {
                    Log.wtf(GetPremiumActivity.getLogTag(), "onSkuDetailsResponse: null BillingResult");
                    return;
                }
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                // Codes -2, -1 and 2 to 8 each only pick the tag and a new builder, then fall
                // through to one shared error log after the switch.
                switch (responseCode) {
                    case -2:
                        logTag = GetPremiumActivity.getLogTag();
                        sb2 = new StringBuilder();
                        break;
                    case -1:
                        logTag = GetPremiumActivity.getLogTag();
                        sb2 = new StringBuilder();
                        break;
                    // Success with a non-null list replaces the cached details; a null list keeps
                    // the previous value.
                    case 0:
                        Log.i(GetPremiumActivity.getLogTag(), "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        if (skuDetailsList != null) {
                            GetPremiumActivity.this.listSkudetails = skuDetailsList;
                            return;
                        }
                        return;
                    // Code 1, the user cancelling, is logged as info rather than as an error.
                    case 1:
                        Log.i(GetPremiumActivity.getLogTag(), "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        return;
                    case 2:
                        logTag = GetPremiumActivity.getLogTag();
                        sb2 = new StringBuilder();
                        break;
                    case 3:
                        logTag = GetPremiumActivity.getLogTag();
                        sb2 = new StringBuilder();
                        break;
                    case 4:
                        logTag = GetPremiumActivity.getLogTag();
                        sb2 = new StringBuilder();
                        break;
                    case 5:
                        logTag = GetPremiumActivity.getLogTag();
                        sb2 = new StringBuilder();
                        break;
                    case 6:
                        logTag = GetPremiumActivity.getLogTag();
                        sb2 = new StringBuilder();
                        break;
                    case 7:
                        logTag = GetPremiumActivity.getLogTag();
                        sb2 = new StringBuilder();
                        break;
                    case 8:
                        logTag = GetPremiumActivity.getLogTag();
                        sb2 = new StringBuilder();
                        break;
                    // Codes outside -2 to 8 are logged as should-not-happen events.
                    default:
                        Log.wtf(GetPremiumActivity.getLogTag(), "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        return;
                }
                Log.e(logTag, sb2.append("onSkuDetailsResponse: ").append(responseCode).append(" ").append(debugMessage).toString());
            }
        });
    }

    /**
     * Builds the callback that records a completed purchase; it captures the given purchase, so
     * its state is read from that object and not from the billing result.
     */
    void createAcknowledgeListener(final Purchase purchase) {
        this.listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // Only purchase state 1, which the toast reports as purchased, records the
                // subscription; any other state, such as pending, leaves the screen and
                // preferences unchanged.
                if (purchase.getPurchaseState() == 1) {
                    Toast.makeText(GetPremiumActivity.this, "Purchased", Toast.LENGTH_SHORT).show();
                    GetPremiumActivity.this.changeText.setText("Enjoy Premium - No Advertise");
                    GetPremiumActivity.this.startDateView.setVisibility(View.VISIBLE);
                    GetPremiumActivity.this.endDateView.setVisibility(View.VISIBLE);
                    GetPremiumActivity.this.calendar = Calendar.getInstance();
                    // The pattern joins day, month, year, hour, minute and second with dashes,
                    // using a 12-hour hour field; these exact strings are stored and later shown
                    // after the labels.
                    GetPremiumActivity.this.dateFormat = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss");
                    GetPremiumActivity getPremiumActivity = GetPremiumActivity.this;
                    getPremiumActivity.startDate = getPremiumActivity.dateFormat.format(getPremiumActivity.calendar.getTime());
                    // Field 5 is Calendar.DATE, so the end date is exactly 365 days after the
                    // start; because the calendar is reused, the start must be formatted first.
                    GetPremiumActivity.this.calendar.add(5, 365);
                    GetPremiumActivity getPremiumActivity2 = GetPremiumActivity.this;
                    getPremiumActivity2.endDate = getPremiumActivity2.dateFormat.format(getPremiumActivity2.calendar.getTime());
                    GetPremiumActivity.this.startDateView.setText("Subscription Start Date  " + GetPremiumActivity.this.startDate);
                    GetPremiumActivity.this.endDateView.setText("Subscription End Date  " + GetPremiumActivity.this.endDate);
                    GetPremiumActivity.this.prefsEditor.putString("startDate", GetPremiumActivity.this.startDate);
                    GetPremiumActivity.this.prefsEditor.putString("endDate", GetPremiumActivity.this.endDate);
                    GetPremiumActivity.this.prefsEditor.putBoolean("isSubscribed", true);
                    // commit writes synchronously, so the values are saved before onCreate next
                    // reads them.
                    GetPremiumActivity.this.prefsEditor.commit();
                    // If the captured purchase reports that it is not yet acknowledged, another
                    // acknowledge call is made with this same listener as its callback.
                    if (!purchase.isAcknowledged()) {
                        GetPremiumActivity.this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), GetPremiumActivity.this.listener);
                    }
                }
            }
        };
    }

    /**
     * Consumes the purchase by its token and only logs on success; a failure is ignored, and
     * nothing is written to preferences here.
     */
    void consumePurchase(Purchase purchase) {
        this.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == 0) {
                    Log.i(GetPremiumActivity.getLogTag(), "onPurchasesUpdated: Owned the purchase");
                }
            }
        });
    }
}
