/*
 * Stand-in for the Google Mobile Ads SDK's AdMob adapter (not served here): only the class, which
 * keys network extras in an AdRequest.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
