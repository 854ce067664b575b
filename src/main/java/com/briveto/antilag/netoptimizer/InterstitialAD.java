/*
 * Loads one full-screen interstitial ad into a static slot that every instance shares, and hands
 * it out to callers. On each successful load the ad is stored and, on API 35 and later, switched
 * to immersive mode. getAD returns the ad only to non-premium users, and only on every other call
 * while an ad is loaded, using the static showAd toggle. reload empties the slot and starts a
 * fresh load through loadAd.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAD {

    InitADS initializeStatus ;

    /**
     * Static, so an ad loaded through one instance can be shown through an instance created later
     * by another screen.
     */
    static InterstitialAd mInterstitialAd;
    static boolean showAd = true; // alternates whether a loaded ad is handed out
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    private Context context;
    int counterInterstitial = 0;

public InterstitialAD(Context ctx){
    this.context = ctx;
    initializeStatus = new InitADS();
    // These preferences are read by getAD for the "premium" flag.
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    editor = sharedPreferences.edit();

}


    /**
     * Loads the primary unit. A failure tries loadAd2 once, and a failure there is not retried.
     */
    public void loadAd() {
        try {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.Inter), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    mInterstitialAd.setImmersiveMode(true);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadAd2();
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadAd2() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, context.getString(R.string.IntersBk), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        mInterstitialAd.setImmersiveMode(true);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Flips showAd. getAD calls it on every call that finds an ad loaded.
     */
    public void toggleShowAd() {
        if (showAd) {
            showAd = false;


        } else {
            showAd = true;

        }
    }

    public void reload(){
        // The slot is emptied first, so getAD returns null until the new load completes.
        mInterstitialAd = null;
        loadAd();
    }



    /**
     * With an ad loaded and showAd true, the first call returns the ad and sets showAd to false. A
     * second call before reload returns null and sets it back to true, so the third call returns
     * the ad again. Premium users, or calls made while the slot is empty, get null and leave the
     * toggle unchanged.
     */
    public InterstitialAd getAD(){


        if(!sharedPreferences.getBoolean("premium", false)){
            if(mInterstitialAd != null) {
                if (showAd) {
                    toggleShowAd();
                    return mInterstitialAd;

                } else {

                    toggleShowAd();

                }
            }

        }

        return null;
    }
}
