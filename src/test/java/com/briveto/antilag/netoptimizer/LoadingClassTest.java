/*
 * Tests the loading screen that leads to the Optimizer. Without an interstitial, it shows its
 * loader after about a second and starts the Optimizer between 16 and 18 seconds of looper time.
 * With an interstitial loaded by AppInitializer, it reaches the Optimizer within about 4.1
 * seconds. Time is moved on with AppState.idle, so all these timings are in main-looper
 * milliseconds.
 */
package com.briveto.antilag.netoptimizer;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingClassTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Animations off, as for UI tests on a device: Robolectric moves its clock on for every
        // frame of the looping loader, which would upset the screen's timers.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    }

    @Test
    public void showsLoaderThenReachesOptimizerAfterRetriesWithoutAnAd() {
        LoadingClass loading = Robolectric.buildActivity(LoadingClass.class).setup().get();
        // The loader starts hidden and is expected to be visible after one second.
        assertEquals(View.INVISIBLE, loading.findViewById(R.id.lottieLoader).getVisibility());
        AppState.idle(1000);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.lottieLoader).getVisibility());
        AppState.idle(15000);
        // At 16 s nothing has started yet; by 18 s the Optimizer has started and the loading
        // screen is finishing.
        assertEquals(List.of(), AppState.started(loading));
        AppState.idle(2000);
        assertEquals(List.of(Optimizer.class.getName()), AppState.started(loading));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void showsTheLoadedInterstitialThenReachesOptimizer() {
        // Ads are initialized directly, without HelpGuider, and the looper is drained so the
        // interstitial is loaded before the screen opens.
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(InterstitialAD.mInterstitialAd);
        LoadingClass loading = Robolectric.buildActivity(LoadingClass.class).setup().get();
        AppState.idle(4100);
        assertEquals(List.of(Optimizer.class.getName()), AppState.started(loading));
        // The static interstitial is still set once the Optimizer has been reached.
        assertNotNull(InterstitialAD.mInterstitialAd);
    }
}
