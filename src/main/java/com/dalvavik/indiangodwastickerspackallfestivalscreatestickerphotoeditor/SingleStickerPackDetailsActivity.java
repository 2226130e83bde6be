/*
 * Shows a single sticker pack's images one per page and lets the user share or save the visible
 * sticker, or hand the pack to another app through the ENABLE_STICKER_PACK intent. onCreate reads
 * the pack from the launching intent, lists its asset folder into imagePaths, and sets up ads
 * unless the device is offline or the user is subscribed. currentPosition follows the pager, and
 * share and save read it. Adding a pack starts in addPackOrShowPopup, which for non-subscribers
 * may open an offline or rewarded-ad popup; the rewarded path continues in AddPack and the ad
 * callbacks, which read and reset the static flags in Utils. Every enable intent uses request code
 * 200, which onActivityResult handles, and onResume re-checks the whitelist status in the
 * background.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

public class SingleStickerPackDetailsActivity extends Activity {

    private static final String TAG = "StickerPackDetails";
    TextView packNameText;
    ImageView shareButton, saveButton, backButton, addPackButton;
    SharedPreferences prefs, sp1Prefs;
    AdView bannerAdView;

    private RewardedAd mRewardedAd;
    TextView adSpaceText;
    RelativeLayout adaptiveLayout, adViewContainer;
    RelativeLayout internetDismissLayout, internetRetryLayout, playVideoLayout, adFreeLayout, closeLayout, addPackLayout;
    ImageView rewardedCloseImage, internetCloseImage;
    LinearLayout mainLayout;
    /**
     * Holds the banner setting read in AdmobBanAd, split on commas. Index 0 is the ad unit id, and
     * index 1 is a flag where "1" hides the banner area.
     */
    String[] bannerConfig = {};
    /**
     * Shared by internet_pop and rewarded_pop. It points at whichever popup was created last, and
     * the popups' click handlers dismiss through this field.
     */
    PopupWindow popupWindow;
    /**
     * Created while the activity is constructed, so the 8-second retry posted from rewarded_pop
     * runs back on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Set only by the load callback in loadRewardedAd and cleared when a shown ad is dismissed.
     * AddPack and the rewarded popup use it to decide whether an ad can be shown.
     */
    boolean rewardedAdLoaded = false;
    StickerPack stickerPack;
    AssetManager assetManager;
    String[] assetNames;
    ArrayList<String> imagePaths;
    private WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    /**
     * Index of the page on screen, kept in step by the pager listener. Share and save both read
     * it.
     */
    int currentPosition;
    ViewPager viewPager;
    MyCreationPagerAdapter pagerAdapter;
    public static File file_path, fileName;
    ProgressDialog progressDialog;
    /**
     * Stays empty until the rewarded ad's reward callback stores the reward type. The dismiss
     * callback treats a still-empty value as no reward earned.
     */
    String rewardType = "";


    /**
     * Converts the container width from pixels to density-independent units for an adaptive
     * banner. For example, 1080 px at density 2.75 gives (int) 392.7 = 392. If the container has
     * not been measured yet and reports width 0, the full display width is used instead.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adViewContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Must run after AdmobBanAd has created bannerAdView and looked up adViewContainer, because
     * getAdSize reads the container's width and the size must be set before loadAd.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set the adaptive ad size on the ad view.
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);

    }

    /**
     * Shows the rewarded ad once per opening of the Utils.isRewardedTime1 gate, then enables the
     * pack. The gate is cleared first, so any re-entry skips straight to the plain intent at the
     * end. If Utils.isRewardedLoad is off or no ad has loaded, the enable intent is built and
     * launched directly.
     */
    public void AddPack(){
        Intent intent;

        if (Utils.isRewardedTime1){
            Utils.isRewardedTime1 = false;
            if (Utils.isRewardedLoad){
                if (rewardedAdLoaded){
                    if (mRewardedAd != null) {
                        // The reward listener only records the reward type. The pack is enabled
                        // later, from the dismiss callback, so this happens after the ad has
                        // closed.
                        mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Handle the reward.
                                rewardType = rewardItem.getType();
                                Log.d("TAG", "The user earned the reward.");

                            }
                        });
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d(TAG, "Ad was dismissed.");
                                // Dismissal uses up this ad. Both load flags are cleared so
                                // nothing tries to show it again.
                                rewardedAdLoaded = false;
                                Utils.isRewardedLoad = false;
                                // No reward was earned. The gate and load flag are restored and a
                                // fresh ad is requested, so the next add attempt opens the
                                // rewarded popup again instead of enabling the pack.
                                if (rewardType.isEmpty()) {
                                    Utils.isRewardedLoad = true;
                                    Utils.isRewardedTime1 = true;

                                    loadRewardedAd();

                                } else {
                                    Intent sint = new Intent();
                                    sint.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                                    sint.putExtra("sticker_pack_id", stickerPack.identifier);
                                    // Every enable intent in this class sends these same three
                                    // extras. A change to the authority or the id must be made in
                                    // each copy.
                                    sint.putExtra("sticker_pack_authority", "com.example.stickers.stickercontentprovider");
                                    sint.putExtra("sticker_pack_name", stickerPack.name);
                                    try {
                                        startActivityForResult(sint, 200);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(SingleStickerPackDetailsActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                                    }
                                }

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d(TAG, "Ad failed to show.");
                                // The gate is already cleared, so this adds the pack directly.
                                AddPack();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d(TAG, "Ad was shown.");
                                // A rewarded ad object is single-use once shown. Clearing it means
                                // another loadRewardedAd must finish before the next show.
                                mRewardedAd = null;
                            }
                        });

                    } else {
                        // No ad to show: the gate is already cleared, so this adds the pack directly.
                        AddPack();
                    }
                    // Returns without the direct launch below. On this path the pack is enabled
                    // from onAdDismissedFullScreenContent, or with no ad to show through AddPack().
                    return;
                }else{
                    // Reached when rewarded loading is on but no ad has finished loading. The pack
                    // is enabled without an ad.
                    intent = new Intent();
                    intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                    intent.putExtra("sticker_pack_id", stickerPack.identifier);
                    intent.putExtra("sticker_pack_authority", "com.example.stickers.stickercontentprovider");
                    intent.putExtra("sticker_pack_name", stickerPack.name);
                }
                
            }else{
                // Rewarded loading is switched off through Utils.isRewardedLoad, so the pack is
                // added directly.
                intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", stickerPack.identifier);
                intent.putExtra("sticker_pack_authority", "com.example.stickers.stickercontentprovider");
                intent.putExtra("sticker_pack_name", stickerPack.name);
            }
        }else{
            // The gate was already used, or was cleared by a re-entry above, so the pack is added
            // directly.
            intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", stickerPack.identifier);
            intent.putExtra("sticker_pack_authority", "com.example.stickers.stickercontentprovider");
            intent.putExtra("sticker_pack_name", stickerPack.name);
        }

        // ActivityNotFoundException means no installed app handles the enable action. The user
        // gets an error toast instead of a crash.
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SingleStickerPackDetailsActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the banner from the "Admob_Ban_04" preference, whose value has the form "<unit
     * id>,<flag>". The value must contain a comma, because bannerConfig[1] is always read. A
     * second field of "1" hides the ad text, the container and the outer layout without loading
     * anything; any other value loads the banner.
     */
    public void AdmobBanAd(){
        String bannerId = prefs.getString("Admob_Ban_04", "ca-app-pub-0000000000000000/0000000000,0");
        bannerConfig = bannerId.split(",");

        bannerAdView = new AdView(getApplicationContext());

        bannerAdView.setAdUnitId(bannerConfig[0]);
        adaptiveLayout = findViewById(R.id.adaptiveMain);
        adSpaceText = findViewById(R.id.adSpace);
        adViewContainer = findViewById(R.id.adView);
        // Clears the container first so that repeated calls don't stack banners inside it.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerAdView);

        if (bannerConfig[1].equals("1")) {
            adSpaceText.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
            adaptiveLayout.setVisibility(View.GONE);
        }
        else {
            loadBanner();

            // Set the AdListener.
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);

                    // A failed load collapses the whole ad area so no empty space is left.
                    adSpaceText.setVisibility(View.GONE);
                    adViewContainer.setVisibility(View.GONE);

                    adaptiveLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The placeholder text is hidden and the container shown only once an ad is
                    // actually available.
                    adSpaceText.setVisibility(View.GONE);
                    adViewContainer.setVisibility(View.VISIBLE);

                }


                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

        }
    }

    /**
     * Opens an external web page through whatever app handles ACTION_VIEW. Failures, such as no
     * app being available, are printed and ignored.
     */
    public void PlayQuiz(View view) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://1002.win.qureka.com"));
            startActivity(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the visible sticker as a PNG together with a recommendation text. The asset is
     * decoded and re-encoded at quality 100 into memory. It is then written to a fixed file,
     * temporary_file.png, in the Downloads folder, which each share overwrites. Finally the file
     * is exposed through FileProvider with the app's configured authority so the receiving app can
     * read it.
     */
    public void ShareSticker(){
        try {
            InputStream stickerStream = getAssets().open(imagePaths.get(currentPosition));
            Bitmap icon = BitmapFactory.decodeStream(stickerStream);
            stickerStream.close();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String ShareSub = "\nLet me recommend you this application\n\n";
            ShareSub = ShareSub + "https://play.google.com/store/apps/details?id=" + getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, ShareSub);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            //you can create a new file name "temporary_file.png" in sdcard folder.
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "temporary_file.png");
            try {
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (Exception e) {
                // If the file can't be written, sharing stops here with a short toast rather than
                // sending an intent without the image.
                e.printStackTrace();
                Toast.makeText(SingleStickerPackDetailsActivity.this, "error", Toast.LENGTH_SHORT).show();
                return;
            }
            //add the image to the intent
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SingleStickerPackDetailsActivity.this,
                    getString(R.string.file_provider_authority), f));
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            // Any other failure is only printed, for example a missing asset or an index out of
            // range when imagePaths is empty.
            e.printStackTrace();
        }

    }

    /**
     * Offline prompt, shown in place of the rewarded popup. Its width is Utils.getScreenWidth()
     * minus 70 and its height half of Utils.getScreenHeight(), both used as pixels; a 1080 by 2340
     * report gives 1010 by 1170. It is centred over mainLayout.
     */
    public void internet_pop() {

        LayoutInflater inflater = (LayoutInflater) SingleStickerPackDetailsActivity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.internet_popup, null);
        popupWindow = new PopupWindow(popupView,
                Utils.getScreenWidth() - 70,(Utils.getScreenHeight()/2));
        // setElevation exists only from API 21, so on older devices the popup has no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }
        internetDismissLayout = popupView.findViewById(R.id.IR1);
        internetRetryLayout = popupView.findViewById(R.id.IR2);
        internetCloseImage = popupView.findViewById(R.id.IClose);

        internetDismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

        internetRetryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on only once a connection is reported. The ad request goes out before the
                // rewarded popup opens, so the ad can load while the user reads it.
                if (isOnline()){
                    popupWindow.dismiss();
                    loadRewardedAd();
                    rewarded_pop();
                }else{
                    Toast.makeText(SingleStickerPackDetailsActivity.this, "Please check your connection ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        internetCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);

    }
    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then returns
     * null. A network that is still connecting counts as online.
     */
    public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }
    
    /**
     * Requests a rewarded ad for the unit id in R.string.ad_rewarded. The result arrives
     * asynchronously, so mRewardedAd and rewardedAdLoaded become usable only after onAdLoaded
     * runs. On failure mRewardedAd is cleared and rewardedAdLoaded keeps its previous value.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.ad_rewarded),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        rewardedAdLoaded = true;
                        Log.d(TAG, "onAdFailedToLoad");
                    }
                });
    }

    //to know if the sticker pack is white listed or not
    static class WhiteListCheckAsyncTask extends AsyncTask<StickerPack, Void, Boolean> {
        /**
         * Checks the pack's whitelist status off the UI thread. The activity is held weakly so a
         * task still running after the activity is destroyed doesn't keep it in memory; both
         * callbacks check for null.
         */
        private WeakReference<SingleStickerPackDetailsActivity> stickerPackDetailsActivityWeakReference;

        WhiteListCheckAsyncTask(SingleStickerPackDetailsActivity stickerPackDetailsActivity) {
            stickerPackDetailsActivityWeakReference = new WeakReference<>(stickerPackDetailsActivity);
        }

        /**
         * Queries the single pack passed to execute. Returns false if the activity has already
         * been collected.
         */
        @Override
        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            StickerPack stickerPack = null;
            SingleStickerPackDetailsActivity stickerPackDetailsActivity = null;
            try {
                stickerPack = stickerPacks[0];
                stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
                if (stickerPackDetailsActivity == null) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return WhitelistCheck.isWhitelisted(stickerPackDetailsActivity, stickerPack.identifier);
        }

        /**
         * Runs back on the UI thread. Stores the result on the activity's pack, where
         * addPackOrShowPopup and onActivityResult read it, and switches the button only to the
         * added image; a false result leaves whatever image was set before.
         */
        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            SingleStickerPackDetailsActivity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity != null) {
                stickerPackDetailsActivity.stickerPack.setIsWhitelisted(isWhitelisted);
                if (isWhitelisted) {
                    stickerPackDetailsActivity.addPackButton.setImageResource(R.drawable.sticker_3rdparty_added1);
                }
            }
        }
    }

    /**
     * Handles the result of every enable intent, all sent with request code 200. On cancel, the
     * receiving app may return a validation_error extra, which is logged. The button then reflects
     * the cached flag from the last background check; onResume, which follows this callback,
     * starts a fresh check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_CANCELED && data != null) {
                final String validationError = data.getStringExtra("validation_error");
                if (validationError != null) {
                    Log.e(TAG, "Validation failed:" + validationError);
                }
            }

            if (stickerPack.isWhitelisted()) {
                addPackButton.setImageResource(R.drawable.sticker_3rdparty_added1);
            }
        }
    }

    /**
     * Opens StickerPackDetailsActivity for the same pack, then the default handling finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StickerPackDetailsActivity.class);
        intent.putExtra("sticker_pack", stickerPack);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * The launching intent must carry a "sticker_pack" parcelable. Its name and identifier drive
     * the title, the asset listing, the whitelist check and the pager, so it is read before any of
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_sticker_pack_details);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Marks the listed devices as test devices so they receive test ads.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("793C07287F3CB002B67CEC1DF7866AF3", "9B832EA87537B32436E1E7E019D09B7F",
                        "078628E13BF0D9D4989589AEDAD65BEA", "65FFD04F2AD6BAC1BCAD783FEE21A965", "72184699CAD75FAC790CE373E5EED4",
                        "13998991AAB51D552FF7560E92725CF", "7788F14CEA333E77AB919E0E43CA199D"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        mainLayout = findViewById(R.id.layout);
        packNameText = findViewById(R.id.txtPack);
        TextView statusText = findViewById(R.id.txtPackStatus);
        shareButton = findViewById(R.id.share);
        saveButton = findViewById(R.id.save);
        addPackButton = findViewById(R.id.ivAddPack);
        ImageView imageView = findViewById(R.id.imgview);
        viewPager = findViewById(R.id.viewpager);

        sp1Prefs = getSharedPreferences("sp1", MODE_PRIVATE);
        sp1Prefs.edit();
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        prefs.edit();


        // The ad area is hidden when the device is offline or the user is subscribed. Only a
        // connected non-subscriber requests a rewarded ad and builds the banner; otherwise
        // bannerAdView stays null and the lifecycle methods skip it.
        if (!isOnline()) {

            adaptiveLayout = findViewById(R.id.adaptiveMain);
            adSpaceText = findViewById(R.id.adSpace);
            adSpaceText.setVisibility(View.GONE);
            adaptiveLayout.setVisibility(View.GONE);

        } else {
            if (!prefs.getBoolean("isSubscribed", false)) {
                loadRewardedAd();
                AdmobBanAd();
            } else {
                adaptiveLayout = findViewById(R.id.adaptiveMain);
                adSpaceText = findViewById(R.id.adSpace);
                adSpaceText.setVisibility(View.GONE);
                adaptiveLayout.setVisibility(View.GONE);
            }
        }

        backButton = findViewById(R.id.ivBack);

        stickerPack = getIntent().getParcelableExtra("sticker_pack");


        packNameText.setText(stickerPack.name);

        try {
            assetManager = getAssets();
            // Created before listing, so a failed listing still leaves an empty, non-null list for
            // the pager adapter.
            imagePaths = new ArrayList<>();
            assetNames = assetManager.list(stickerPack.identifier);

            for (int i = 0; i < assetNames.length; i++) {

                // These file names are left out of the pages using a case-insensitive match. Every
                // other file in the pack folder becomes a page.
                if (assetNames[i].equalsIgnoreCase("maa01.png") ||
                        assetNames[i].equalsIgnoreCase("Ganeshchaturthi.png") ||
                        assetNames[i].equalsIgnoreCase("Godganehsa.png") ||
                        assetNames[i].equalsIgnoreCase("Hanuman.png") ||
                        assetNames[i].equalsIgnoreCase("Jay Shree Krishna.png") ||
                        assetNames[i].equalsIgnoreCase("Krishna.png") ||
                        assetNames[i].equalsIgnoreCase("Ram.png") ||
                        assetNames[i].equalsIgnoreCase("sai01.png") ||
                        assetNames[i].equalsIgnoreCase("Mahadev.png") ||
                        assetNames[i].equalsIgnoreCase("Shiva.png") ||
                        assetNames[i].equalsIgnoreCase("sn01.png") ||
                        assetNames[i].equalsIgnoreCase("gurunanak.png") ||
                        assetNames[i].equalsIgnoreCase("balaji.png") ||
                        assetNames[i].equalsIgnoreCase("JayShreeRam.png")) {
                    continue;
                }
                // For example, identifier "5" and file "a.png" give "5/a.png", the relative path
                // that getAssets().open expects.
                imagePaths.add(stickerPack.identifier + "/" + assetNames[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }



        // Sets the initial button image from a synchronous whitelist check. onResume repeats the
        // check in the background and can later switch the button to the added image.
        if (WhitelistCheck.isWhitelisted(this, stickerPack.identifier)) {
            addPackButton.setImageResource(R.drawable.sticker_3rdparty_added1);
        } else {
            addPackButton.setImageResource(R.drawable.sticker_3rdparty_add1);
        }

        pagerAdapter = new MyCreationPagerAdapter(this, imagePaths);
        viewPager.setAdapter(pagerAdapter);
        // Utils.go carries the starting page. currentPosition is set by hand because the listener
        // is attached only below, so this setCurrentItem never reaches onPageSelected.
        viewPager.setCurrentItem(Utils.go);
        currentPosition = Utils.go;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared start page so the next opening begins at the first sticker.
                // The system back key goes to onBackPressed without this reset and leaves Utils.go
                // as it is.
                Utils.go = 0;
                onBackPressed();
            }
        });


        addPackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPackOrShowPopup();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves the visible sticker only if the public Downloads folder already exists;
                // otherwise the tap does nothing.
                File path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS);
                if (path.exists()) {

                    // Picks a random name from "Photo0.png" to "Photo9999.png", e.g.
                    // "Photo427.png". An existing file with that name is deleted and replaced.
                    String pic_nam = "Photo" + new Random().nextInt(10000) + ".png";
                    File file = new File(path, pic_nam);
                    if (file.exists()) {
                        file.delete();
                    }
                    // try-with-resources closes both streams even when decoding or writing throws.
                    try (InputStream stickerStream = getAssets().open(imagePaths.get(currentPosition));
                         FileOutputStream out = new FileOutputStream(file)) {
                        Bitmap myBitmap = BitmapFactory.decodeStream(stickerStream);

                        // PNG is lossless, so the quality value 90 has no effect on the output.
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                        // Both the scanner connection and the broadcast ask the media store to
                        // index the new file so it shows up in gallery apps.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });

                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.toString())));

                        out.flush();
                        out.close();
                        Toast.makeText(SingleStickerPackDetailsActivity.this, "Image Saved", 6000).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(SingleStickerPackDetailsActivity.this, "error", 6000).show();
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareSticker();
            }
        });

    }

    /**
     * Popup that asks the user to watch an ad or go premium before adding the pack. For
     * subscribers, the ad and premium rows are hidden and the close and add rows shown. Play Video
     * calls AddPack at once if an ad is ready; otherwise it shows a toast and checks once more
     * after 8000 ms.
     */
    public void rewarded_pop() {

        LayoutInflater inflater = (LayoutInflater) SingleStickerPackDetailsActivity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.rewardedvideoad_popup, null);
        popupWindow = new PopupWindow(popupView,
                Utils.getScreenWidth() - 70,(Utils.getScreenHeight()/2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }
        playVideoLayout = popupView.findViewById(R.id.playVideo);
        adFreeLayout = popupView.findViewById(R.id.adFree);

        closeLayout = popupView.findViewById(R.id.close);
        addPackLayout = popupView.findViewById(R.id.addPack);
        rewardedCloseImage = popupView.findViewById(R.id.rewardedClose);

        if (prefs.getBoolean("isSubscribed", false)) {

            closeLayout.setVisibility(View.VISIBLE);
            addPackLayout.setVisibility(View.VISIBLE);

            playVideoLayout.setVisibility(View.GONE);
            adFreeLayout.setVisibility(View.GONE);
        }

        playVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rewardedAdLoaded){
                    popupWindow.dismiss();
                    AddPack();
                }else{

                    // The delayed check runs only once. If the ad has loaded by then, it dismisses
                    // the popup and launches the enable intent itself rather than calling AddPack.
                    // If not, nothing more happens and the popup stays open.
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            if (rewardedAdLoaded) {

                                popupWindow.dismiss();
                                Intent sintent = new Intent();
                                sintent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                                sintent.putExtra("sticker_pack_id", stickerPack.identifier);
                                sintent.putExtra("sticker_pack_authority", "com.example.stickers.stickercontentprovider");
                                sintent.putExtra("sticker_pack_name", stickerPack.name);
                                try {
                                    startActivityForResult(sintent, 200);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(SingleStickerPackDetailsActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                                }

                            }
                        }

                    }, 8000);

                    Toast.makeText(SingleStickerPackDetailsActivity.this, "Please wait advertisement is loading.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rewardedCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

        // Opens the premium screen after closing the popup.
        adFreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                Intent intent = new Intent(SingleStickerPackDetailsActivity.this, GetPremiumActivity.class);
                startActivity(intent);

            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });


        // Row made visible for subscribers above. It enables the pack directly without dismissing
        // the popup.
        addPackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sintent = new Intent();
                sintent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                sintent.putExtra("sticker_pack_id", stickerPack.identifier);
                sintent.putExtra("sticker_pack_authority", "com.example.stickers.stickercontentprovider");
                sintent.putExtra("sticker_pack_name", stickerPack.name);
                try {
                    startActivityForResult(sintent, 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SingleStickerPackDetailsActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                }
            }
        });

        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);

    }

    /**
     * Entry point of the add button. Subscribers always get the enable intent. For other users, a
     * pack already marked whitelisted stops with a toast. While Utils.isRewardedTime1 is set, they
     * see the rewarded popup, or the offline popup when there is no connection. Once the gate has
     * been cleared, the pack is enabled directly.
     */
    public void addPackOrShowPopup(){

        Intent intent;

        if (prefs.getBoolean("isSubscribed", false)) {
            intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", stickerPack.identifier);
            intent.putExtra("sticker_pack_authority", "com.example.stickers.stickercontentprovider");
            intent.putExtra("sticker_pack_name", stickerPack.name);

        }else {

            if (stickerPack.isWhitelisted()) {
                Toast.makeText(SingleStickerPackDetailsActivity.this, "Already you have added this pack", Toast.LENGTH_LONG).show();
                return;
            }

            if (Utils.isRewardedTime1) {

                if (!isOnline()) {
                    internet_pop();
                }
                else {
                    rewarded_pop();
                }
                return;

            } else {

                intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", stickerPack.identifier);
                intent.putExtra("sticker_pack_authority", "com.example.stickers.stickercontentprovider");
                intent.putExtra("sticker_pack_name", stickerPack.name);
            }
        }

        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SingleStickerPackDetailsActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Another way to save the visible sticker. It writes the sticker to Downloads under a
     * timestamp name on a background thread while a non-cancelable progress dialog is shown.
     */
    public class SaveData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                progressDialog = new ProgressDialog(SingleStickerPackDetailsActivity.this);
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                AssetManager ami = getAssets();

                Bitmap myBitmap = BitmapFactory.decodeStream(ami.open(imagePaths.get(currentPosition)));


                // mkdirs creates the Downloads folder if it is missing. The paths go into the
                // static fields, so the last save's folder and file can be read outside this task.
                file_path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS);
                file_path.mkdirs();

                Calendar c = Calendar.getInstance();
                // Names the file after the current time, to the second, with ".png" appended. Two
                // saves within the same second reuse the name, and the later write replaces the
                // earlier one.
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
                date += ".png";
                fileName = new File(file_path, date);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{fileName.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(fileName.toString())));
                try {

                    FileOutputStream out = new FileOutputStream(fileName);
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(SingleStickerPackDetailsActivity.this, "Successfully Saved Sticker...!", Toast.LENGTH_SHORT).show();
                super.onPostExecute(aVoid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner and drops the references to it and its container. This is skipped
        // when no banner was created.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
            adViewContainer = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner while the activity is hidden. The null check covers runs where no banner
     * was built because the device was offline or the user subscribed.
     */
    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    /**
     * Starts a new whitelist task on every resume, the first one included, so the add button
     * catches up after returning from the enable flow.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPack);
    }

}
