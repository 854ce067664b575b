/*
 * Drives the optimizer screen: a start button that pulses until tapped, a five-row progress
 * sequence, a banner ad and interstitial ads, and starting and stopping the Background service.
 * Tapping start may first show an interstitial, then startOptimizerFinal loads the banner, starts
 * the row animation and the service, and records the service as on through ServiceCheck. If
 * ServiceCheck already reports the service on when the screen opens, the rows are replayed at the
 * fast 100 ms pace and the stop controls are shown. The step counter is shared by the main-thread
 * callbacks in startSequence and guarded by the sequenceRunning flag, so stopSequence must run
 * before any restart or teardown.
 */
package com.briveto.antilag.netoptimizer;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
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

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Locale;

public class Optimizer extends AppCompatActivity {

    ServiceCheck serviceCheck;
    private int currentStep = 1;
    private Handler handler = new Handler();
    /**
     * Set from preferences in onResume, and only for premium users who have picked a country.
     */
    TextView country_name, flag;
    FrameLayout adContainerView;
    Button stop_optimizer;
    private ObjectAnimator pulseAnimator;
    Button start_button;
    /**
     * Preference key for the two-letter country code that getFlagEmoji turns into a flag.
     */
    private static final String KEY_SELECTED_COUNTRY = "selected_country";
    private AdView adView;
    TextView bk_service;
    /**
     * Both references are set from the same default preferences, so "premium", "country_selected"
     * and "background_battery" all live in one store whichever reference is used.
     */
    SharedPreferences sharedPreferences, PrefsShared;
    SharedPreferences.Editor editor, PrefEditor;
    Context context;
    InterstitialAD adManager;
    InterstitialAd mInterstitialAd;
    /**
     * Each array holds one view per step and is indexed by step, so its size must match
     * TOTAL_STEPS.
     */
    RelativeLayout[] layouts = new RelativeLayout[5];
    ProgressBar[] progressBars = new ProgressBar[5];
    Button[] ticks = new Button[5];
    /**
     * Index of the row being animated; read and advanced by both runnables in startSequence.
     */
    int step = 0;

    public void open_region(View view) {

        Intent intent1 = new Intent(Optimizer.this, CountryPickerActivity.class);
        startActivity(intent1);
    }

    /**
     * Builds a flag from two Unicode regional indicator symbols, each found by offsetting a letter
     * from 'A' onto U+1F1E6. For example, "us" is upper-cased to "US"; 'U' is 20 past 'A', giving
     * U+1F1FA, and 'S' gives U+1F1F8. Input that is null or not exactly two characters returns an
     * empty string.
     */
    private String getFlagEmoji(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) return "";


        int firstChar = Character.codePointAt(countryCode.toUpperCase(Locale.US), 0) - 'A' + 0x1F1E6;
        int secondChar = Character.codePointAt(countryCode.toUpperCase(Locale.US), 1) - 'A' + 0x1F1E6;

        return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimizer);

        // Applies system bar insets as padding on the root view, so content stays clear of the
        // bars on API 35 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            RelativeLayout rootView = findViewById(R.id.rootView);

            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });

        }


        // Notification permission only needs a runtime request from API 33; the request code 0 is
        // not handled anywhere in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermissions(this, PERMISSIONS_Notification)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_Notification, 0);
        }

        context = getApplicationContext();
        adManager = new InterstitialAD(context);

        PrefsShared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        PrefEditor = PrefsShared.edit();

        start_button = findViewById(R.id.start_button);
        adContainerView = findViewById(R.id.ad_view_container);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();

        flag = findViewById(R.id.flag);
        country_name = findViewById(R.id.country_name);

        layouts[0] = findViewById(R.id.layout_1);
        layouts[1] = findViewById(R.id.layout_2);
        layouts[2] = findViewById(R.id.layout_3);
        layouts[3] = findViewById(R.id.layout_4);
        layouts[4] = findViewById(R.id.layout_5);

        progressBars[0] = findViewById(R.id.progressBar1);
        progressBars[1] = findViewById(R.id.progressBar2);
        progressBars[2] = findViewById(R.id.progressBar3);
        progressBars[3] = findViewById(R.id.progressBar4);
        progressBars[4] = findViewById(R.id.progressBar5);

        ticks[0] = findViewById(R.id.tick1);
        ticks[1] = findViewById(R.id.tick2);
        ticks[2] = findViewById(R.id.tick3);
        ticks[3] = findViewById(R.id.tick4);
        ticks[4] = findViewById(R.id.tick5);

        stop_optimizer = findViewById(R.id.stop_optimizer);
        bk_service = findViewById(R.id.bk_service);
        // The click listener and the pulse start before the service check, so on the
        // already-running path below the pulse has to be cancelled again.
        setStartButton();
        startPulseAnimation(start_button);

        serviceCheck = new ServiceCheck();
        // With the service already running, the sequence is replayed at 100 ms per step with 100
        // ms gaps, with no ad and no fresh service start.
        if (serviceCheck.getServiceStatus()) {

            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
            start_button.setVisibility(View.GONE);
            startSequence(100, 100);

            bk_service.setVisibility(View.VISIBLE);
            stop_optimizer.setVisibility(View.VISIBLE);

        }

        // Premium users get the ad area hidden. No banner load starts here; loadBannerAd is only
        // reached through startOptimizerFinal.
        if (PrefsShared.getBoolean("premium", false)) {
            RelativeLayout adContainer = findViewById(R.id.adContainer);
            adContainer.setVisibility(View.INVISIBLE);
        }

    }

    // Banner AD Area
    private void loadBannerAd() {
        try {
            // Posting defers the work so the container's width can be read after pending layout;
            // getAdSize still falls back to the screen width if the width is zero.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (PrefsShared.getBoolean("premium", false)) {
                            RelativeLayout adContainer = findViewById(R.id.adContainer);
                            adContainer.setVisibility(View.INVISIBLE);
                        } else {
                            loadBanner();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the primary banner unit. On load failure it makes one attempt with the backup unit
     * through loadBanner2, which has no listener, so there are at most two attempts per call.
     */
    private void loadBanner() {
        try {
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.Banner));
            // Any earlier AdView is cleared first so only one banner sits in the container.
            adContainerView.removeAllViews();
            adContainerView.addView(adView);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            Bundle extras = new Bundle();
            // Asks the AdMob adapter for a collapsible banner anchored at the bottom.
            extras.putString("collapsible", "bottom");
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadBanner2();
                }
            });
            adView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanner2() {
        try {
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.BannerBk));
            adContainerView.removeAllViews();
            adContainerView.addView(adView);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the available width from pixels to density-independent units for an anchored
     * adaptive banner. For example, a 1080 px container at density 2.75 gives 1080 / 2.75 = 392.7,
     * truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // Width is 0 before the container has been laid out, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    String[] PERMISSIONS_Notification = {"android.permission.POST_NOTIFICATIONS"};

    /**
     * Returns false on the first permission that is not granted. A null context, a null array or
     * an empty list all yield true.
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

    private static final int TOTAL_STEPS = 5;


    /**
     * Bound to the main looper so the step callbacks can touch views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable stepRunnable;
    private boolean sequenceRunning = false;

    /**
     * Reveals the five rows one by one. Each row is made visible, its progress bar is swapped for
     * a tick after perStepMs, and the next row starts gapMs later. With 4000 and 500, row 0 shows
     * at 0 ms, its tick at 4000 ms, and row 1 at 4500 ms; the fifth tick lands at 22000 ms and the
     * finish check runs at 22500 ms. With 100 and 100 it finishes at 1000 ms.
     */
    private void startSequence(final int perStepMs, final int gapMs) {
        try {
            // Cancels any earlier run so two chains do not advance step at once.
            stopSequence(); // ensure clean state
            step = 0;
            sequenceRunning = true;

            stepRunnable = new Runnable() {
                @Override
                public void run() {
                if (!sequenceRunning) return; // aborted

                // Reached one gap after the fifth tick: shows the stop controls, offers the
                // battery dialog until the user has confirmed it once, then ends the chain.
                if (step >= TOTAL_STEPS) {
                    // done all
                    bk_service.setVisibility(View.VISIBLE);
                    stop_optimizer.setVisibility(View.VISIBLE);
                    if (!sharedPreferences.getBoolean("background_battery", false)) {
                        startRunBackGround();
                    }
                    stopSequence();
                    return;
                }

                // safety: index bounds
                if (step < 0 || step >= TOTAL_STEPS) {
                    stopSequence();
                    return;
                }

                try {
                    // show current layout
                    layouts[step].setVisibility(View.VISIBLE);

                    // after perStepMs, hide progress and show tick, wait gapMs then go next
                    mainHandler.postDelayed(() -> {
                        if (!sequenceRunning) return;
                        if (step >= 0 && step < TOTAL_STEPS) {
                            progressBars[step].setVisibility(View.GONE);
                            ticks[step].setVisibility(View.VISIBLE);
                        }
                        step++;
                        // Passing this, the outer runnable, re-queues the whole step for the next
                        // row.
                        if (sequenceRunning) mainHandler.postDelayed(this, gapMs);
                    }, perStepMs);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            };

            mainHandler.post(stepRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the flag turns any tick callback still queued into a no-op; removeCallbacks only
     * drops a pending step runnable.
     */
    private void stopSequence() {
        try {
            sequenceRunning = false;
            if (stepRunnable != null) {
                mainHandler.removeCallbacks(stepRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the Background service, marks it off through ServiceCheck, and closes the screen, so a
     * later launch starts with the start button shown.
     */
    public void stop_service(View view) {
        try {
            Intent intent = new Intent(Optimizer.this, Background.class);
            stopService(intent);
            serviceCheck.setServiceOff();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRunBackGround() {
        battery_background();
    }

    /**
     * Shows the battery explanation dialog. "background_battery" is saved only when its button is
     * tapped, so closing the dialog any other way lets it appear again the next time a sequence
     * finishes.
     */
    public void battery_background() {
        try {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Optimizer.this);
            View dialogView = getLayoutInflater().inflate(R.layout.batter_info, null);
            alertDialog.setView(dialogView);
            Button okButton = dialogView.findViewById(R.id.yes200);

            final AlertDialog alert = alertDialog.create();
            alert.show();

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alert.dismiss();
                    // Opens the system prompt to exempt the app from battery optimization before
                    // the flag is saved.
                    batteryOptimization();
                    editor.putBoolean("background_battery", true).apply();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a ready interstitial before leaving and finishes only once it is dismissed or fails to
     * show. With no ad ready, the screen finishes at once.
     */
    @Override
    public void onBackPressed() {
        try {
            mInterstitialAd = adManager.getAD();
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        finish();
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clears the shown ad so it is not shown twice, and asks the manager to
                        // load the next one.
                        mInterstitialAd = null;
                        adManager.reload();
                        Log.e("TAG", "The ad was shown.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        finish();
                        super.onAdFailedToShowFullScreenContent(adError);
                    }
                });
                mInterstitialAd.show(Optimizer.this);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the back control, which follows the same ad-then-finish path as the system
     * back action.
     */
    public void GoBacker(View view){
        onBackPressed();
    }


    @Override
    protected void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            if (adView != null) {
                adView.resume();
            }

            // The flag and country name are refreshed on every resume so a choice made in
            // CountryPickerActivity shows on return. If either key is missing, the defaults are
            // "USA" and "US".
            if (PrefsShared.getBoolean("premium", false) &&
                    PrefsShared.getBoolean("country_selected", false)) {
                country_name.setText(PrefsShared.getString("country_name", "USA"));
                flag.setText(getFlagEmoji(PrefsShared.getString(KEY_SELECTED_COUNTRY, "US")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        try {
            // Stops the step chain so no queued callback touches views after the activity is gone.
            stopSequence();
            if (adView != null) {
                adView.destroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Sends the user to the system exemption prompt only when the app is not already exempt;
     * otherwise nothing happens.
     */
    private void batteryOptimization() {
        try {
            Intent intent = new Intent();
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The start tap shows a ready interstitial first, and startOptimizerFinal runs after it is
     * dismissed or fails to show, or straight away when none is ready. Either way the optimizer
     * starts exactly once per tap.
     */
    private void setStartButton() {
        try {
            start_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mInterstitialAd = adManager.getAD();
                    if (mInterstitialAd != null) {
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                startOptimizerFinal();
                                super.onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                                adManager.reload();
                                Log.e("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                startOptimizerFinal();
                                super.onAdFailedToShowFullScreenContent(adError);
                            }
                        });
                        mInterstitialAd.show(Optimizer.this);
                    } else {
                        startOptimizerFinal();
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the pulse, hides the start button, and chooses the pace: premium users get 100 ms
     * steps, others 4000 ms steps with 500 ms gaps. The service is started and marked on even
     * while the rows are still animating.
     */
    private void startOptimizerFinal() {
        loadBannerAd();
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        start_button.setVisibility(View.GONE);

        if (PrefsShared.getBoolean("premium", false)) {

            startSequence(100, 100);
        } else {
            startSequence(4000, 500);
        }

        Intent serviceIntent = new Intent(Optimizer.this, Background.class);
        startService(serviceIntent);
        serviceCheck.setServiceOn();
    }


    /**
     * Each 2000 ms cycle shrinks the view to 90%, grows it to 110% and returns it to full size,
     * repeating until pulseAnimator is cancelled.
     */
    private void startPulseAnimation(View view) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1.1f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1.1f, 1f);
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.start();
    }
}
