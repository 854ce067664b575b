/*
 * Process-wide singleton that, on the first init call, caches the default SharedPreferences, gives
 * WebView a separate data directory in secondary processes on Android 9 and later, and starts the
 * Mobile Ads SDK. When the SDK reports completion, the listener builds the native and interstitial
 * ad holders. Unless the "premium" preference is true, it also loads both and creates the app open
 * manager once. Until init and that callback have run, the getters return null, so callers must
 * cope with null.
 */
package com.briveto.antilag.netoptimizer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AppInitializer {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AppInitializer instance;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Set at the start of the first init call; every later call returns before touching WebView or
     * ads.
     */
    private boolean isInitialized = false;

    // Ad-related instances
    private NativeAD nativeAD;
    private InterstitialAD interstitialAD;
    private AppOpenManager appOpenManager;

    private AppInitializer() {}

    /**
     * synchronized so that concurrent first calls still construct only one instance.
     */
    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            // Returning here leaves init entirely, so initWebViewProcess and initAds below also
            // run only on the first call.
            if (isInitialized) {
                Log.e("loader","Already initialized, skipping");
                return;
            }
            isInitialized = true;
            Log.e("loader","Initializing AppInitializer");
            // The application context is used, so the preferences do not keep a reference to an
            // Activity.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            editor = sharedPreferences.edit();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Initialize WebView data directory
        initWebViewProcess(context);
        // If the try block above throws, execution still goes on to the WebView and ad setup.
        initAds(context);
    }
    private void initWebViewProcess(Context context) {
        try {
            // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API
            // 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                // Only a secondary process, whose name differs from the package name, gets a
                // suffix, so the main process keeps the default WebView directory.
                if (!context.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAds(Context context) {
        try {
            // The ad objects are created inside this callback, so the getters below return null
            // until SDK initialization completes.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // set init true
                    new InitADS().setInit(true);
                    nativeAD = new NativeAD(context.getApplicationContext());
                    interstitialAD = new InterstitialAD(context.getApplicationContext());
                    // Premium users still get ad holder objects, but nothing is loaded and no app
                    // open manager is created.
                    if(!sharedPreferences.getBoolean("premium", false)) {
                        nativeAD.loadAd();
                        interstitialAD.loadAd();
                        if(appOpenManager == null){
                            // The cast requires the application class to be MyApplication; the
                            // null check keeps it to one manager across callbacks.
                            appOpenManager = new AppOpenManager((MyApplication) context.getApplicationContext());
                        }
                    }
               }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public NativeAD getNativeAD() {
        return nativeAD;
    }

    public InterstitialAD getInterstitialAD() {
        return interstitialAD;
    }

    public AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }
}
