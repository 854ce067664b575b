/*
 * Runs the app's main screen: on creation it binds the dashboard views, counts launches in default
 * shared preferences, starts the consent and banner flow, and fills the RAM, Wi-Fi, temperature,
 * storage and battery gauges with animated progress bars. Shared preferences hold the state that
 * ties the flows together: "premium" gates banners and the subscription prompt, "consentgood"
 * decides whether the consent flow runs, and "Tp" with "rateOk" decide whether back press offers a
 * rating dialog. The public methods that take a View open the other tools, and the speed test and
 * signal tester show an interstitial first when one is ready. Each onResume queries the billing
 * service again for owned subscriptions.
 */
package com.briveto.antilag.netoptimizer;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.briveto.antilag.netoptimizer.scannernetwork.DeviceTheScan;
import com.briveto.antilag.netoptimizer.speedtestwifi.SpeedTheTest;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MainMenu extends AppCompatActivity {

    public static final String PKG = "com.wif.router.ok";

    /**
     * Assigned in onCreate; the click handlers and async callbacks below write every flag through
     * this one editor, committing each with apply().
     */
    SharedPreferences.Editor PrefEditor;
    SharedPreferences PrefsShared;
    /**
     * Outer banner area, set INVISIBLE rather than GONE once premium is known, so it keeps its
     * layout space.
     */
    RelativeLayout adContainer;
    private AdView adView;
    /**
     * Frame that holds the banner AdView; its measured width sizes the adaptive banner in
     * getAdSize.
     */
    FrameLayout adContainerView;

    NativeAD nativeAD;
    FrameLayout nativeAdContainer;

    int levelPrevious = 0;
    Handler handler = new Handler();

    /**
     * Set in onCreate once the launch counter Tp exceeds 2; onBackPressed considers the rating
     * dialog only when this is true.
     */
    boolean showRate = false;
    ReviewManager manager;
    Context context;
    AlertDialog.Builder alertDialogBuilder;
    AlertDialog.Builder alertDialogBuilder1;
    /**
     * Shared by the consent dialog (firstInstruc) and the rating dialog (backDialoge); whichever
     * was built last is the one that accepted, finishP, rating_no and newRating dismiss.
     */
    AlertDialog alertDialog1;

    TextView speedo, chan, ipAddress, macAddress, ssid, freqo;
    WifiInfo WIFIinformation;
    WifiManager WM;

    Button scannerMagGlass;

    TextView ram_memory;
    ProgressBar ram_ProgressBar;


    TextView wifi_signals_text;
    ProgressBar wifi_ProgressBar ;


    ProgressBar temperature_ProgressBar;
    TextView temperature_text;


    ProgressBar internal_ProgressBar;
    TextView internal_memory_text;


    TextView scannerText;


    ProgressBar battery_ProgressBar;
    TextView battery_text;


    int countInitialize = 0;
    int secondCounter = 0;

    private FirebaseAnalytics mFirebaseAnalytics;

    InterstitialAD adManager;
    /**
     * Interstitial taken from adManager for the current tap; set to null once that ad is on
     * screen.
     */
    InterstitialAd mInterstitialAd;


    private ConsentForm consentForm;
    private ConsentInformation consentInformation;


    BillingClient billingClient;
    /**
     * Product ID that premium_sub_check looks for in the first subscription purchase returned.
     */
    String base_plan_name = "optimizer_premium";

    /**
     * Requested at runtime only on Android 13 (TIRAMISU) and later, after consent has been
     * settled.
     */
    String[] PERMISSIONS_Notification = {
            Manifest.permission.POST_NOTIFICATIONS
    };


    /**
     * Returns false at the first permission not granted; with a null context, a null array or an
     * empty array nothing is checked and the result is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Animates the bar from 0 to targetProgress over 5000 ms, slowing near the end, so every gauge
     * restarts from 0 whatever it showed before. ProgressBar.setProgress clamps to the bar's
     * range, so a value above its max simply stops at the max.
     */
    public void animateProgressBar(ProgressBar progressBar, int targetProgress) {
        try {
        ValueAnimator animator = ValueAnimator.ofInt(0, targetProgress);
        animator.setDuration(5000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> progressBar.setProgress((int) animation.getAnimatedValue()));
        animator.start();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Order matters: views and preferences are bound before startAds and the gauge readers, which
     * read PrefsShared and the view fields. Each block has its own try, so a failure in one still
     * lets the later ones run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);

        // Only on Android 15 (VANILLA_ICE_CREAM) and later, where the window is drawn edge to
        // edge, the root is padded by the system bar insets so content does not sit under the
        // status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            RelativeLayout rootView = findViewById(R.id.rootView);
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }



        try {
            // The application context is kept for the helper utilities and system services; the
            // dialogs, consent calls and banner use the activity itself.
            context = getApplicationContext();
            initFirebase();

            adManager = new InterstitialAD(context);
            nativeAD = new NativeAD(context);
        } catch (Exception e) { e.printStackTrace(); }


        try {
            // Banner AD area
            adContainerView = findViewById(R.id.ad_view_container);
            adContainer = findViewById(R.id.adContainer);


            scannerMagGlass = findViewById(R.id.scannerMagGlass);
            ssid = findViewById(R.id.ssid);

            ram_ProgressBar = findViewById(R.id.ram_ProgressBar);
            ram_memory = findViewById(R.id.ram_memory);


             wifi_signals_text = findViewById(R.id.wifi_signals_text);
             wifi_ProgressBar = findViewById(R.id.wifi_ProgressBar);


            temperature_ProgressBar = findViewById(R.id.temperature_ProgressBar);
            temperature_text = findViewById(R.id.temperature_text);


            internal_ProgressBar = findViewById(R.id.internal_ProgressBar);
            internal_memory_text = findViewById(R.id.internal_memory_text);


            battery_text = findViewById(R.id.battery_text);
            battery_ProgressBar = findViewById(R.id.battery_ProgressBar);



        } catch (Exception e) { e.printStackTrace(); }


        try {

            PrefsShared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            PrefEditor = PrefsShared.edit();

            // Tp and Tp2 both count onCreate runs, starting at 1 on the first launch; Tp drives
            // the rating prompt and Tp2 the subscription prompt.
            int thisTime = PrefsShared.getInt("Tp", 0) + 1;


            PrefEditor.putInt("Tp", thisTime).apply();

            int thisT = PrefsShared.getInt("Tp2", 0) + 1;
            PrefEditor.putInt("Tp2", thisT).apply();

            // Reads back the value just applied, because apply() updates the in-memory map at
            // once: the first launch stores 1, the second 2, and the third 3, which is the first
            // to pass > 2 and set showRate.
            if (PrefsShared.getInt("Tp", 0) > 2) {
                showRate = true;
            }

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }



        try {
            // Initializing Rate Manager
            manager = ReviewManagerFactory.create(context);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Kept for getRouterIp; getWifi looks up its own WifiManager.
            WM = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }



        /// now starts the ads
        startAds();


        /// Getting hardware info
        getRam();


        /// getting wifi signals
        getWifi();


        /// get the battery temperature
        getTemperature();


        // get the internal memory status
        getPhoneStorage();


        // get the battery status
        getBattery();


        // Non-premium users get the subscription screen only on the second, fourth and sixth
        // creations: Tp2 = 3 skips it, and from 7 on it never appears again.
        if (!PrefsShared.getBoolean("premium", false)) {
            if (PrefsShared.getInt("Tp2", 0) == 2 || PrefsShared.getInt("Tp2", 0) == 4 || PrefsShared.getInt("Tp2", 0) == 6) {

                // 1500 ms countdown with 1000 ms ticks; only onFinish acts, opening the
                // subscription screen about 1.5 s after this creation, on top of the menu.
                new CountDownTimer(1500, 1000) {
                    @Override
                    public void onTick(long arg0) {

                    }

                    @Override
                    public void onFinish() {
                        startActivity(new Intent(MainMenu.this, SubscriptionManager.class));
                    }
                }.start();

            }
        }

        initalFirebase();


    }

    /**
     * Requests the Firebase Cloud Messaging registration token and only logs whether that worked;
     * the token value is not kept.
     */
    private void initalFirebase() {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.e("ContentValues", "Fetching FCM registration token failed", task.getException());
                                return;
                            }
                            Log.e("ContentValues", "FCM registration token received");
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void start_country(View view) {

        startActivity(new Intent(MainMenu.this, CountryPickerActivity.class));

    }

    public void PremiumGet(View view) {

        startActivity(new Intent(MainMenu.this, SubscriptionManager.class));

    }

    /**
     * Builds a fresh BillingClient on each call, connects, and queries owned subscriptions. Only
     * the first purchase in the list is examined: if its products include base_plan_name and it is
     * PURCHASED, premium is stored true and the banner area hidden; an empty list stores false. A
     * non-empty list whose first entry does not match leaves the stored flag as it was.
     */
    private void premium_sub_check() {
        try {
            // Posted to the main looper, so the client is built after the current onResume work
            // has returned.
            new Handler(Looper.getMainLooper()).post(() -> {
                billingClient = BillingClient.newBuilder(getApplicationContext())
                        .enablePendingPurchases()
                        .setListener(billingListener)
                        .build();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        // Any setup code other than OK, and a later disconnect, end the check with
                        // the stored premium flag untouched.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (billingClient.isReady()) {
                                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                                .setProductType(BillingClient.ProductType.SUBS).build(),
                                        new PurchasesResponseListener() {
                                            @Override
                                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                                if (!list.isEmpty()) {
                                                    if (list.get(0).getProducts().contains(base_plan_name) && list.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                                        PrefEditor.putBoolean("premium", true).apply();
                                                        adContainer.setVisibility(View.INVISIBLE);
                                                        Log.e("reply premium", "Purchase Found");
                                                    }
                                                } else {
                                                    Log.e("reply premium", "Not Found");
                                                    PrefEditor.putBoolean("premium", false).apply();
                                                }
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {

                    }
                });
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears Help_done before opening HelpGuider, and finishes this activity so back from the
     * guide does not return to this instance.
     */
    public void startHelp1(View view) {

        PrefEditor.putBoolean("Help_done", false).apply();
        startActivity(new Intent(MainMenu.this, HelpGuider.class));
        finish();

    }



    /**
     * Posts to the container so the banner is built after layout, when getAdSize can read the real
     * width. Premium is read when the runnable runs, so a flag stored in the meantime still
     * suppresses the banner.
     */
    private void loadBannerAd() {
        try {
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!PrefsShared.getBoolean("premium", false)) {
                            loadBanner();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the primary banner in the container, replacing whatever it held. On a load failure
     * it falls back once to loadBanner2, which sets no listener, so there is no further retry.
     */
    private void loadBanner() {
        try {
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.Banner));
            adContainerView.removeAllViews();
            adContainerView.addView(adView);

            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadBanner2();
                }
            });
            adView.loadAd(adRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same build as loadBanner, but with the backup ad unit ID.
     */
    private void loadBanner2() {
        try {
            // The failed banner is released before the backup replaces it.
            adView.destroy();
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.BannerBk));
            adContainerView.removeAllViews();
            adContainerView.addView(adView);

            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts the container width from pixels to dp for the anchored adaptive banner; before
     * layout the width is 0, so the full screen width is used instead. For example 1080 px at
     * density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * BillingClient.Builder takes a purchase listener, but updates are ignored here; premium
     * status is learned only from the query in premium_sub_check.
     */
    PurchasesUpdatedListener billingListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        }
    };


    /**
     * When an interstitial is ready, SpeedTheTest opens only after the ad is dismissed or fails to
     * show; with no ad it opens at once. start_wifi_signals follows the same pattern.
     */
    public void start_speed_test(View view) {
        try {
            mInterstitialAd = adManager.getAD();
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                 startActivity(new Intent(MainMenu.this, SpeedTheTest.class));
                                super.onAdDismissedFullScreenContent();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                mInterstitialAd = null;
                                // Asks the ad manager for the next interstitial as soon as this
                                // one is on screen, since a loaded interstitial can be shown only
                                // once.
                                adManager.reload();
                                Log.e("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                 startActivity(new Intent(MainMenu.this, SpeedTheTest.class));
                                super.onAdFailedToShowFullScreenContent(adError);

                            }
                        });

                mInterstitialAd.show(MainMenu.this);

            } else {
                 startActivity(new Intent(MainMenu.this, SpeedTheTest.class));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as start_speed_test, ending in SignalsTester.
     */
    public void start_wifi_signals(View view) {
        try {
            mInterstitialAd = adManager.getAD();
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                startActivity(new Intent(MainMenu.this, SignalsTester.class));
                                super.onAdDismissedFullScreenContent();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                mInterstitialAd = null;
                                adManager.reload();
                                Log.e("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                              startActivity(new Intent(MainMenu.this, SignalsTester.class));
                                super.onAdFailedToShowFullScreenContent(adError);

                            }
                        });

                mInterstitialAd.show(MainMenu.this);

            } else {
                startActivity(new Intent(MainMenu.this, SignalsTester.class));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void start_optimizer(View view) {
        startActivity(new Intent(MainMenu.this, Optimizer.class));

    }


    /**
     * The bar and the label both show the one percentage from BatteryUtils.
     */
    private void getBattery() {
        try {
            int batteryPercentage = BatteryUtils.getBatteryPercentage(context);
            animateProgressBar(battery_ProgressBar, batteryPercentage);


            battery_text.setText(batteryPercentage + "%");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The label reads used over total, both formatted by StorageUtils, and the bar takes the
     * percentage from StorageUtils.getUsedPercentage with the same two figures.
     */
    private void getPhoneStorage() {

        try {
            long totalMemory = StorageUtils.getTotalInternalMemory();
            long availableMemory = StorageUtils.getAvailableInternalMemory();

            String total = StorageUtils.formatSizeInGB(totalMemory);
            // The shown figure is used space, total minus available.
            String used = StorageUtils.formatSizeInGB(totalMemory - availableMemory);

            internal_memory_text.setText(used + " / " + total);

            int usedMemoryPercentage = StorageUtils.getUsedPercentage(totalMemory, availableMemory);

            animateProgressBar(internal_ProgressBar, usedMemoryPercentage);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike storage, the label puts available RAM first while the bar shows the used percentage.
     * The doubles are concatenated as they are, so 3.5 and 8 appear as "3.5GB / 8.0GB".
     */
    private void getRam() {
        try {
            double totalRamGB = RamUtils.getTotalRamInGB(context);
            double availableRamGB = RamUtils.getAvailableRamInGB(context);

            ram_memory.setText(availableRamGB + "GB" + " / " + totalRamGB + "GB");

            int usedRamPercentage = (int) RamUtils.getUsedRamPercentage(context);
            animateProgressBar(ram_ProgressBar, usedRamPercentage);

        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    /**
     * The bar gets the temperature truncated to whole degrees, so 36.8 becomes 36, while the label
     * keeps one decimal, "36.8°C", with the device locale's decimal separator.
     */
    private void getTemperature() {
        try {
            float batteryTemperature = TemperatureUtils.getBatteryTemperature(context);

            animateProgressBar(temperature_ProgressBar, (int) batteryTemperature);


            temperature_text.setText(String.format(Locale.getDefault(), "%.1f°C", batteryTemperature));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * calculateSignalLevel with 101 levels maps the RSSI onto 0 to 100, which is shown as a
     * percentage on both the label and the bar.
     */
    private void getWifi() {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // A network ID of -1 means no Wi-Fi network is connected; this branch only writes the
            // level to the debug log.
            if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                int signalStrength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101);
                Log.d("WiFi", "Signal Strength: " + signalStrength + "%");
            }

            int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101);

            wifi_signals_text.setText(signalLevel + "%");

            animateProgressBar(wifi_ProgressBar, signalLevel);


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }



    /**
     * Fetches the analytics instance when a 3 s timer finishes; mFirebaseAnalytics stays null
     * until then.
     */
    private void initFirebase() {

        try {
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long arg0) {

                }

                @Override
                public void onFinish() {

                    // Obtain the FirebaseAnalytics instance.
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                }
            }.start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Pauses the current banner while the screen is hidden; onResume resumes it.
     */
    @Override
    public void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();

    }

    /**
     * Runs on every return to the screen. The premium flag read right after premium_sub_check is
     * the stored one, because that check completes later, asynchronously, and applies its own
     * result.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            premium_sub_check();
            if (PrefsShared.getBoolean("premium", false)) {
                adContainer.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Releases the current banner; only the latest adView is referenced, and loadBanner2 destroys
     * the failed one itself.
     */
    @Override
    public void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }



    /**
     * Until consentgood is stored, the consent flow runs and the banner waits for its outcome;
     * after that the banner loads directly and, on Android 13 and later, notification permission
     * is requested if not yet granted.
     */
    private void startAds() {
        try {

            if (!PrefsShared.getBoolean("consentgood", false)) {
                getGDPRconsent();
            } else {
               loadBannerAd();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!hasPermissions(this, PERMISSIONS_Notification)) {
                        ActivityCompat.requestPermissions(this,
                                PERMISSIONS_Notification,
                                0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes consent status through the User Messaging Platform; if a form is available it
     * continues in loadForm, otherwise, and on failure, the app's own take_consent dialog is
     * shown.
     */
    private void getGDPRconsent() {
        try {
            new ConsentDebugSettings.Builder(this)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId("")
                    .build();
            // Requests are not tagged as coming from users under the age of consent.
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            if (consentInformation.isConsentFormAvailable()) {
                                loadForm();
                            } else {
                                firstInstruc();
                            }
                        }

                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {
                           firstInstruc();
                        }

                    }
            );

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The platform form is shown only when the status is REQUIRED; its dismissal, whatever the
     * formError, stores consentgood and loads the banner. Any other status, and a load failure,
     * fall back to the dialog in firstInstruc.
     */
    public void loadForm() {

        try {
            UserMessagingPlatform.loadConsentForm(
                    this,
                    new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                        @Override
                        public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                            MainMenu.this.consentForm = consentForm;
                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                consentForm.show(
                                        MainMenu.this,
                                        new ConsentForm.OnConsentFormDismissedListener() {
                                            @Override
                                            public void onConsentFormDismissed(FormError formError) {
                                                PrefEditor.putBoolean("consentgood", true).apply();
                                                loadBannerAd();
                                            }
                                        });
                            } else {

                                firstInstruc();

                            }
                        }
                    },
                    new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                        @Override
                        public void onConsentFormLoadFailure(FormError formError) {
                           firstInstruc();
                        }
                    }
            );

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * setCancelable(false) blocks back presses and outside taps; accepted and finishP are the
     * handlers here that dismiss this dialog.
     */
    public void firstInstruc() {
        try {

            alertDialogBuilder1 = new AlertDialog.Builder(MainMenu.this);
            View sub = getLayoutInflater().inflate(R.layout.take_consent, null);
            alertDialogBuilder1.setCancelable(false);
            alertDialogBuilder1.setView(sub);
            alertDialog1 = alertDialogBuilder1.create();
            alertDialog1.show();


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Stores consentgood so later launches skip the consent flow in startAds, then does what that
     * method's consented branch does: loads the banner and requests notification permission.
     */
    public void accepted(View view) {
        PrefEditor.putBoolean("consentgood", true).apply();
        alertDialog1.dismiss();
        try {

            loadBannerAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions(this, PERMISSIONS_Notification)) {
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_Notification,
                        0);
            }
        }
    }

    /**
     * Declining closes the menu; consentgood stays unset, so the consent flow runs again on the
     * next launch.
     */
    public void finishP(View view) {

        alertDialog1.dismiss();
        finish();

    }

    /**
     * Opens the policy page through any app that handles a view intent; if none exists, the
     * ActivityNotFoundException is caught. pp and startPrivacy open the same page.
     */
    public void pp1(View view) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy/")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Returns the dash placeholder when WM is null or the gateway lookup throws.
     */
    private String getRouterIp() {
        String ipExt = "----";

        try {
            // gateway address from the DHCP configuration
            ipExt = Formatter.formatIpAddress(WM.getDhcpInfo().gateway);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return ipExt;
    }

    public void openPing(View view) {
        try {
            startActivity(new Intent(MainMenu.this, PingTesterTe.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void pp(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy/")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void scannerAct(View view) {
        try {

            startActivity(new Intent(MainMenu.this, DeviceTheScan.class));


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Declining still stores rateOk, so the rating dialog is not offered again and later back
     * presses finish directly.
     */
    public void rating_no(View view) {
        try {
            PrefEditor.putBoolean("rateOk", true).apply();
            alertDialog1.dismiss();
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Builds the non-cancelable rating dialog into alertDialog1, replacing any consent dialog
     * reference; if building fails the activity finishes so back still leaves.
     */
    public void backDialoge() {
        try {
            alertDialogBuilder = new AlertDialog.Builder(MainMenu.this);
            View sub = getLayoutInflater().inflate(R.layout.dialog_ratings, null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setView(sub);
            alertDialog1 = alertDialogBuilder.create();
            alertDialog1.show();

        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Stores rateOk and asks Play for the in-app review flow. On success the review sheet is
     * launched and the activity stays open; on failure the activity is finished and the store
     * listing opens through a market URI. An exception at any step also finishes the activity.
     */
    public void newRating(View view) {
        try {
            PrefEditor.putBoolean("rateOk", true).apply();
            alertDialog1.dismiss();
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        try {
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = manager.launchReviewFlow(MainMenu.this, reviewInfo);
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {

                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            finish();
                        }
                    } else {
                        try {
                            ((ReviewException) Objects.requireNonNull(task.getException())).getErrorCode();
                            finish();
                        } catch (Exception exx) {
                            exx.printStackTrace();
                            finish();
                        }
                        try {
                            PrefEditor.putBoolean("rateOk", true).apply();
                            // The market scheme opens this package's store page; if nothing
                            // handles it, the catch finishes instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception e) {
                            finish();
                        }
                    }
                }
            });
        } catch (Exception exe) {
            exe.printStackTrace();
            finish();
        }
    }


    /**
     * True only when there is an active network and it reports connected; a null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    public void passwordsClick(View view) {
        try
        {
           startActivity(new Intent(MainMenu.this, PasswordsLister.class));
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void startPrivacy(View view) {
        try
        {
           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy/")));
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Back chooses between exit and the rating dialog: before the third launch (showRate false),
     * once rateOk is stored, or when offline, it finishes; otherwise it shows the rating dialog
     * instead of leaving. super.onBackPressed is not called, so finish is the only way out here.
     */
    @Override
    public void onBackPressed() {
        try {
            if (showRate) {
                if (PrefsShared.getBoolean("rateOk", false)) {
                    try {
                        finish();
                    } catch (Exception e) {
                        finish();
                    }
                } else {
                    if (isNetworkAvailable()) {
                        backDialoge();
                    } else {
                        finish();
                    }
                }
            } else {
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
