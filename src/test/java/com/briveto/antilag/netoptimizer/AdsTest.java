/*
 * Checks the app's ad wiring under Robolectric: an app-open ad on each return to the foreground,
 * interstitial and native ads loaded at start, and no ads at all for premium users. Each test
 * starts from AppState.reset() and boots the app through HelpGuider with start(). start() drains
 * the main looper, so ad loads that finish there are done before the tests read AppInitializer's
 * managers or the static ad fields. The "OpenAdTimes" counter in the default preferences is
 * compared with its value before each action, not with a fixed number.
 */
package com.briveto.antilag.netoptimizer;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.briveto.antilag.netoptimizer.speedtestwifi.SpeedTheTest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The test application's default shared preferences, fetched after each reset so the tests
     * read the same store the app writes to.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Without this reset, an ad loaded in an earlier test would still sit in the static fields
        // and would hide a missing load.
        AppState.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The app's start: HelpGuider runs AppInitializer, whose ad setup completes on the main looper. */
    private static ActivityController<HelpGuider> start() {
        ActivityController<HelpGuider> guide = Robolectric.buildActivity(HelpGuider.class).setup();
        // setup() returns before the ad setup posts its results, so idling the main looper runs
        // those callbacks and fills in the managers.
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    /** Sends the app to the background and back, as the process lifecycle sees it. */
    private static void backgroundAndReturn(ActivityController<HelpGuider> guide) {
        guide.pause().stop();
        // One second of looper time while stopped lets the process lifecycle register the move to
        // the background before the activity resumes.
        AppState.idle(1000);
        guide.restart().resume();
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForeground() {
        // ProcessLifecycleOwner needs this androidx initializer; without it no foreground change
        // is reported and the app-open manager is never triggered.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<HelpGuider> guide = start();
        AppOpenManager manager = AppInitializer.getInstance().getAppOpenManager();
        assertNotNull(manager);
        assertFalse(manager.isAdAvailable());
        // Baseline for the open counter: a stored 4 must become 5 after the first return and 6
        // after the second.
        int opens = prefs.getInt("OpenAdTimes", 0);

        backgroundAndReturn(guide);
        // The ad load completes on the main looper, so the looper must be drained before
        // isAdAvailable() can turn true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());
        assertEquals(opens + 1, prefs.getInt("OpenAdTimes", 0));

        backgroundAndReturn(guide);
        // With an ad available, the second return is expected to show a loading dialog as the
        // latest dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(opens + 2, prefs.getInt("OpenAdTimes", 0));
        // 600 ms of looper time closes the dialog, and the manager is expected to report an ad
        // available again afterwards.
        AppState.idle(600);
        assertFalse(loading.isShowing());
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void premiumUserGetsNoAds() {
        // Premium is set through the billing test purchase and MainMenu's check before the app
        // starts, so the first initialization already sees it.
        AppState.becomePremium();
        start();
        assertNull(AppInitializer.getInstance().getAppOpenManager());
        assertNull(InterstitialAD.mInterstitialAd);
        // A new InterstitialAD also hands out nothing while the user is premium.
        assertNull(new InterstitialAD(RuntimeEnvironment.getApplication()).getAD());
    }

    @Test
    public void interstitialIsHandedOutEveryOtherTimeAndReloads() {
        start();
        InterstitialAD ads = AppInitializer.getInstance().getInterstitialAD();
        InterstitialAd ad = InterstitialAD.mInterstitialAd;
        assertNotNull(ad);
        // getAD() is expected to alternate: the loaded ad on the first call, null on the second,
        // and the same ad again on the third.
        assertSame(ad, ads.getAD());
        assertNull(ads.getAD());
        assertSame(ad, ads.getAD());

        // reload() clears the static field at once; the replacement arrives only after the looper
        // runs, and it is a different object.
        ads.reload();
        assertNull(InterstitialAD.mInterstitialAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(InterstitialAD.mInterstitialAd);
        assertNotSame(ad, InterstitialAD.mInterstitialAd);
    }

    @Test
    public void nativeAdIsFetchedRenewedAndShownInTheScreens() {
        start();
        NativeAd first = NativeAD.nativeAd;
        assertNotNull(first);
        // fetchAd() returns the current native ad, and the looper then replaces the static field
        // with a newly loaded one.
        assertSame(first, AppInitializer.getInstance().getNativeAD().fetchAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, NativeAD.nativeAd);

        // Each of these screens, built after start, must show its native ad template as visible.
        for (Class<? extends android.app.Activity> screen : java.util.List.of(PingTesterTe.class, SignalsTester.class, SpeedTheTest.class)) {
            android.app.Activity shown = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.VISIBLE, shown.findViewById(R.id.my_template).getVisibility());
        }
    }
}
