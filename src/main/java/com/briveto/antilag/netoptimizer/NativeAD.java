/*
 * Loads a native ad into a static field shared by every instance. It tries the primary unit first
 * and, if that load fails, the backup unit once. fetchAd returns whatever is stored and, when
 * something is stored, starts another load whose result overwrites the field when it completes.
 * isWebViewAvailable reports whether a WebView can be created in this context by building one and
 * destroying it.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAD {

    private Context ctx;
    /**
     * Static, so a load started through any instance fills the ad that every instance's fetchAd
     * returns.
     */
    static NativeAd nativeAd;




    public NativeAD(Context ctx){
        this.ctx = ctx;

    }


    /**
     * Any exception thrown while creating the WebView is reported as false. The test view is
     * destroyed right away.
     */
    boolean isWebViewAvailable() {
        try {
            new WebView(ctx).destroy();
            return true;
        } catch (Exception e) {
            return false;

        }
    }


    public void loadAd () {
        try {

                    // Uses an AdLoader with an Ad Manager request. The listener only stores the
                    // ad, and each successful load replaces the stored one.
                    AdLoader.Builder builder = new AdLoader.Builder(ctx, ctx.getString(R.string.nativee));
                    builder.forNativeAd(
                            new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd2) {
                                    nativeAd = nativeAd2;



                                }


                            });


                    AdLoader adLoader = builder

                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);

                                    // Only a failure of the primary unit falls back to the backup
                                    // unit.
                                    loadAd2();
                                }
                            }).build();
                    AdManagerAdRequest adRequest2 = new AdManagerAdRequest.Builder().build();
                    adLoader.loadAd(adRequest2);


        }
        catch (Exception e){
e.printStackTrace();
        }
    }


    public void loadAd2 () {
        try {

            AdLoader.Builder builder = new AdLoader.Builder(ctx, ctx.getString(R.string.NativeBk));
            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd2) {
                            nativeAd = nativeAd2;

                        }


                    });


            AdLoader adLoader = builder

                    .withAdListener(new AdListener() {
                        // A failure of the backup unit ends the chain, and the stored ad keeps
                        // whatever value it already had.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }
                    }).build();
            AdManagerAdRequest adRequest2 = new AdManagerAdRequest.Builder().build();
            adLoader.loadAd(adRequest2);



        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



/**
 * When an ad exists, a replacement load starts. The load is asynchronous, so this call still
 * returns the current ad. When no ad is held, it returns null and starts no load, so loadAd must
 * be called first.
 */
public NativeAd fetchAd (){

        if (nativeAd != null){
            loadAd();

        }
        return nativeAd;
}


}
