/*
 * Loads full-screen app open ads and shows them when the process comes to the foreground. Activity
 * callbacks track the most recently started or resumed activity, and the process lifecycle
 * ON_START event drives onStart, which calls showAdIfAvailable. A load tries the first ad unit
 * and, on failure, the second one once. A loaded ad counts as usable for four hours. Showing puts
 * up a non-cancelable loading dialog, waits half a second, then shows the ad over the current
 * activity; dismissal clears the ad and starts the next load.
 */
package com.briveto.antilag.netoptimizer;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {



    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";
    private static final String AD_UNIT_ID2 = "YOUR_APP_OPEN_AD_UNIT_ID_2";
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * Static, so it is shared by every instance; it becomes true only once the ad is on screen and
     * false again on dismissal, and while true showAdIfAvailable does nothing.
     */
    private static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load; isAdAvailable uses it to expire the held ad.
     */
    private long loadTime = 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    FullScreenContentCallback fullScreenContentCallback;

    private final MyApplication myApplication;
    /**
     * Constructor.
     */
    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        try{
            // Activity callbacks keep currentActivity up to date.
            this.myApplication.registerActivityLifecycleCallbacks(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Process-level foreground events reach onStart through this observer.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        try {
            // A fresh ad already held is kept, so repeated calls do not replace it or start extra
            // loads.
            if (isAdAvailable()) {
                return;
            }
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            try {
                                appOpenAd = ad;
                                // From here isAdAvailable reports true for the next four hours.
                                loadTime = (new Date()).getTime();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                           // Falls back to the second unit. Its own failure callback is empty, so
                           // one fetch round tries at most two units.
                           fetchAd2();
                        }
                    };
            AdRequest request = getAdRequest();
            // The load is asynchronous; its result arrives only through loadCallback.
            AppOpenAd.load(myApplication, AD_UNIT_ID, request, loadCallback);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public void fetchAd2(){
        try {
            if (isAdAvailable()) {
                return;
            }
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            try {
                                appOpenAd = ad;
                                loadTime = (new Date()).getTime();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    };
            AdRequest request = getAdRequest();
            // Same asynchronous load as fetchAd, but with the second unit and no further fallback.
            AppOpenAd.load(myApplication, AD_UNIT_ID2, request, loadCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        try {
            if (!isShowingAd && isAdAvailable()) {
                fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                try {
                                    // The spent ad and flag are cleared before fetchAd, so
                                    // isAdAvailable is false and a new load really starts.
                                    appOpenAd = null;
                                    isShowingAd = false;
                                   fetchAd();
                                    try {
                                        // This is the loading dialog from showLoadingDialog. It is null
                                        // when no activity was known, and the catch absorbs that.
                                        alertDialog.dismiss();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                try {
                                    // A failed show only removes the dialog; appOpenAd stays set
                                    // and can be shown on a later start while it is under four
                                    // hours old.
                                    alertDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                try {
                                        isShowingAd = true;


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // The dialog covers the activity during the delay before the ad appears.
                        showLoadingDialog();
                        // Works as a one-shot half-second delay on the main thread; onTick is
                        // empty, so only onFinish matters.
                        new CountDownTimer(500, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                try {
                                    // Any exception while attaching or showing falls to the catch,
                                    // which dismisses the loading dialog so the activity is not
                                    // left blocked by it.
                                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                                    appOpenAd.show(currentActivity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        alertDialog.dismiss();
                                    }catch (Exception e1){
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }.start();
            }
            else {
                // With nothing to show, a load is started so a later foreground can show an ad.
                fetchAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Most recently created loading dialog; the ad callbacks and the error path dismiss it.
     */
    AlertDialog alertDialog;
    private void showLoadingDialog() {
        try {
            if (currentActivity != null) {
                AlertDialog.Builder builder;
                // On Android 8.0 and 8.1 the dialog uses the default theme; other versions use the
                // adOpener style.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1){
                    builder = new AlertDialog.Builder(currentActivity);
                }else {
                    builder = new AlertDialog.Builder(currentActivity, R.style.adOpener);
                }
                View view = currentActivity.getLayoutInflater().inflate(R.layout.loadingopenad, null);
                // Not cancelable, so only the ad callbacks or the error path remove it.
                builder.setCancelable(false);
                builder.setView(view);
                alertDialog = builder.create();
                alertDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, below 4 × 3,600,000 = 14,400,000,
        // so true; at 5 hours the result is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Both a held ad and a load time under four hours old are required.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }


    /**
     * Last started or resumed activity; it hosts the loading dialog and the ad, and is null after
     * it is destroyed.
     */
    private Activity currentActivity;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if(activity != null){
                currentActivity = activity;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            if (activity != null) {
                currentActivity = activity;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // Only the current activity's destruction clears the reference. The next start or
            // resume sets it again.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            // The preferences are fetched again on every start.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(myApplication);
            editor = sharedPreferences.edit();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // App open ads are skipped on Android 8.0 and 8.1
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {

                // Showing requires a stored OpenAdTimes of zero or more, a known activity, and
                // premium false.
                if (sharedPreferences.getInt("OpenAdTimes",0) >= 0 && currentActivity != null) {
                    if(!sharedPreferences.getBoolean("premium", false))
                    {
                        showAdIfAvailable();
                    }

                }

                // Counted on every foreground on the other versions, whether or not an ad was
                // shown; for example, the third start stores 3.
                int currentOpenAdTimes = sharedPreferences.getInt("OpenAdTimes",0);
                editor.putInt("OpenAdTimes", currentOpenAdTimes + 1).apply();
            }
            Log.e(LOG_TAG,"onStart");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
