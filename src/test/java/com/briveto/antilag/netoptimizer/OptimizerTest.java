/*
 * Tests the Optimizer screen and its Background service. The start button runs five timed steps,
 * starts the service and then asks for battery optimizations to be ignored. Reopening while the
 * service is marked on replays the steps quickly. The service runs in the foreground and pings its
 * hosts one after another until it is destroyed. The static flag in ServiceCheck, cleared by
 * AppState.reset(), tells whether the screen considers the service on.
 */
package com.briveto.antilag.netoptimizer;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptimizerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * The same index in LAYOUTS, BARS and TICKS names the views of one step, 0 to 4.
     */
    private static final int[] LAYOUTS = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5};
    private static final int[] BARS = {R.id.progressBar1, R.id.progressBar2, R.id.progressBar3, R.id.progressBar4, R.id.progressBar5};
    private static final int[] TICKS = {R.id.tick1, R.id.tick2, R.id.tick3, R.id.tick4, R.id.tick5};

    private static int visibility(Optimizer o, int id) {
        return o.findViewById(id).getVisibility();
    }

    @Test
    public void startRunsTheStepsStartsTheServiceAndAsksForBattery() {
        Optimizer optimizer = Robolectric.buildActivity(Optimizer.class).setup().get();
        optimizer.findViewById(R.id.start_button).performClick();
        assertEquals(View.GONE, visibility(optimizer, R.id.start_button));
        assertEquals(Background.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Starting also sets the flag that ServiceCheck reports.
        assertTrue(new ServiceCheck().getServiceStatus());

        // For each step, its row and progress bar show within 100 ms, and 4 s later the bar is
        // gone and the tick shows. The 400 ms pause reaches the next step, so a step takes 4.5 s
        // and all five take about 22.5 s.
        for (int step = 0; step < 5; step++) {
            AppState.idle(100);
            assertEquals(View.VISIBLE, visibility(optimizer, LAYOUTS[step]));
            assertEquals(View.VISIBLE, visibility(optimizer, BARS[step]));
            AppState.idle(4000);
            assertEquals(View.GONE, visibility(optimizer, BARS[step]));
            assertEquals(View.VISIBLE, visibility(optimizer, TICKS[step]));
            AppState.idle(400);
        }
        // After the last step, the service controls and the battery dialog appear.
        AppState.idle(200);
        assertEquals(View.VISIBLE, visibility(optimizer, R.id.bk_service));
        assertEquals(View.VISIBLE, visibility(optimizer, R.id.stop_optimizer));
        Dialog battery = ShadowDialog.getLatestDialog();
        assertTrue(battery.isShowing());
        // Yes stores "background_battery", closes the dialog and opens the system request to
        // ignore battery optimizations.
        battery.findViewById(R.id.yes200).performClick();
        assertFalse(battery.isShowing());
        assertTrue(prefs.getBoolean("background_battery", false));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(optimizer).getNextStartedActivity().getAction());

        // Stop stops the service, clears the ServiceCheck flag and closes the screen.
        optimizer.findViewById(R.id.stop_optimizer).performClick();
        assertEquals(Background.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(new ServiceCheck().getServiceStatus());
        assertTrue(optimizer.isFinishing());
    }

    @Test
    public void reopeningWithTheServiceOnReplaysTheStepsQuickly() {
        // Marks the service on before the screen opens, as when the user returns while it runs.
        new ServiceCheck().setServiceOn();
        Optimizer optimizer = Robolectric.buildActivity(Optimizer.class).setup().get();
        assertEquals(View.GONE, visibility(optimizer, R.id.start_button));
        // 1.5 s is enough for all five ticks, where a fresh run takes about 22.5 s.
        AppState.idle(1500);
        for (int tick : TICKS) {
            assertEquals(View.VISIBLE, visibility(optimizer, tick));
        }
        assertEquals(View.VISIBLE, visibility(optimizer, R.id.stop_optimizer));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceGoesForegroundAndPingsItsHostsInTurnUntilDestroyed() throws Exception {
        ServiceController<Background> controller = Robolectric.buildService(Background.class).create();
        Background service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.optimzing), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.tap_return), notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Optimizer.class.getName(), tap.getComponent().getClassName());
        // With no country chosen, the host at index 15 differs from the one CountryPickerTest
        // expects after a choice.
        assertEquals("wordpress.com", AppState.<List<String>>field(service, "pingHosts").get(15));

        // google.com answers from this machine (8 pings), bing.com and the next ones fail to resolve.
        AppState.waitFor(() -> {
            try {
                // An index of 3 or more means the service has moved past the first three hosts in
                // turn.
                return AppState.<Integer>field(service, "currentHostIndex") >= 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 15000);
        controller.destroy();
        // Destroying the service also takes it out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
        // The index is read after destroy. Four seconds later it must be unchanged, so pinging
        // stopped with the service.
        int index = AppState.field(service, "currentHostIndex");
        Thread.sleep(4000);
        assertEquals(index, (int) AppState.<Integer>field(service, "currentHostIndex"));
    }
}
