/*
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network is contacted. Every load
 * delivers an ad on the main looper, and a full-screen ad's show() reports it shown, then dismissed.
 */
package com.google.android.gms.ads;

import android.app.Activity;

/** What the stand-in's interstitial and app-open ads share: show() reports shown, then dismissed. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback == null) {
            return;
        }
        FullScreenContentCallback shown = callback;
        shown.onAdShowedFullScreenContent();
        MobileAds.post(shown::onAdDismissedFullScreenContent);
    }
}
