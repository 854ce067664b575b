/*
 * Tests MainMenu, the dashboard: its device readings and animated bars, the consent dialog, the
 * premium check against billing test purchases, the subscription offer and rating dialog that
 * depend on how many launches there have been, the buttons for each screen, and the Firebase
 * setup. open() builds a new MainMenu and drains the main looper. Each call counts as one app
 * launch, and the launches share one preferences store. openConsented() stores "consentgood"
 * first, so the consent dialog is skipped.
 */
package com.briveto.antilag.netoptimizer;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.provider.FirebaseInitProvider;
import com.briveto.antilag.netoptimizer.scannernetwork.DeviceTheScan;
import com.briveto.antilag.netoptimizer.speedtestwifi.SpeedTheTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Opens MainMenu as a returning user who has already given consent. */
    private MainMenu openConsented() {
        // apply() updates the in-memory preferences at once, so the activity built next already
        // sees the flag.
        prefs.edit().putBoolean("consentgood", true).apply();
        return open();
    }

    private MainMenu open() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // Runs the work MainMenu posted while starting, so callers read its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private static String text(MainMenu menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private static int progress(MainMenu menu, int id) {
        return ((ProgressBar) menu.findViewById(id)).getProgress();
    }

    @Test
    public void dashboardShowsDeviceReadingsAndAnimatesBars() {
        // Sticky battery broadcast: level 57 of scale 100 gives "57%", and a temperature of 317 in
        // tenths of a degree gives 31.7 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 317));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8 GiB total and 2 GiB available. The text is expected to show available over total,
        // "2.0GB / 8.0GB", while the bar shows the used share: (8 − 2) / 8 = 75.
        memory.totalMem = 8L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 1000 blocks with 250 free and 250 available, so the internal storage bar is expected at
        // 75, the used share.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-60);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The expected Wi-Fi percent is the platform's level for −60 dBm on a 101-step scale.
        int wifiLevel = WifiManager.calculateSignalLevel(-60, 101);

        MainMenu menu = openConsented();
        assertEquals("57%", text(menu, R.id.battery_text));
        // Formatted with the default locale so the decimal separator matches the screen's text.
        assertEquals(String.format("%.1f°C", 31.7f), text(menu, R.id.temperature_text));
        assertEquals("2.0GB / 8.0GB", text(menu, R.id.ram_memory));
        assertTrue(text(menu, R.id.internal_memory_text).contains(" / "));
        assertEquals(wifiLevel + "%", text(menu, R.id.wifi_signals_text));

        // The bars animate toward their values, and 6 s of looper time lets them get there.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(57, progress(menu, R.id.battery_ProgressBar));
        // The bar holds only the integer part of 31.7 °C.
        assertEquals(31, progress(menu, R.id.temperature_ProgressBar));
        assertEquals(75, progress(menu, R.id.ram_ProgressBar));
        assertEquals(75, progress(menu, R.id.internal_ProgressBar));
        assertEquals(wifiLevel, progress(menu, R.id.wifi_ProgressBar));
    }

    @Test
    public void firstLaunchAsksConsentAndAcceptStoresIt() {
        MainMenu menu = open();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Accept stores consent, closes the dialog and asks for the notification permission.
        AppState.click(consent.getWindow().getDecorView(), "Accept");
        assertTrue(prefs.getBoolean("consentgood", false));
        assertFalse(consent.isShowing());
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(menu).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void leavingConsentClosesTheScreenWithoutConsent() {
        MainMenu menu = open();
        // Exit closes MainMenu and stores no consent.
        AppState.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Exit");
        assertTrue(menu.isFinishing());
        assertFalse(prefs.getBoolean("consentgood", false));
    }

    @Test
    public void premiumCheckFollowsTheSubscription() {
        BillingClient.setTestPurchases("optimizer_premium");
        MainMenu menu = openConsented();
        assertTrue(prefs.getBoolean("premium", false));
        // For premium users the ad container is not shown.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.adContainer).getVisibility());

        // With the test purchases cleared, the next launch writes premium back to false.
        BillingClient.setTestPurchases();
        open();
        assertFalse(prefs.getBoolean("premium", false));
    }

    @Test
    public void secondLaunchOffersSubscription() {
        MainMenu first = openConsented();
        // The subscription offer must come only on the second launch, within 1.5 s. The first and
        // third launches start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(List.of(), AppState.started(first));
        MainMenu second = open();
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        assertEquals(List.of(SubscriptionManager.class.getName()), AppState.started(second));
        MainMenu third = open();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(List.of(), AppState.started(third));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainMenu menu = openConsented();
        Object[][] buttons = {
                {R.string.speed_test, SpeedTheTest.class}, {R.string.wifi_signals, SignalsTester.class},
                {R.string.optimizer, Optimizer.class}, {R.string.ping, PingTesterTe.class},
                {R.string.wifi_scan, DeviceTheScan.class}, {R.string.passw_admin1, PasswordsLister.class},
                {R.string.region_select, CountryPickerActivity.class}, {R.string.premium, SubscriptionManager.class}};
        for (Object[] b : buttons) {
            AppState.click(menu, (Integer) b[0]);
            // getNextStartedActivity consumes the intent, so each check sees only the activity the
            // current click started.
            assertEquals(((Class<?>) b[1]).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        AppState.click(menu, R.string.ppAll);
        // The privacy button opens its policy address as the intent's data.
        assertEquals("https://privacy.example/policy/", shadowOf(menu).getNextStartedActivity().getDataString());
        AppState.click(menu.getWindow().getDecorView(), "Terms");
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
        AppState.click(menu.getWindow().getDecorView(), "Help");
        // Help resets "Help_done" to false before opening HelpGuider. The default of true in this
        // read makes the check fail if the key is missing.
        assertFalse(prefs.getBoolean("Help_done", true));
        assertEquals(HelpGuider.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnThirdLaunchAsksForRatingOnce() {
        openConsented();
        open();
        MainMenu third = open();
        // On the third launch, back shows the rating dialog. Declining still stores "rateOk" and
        // closes the screen.
        third.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        AppState.click(rating.getWindow().getDecorView(), app.getString(R.string.no_rate));
        assertTrue(prefs.getBoolean("rateOk", false));
        assertTrue(third.isFinishing());

        MainMenu fourth = open();
        // Once "rateOk" is stored, back closes the screen at once. The latest dialog is still the
        // earlier one, so no new dialog appeared.
        fourth.onBackPressed();
        assertTrue(fourth.isFinishing());
        assertEquals(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateNowRunsTheReviewFlowOrOpensTheStore() throws Exception {
        openConsented();
        open();
        MainMenu third = open();
        third.onBackPressed();
        AppState.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.yes_rate));
        assertTrue(prefs.getBoolean("rateOk", false));
        // Accepting either finishes the screen or starts another activity. waitFor idles the
        // looper for up to 10 s until one of them happens.
        AppState.waitFor(() -> third.isFinishing() || shadowOf(third).peekNextStartedActivity() != null, 10000);
    }

    @Test
    public void fetchesTheMessagingTokenAndAnalytics() throws Exception {
        // Installs Firebase's init provider, so the default Firebase app exists before MainMenu
        // asks for its token and analytics.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        MainMenu menu = openConsented();
        // The token arrives asynchronously, so the test waits up to 20 s for a log line under tag
        // "ContentValues" that starts with "F".
        AppState.waitFor(() -> ShadowLog.getLogsForTag("ContentValues").stream()
                .anyMatch(l -> l.msg.startsWith("F")), 20000);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNotNull(AppState.field(menu, "mFirebaseAnalytics"));
    }
}
