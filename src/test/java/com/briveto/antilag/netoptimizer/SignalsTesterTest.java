/*
 * Tests SignalsTester against Robolectric's shadow WifiManager. open switches Wi-Fi on or off and
 * sets a connection info with a chosen supplicant state and RSSI, and it does this before building
 * the screen so polling reads those values. The tests then advance the main looper by fixed times
 * and check the sign number, the ssid message and the graph series.
 */
package com.briveto.antilag.netoptimizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignalsTesterTest {

    private WifiManager wifi;
    /**
     * Kept so a test can destroy the same screen that open built.
     */
    private ActivityController<SignalsTester> controller;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private SignalsTester open(boolean enabled, SupplicantState state, int rssi) {
        wifi.setWifiEnabled(enabled);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSupplicantState(state);
        shadowOf(info).setRssi(rssi);
        shadowOf(wifi).setConnectionInfo(info);
        controller = Robolectric.buildActivity(SignalsTester.class).setup();
        return controller.get();
    }

    @Test
    public void pollsTheSignalLevelIntoNumberAndGraph() {
        SignalsTester screen = open(true, SupplicantState.COMPLETED, -60);
        // The expected number is the platform's 99-level bucket for -60 dBm, computed here rather
        // than hard-coded.
        int level = WifiManager.calculateSignalLevel(-60, 99);
        // First sample after 800 ms, then one per 1.1 s; the number counts up over 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800 + 1100 + 1100 + 900));
        assertEquals(String.valueOf(level), ((TextView) screen.findViewById(R.id.sign)).getText().toString());
        GraphView graph = screen.findViewById(R.id.graph);
        // Within 3900 ms, polls at 800, 1900 and 3000 ms give three samples, so the highest X is
        // 2; the extra 900 ms lets the last count-up finish.
        assertEquals(2.0, graph.getSeries().get(0).getHighestValueX(), 0);
        assertEquals(level, graph.getSeries().get(0).getHighestValueY(), 0);
    }

    @Test
    public void pollingStopsWhenTheScreenIsDestroyed() {
        GraphView graph = open(true, SupplicantState.COMPLETED, -60).findViewById(R.id.graph);
        // 900 ms is enough for only the first sample, at 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // X is still 0 after 5 s more; had polling kept running at 1.1 s intervals, about four
        // more samples would have raised it.
        assertEquals(0, graph.getSeries().get(0).getHighestValueX(), 0);
    }

    @Test
    public void wifiOffIsShown() {
        SignalsTester screen = open(false, SupplicantState.COMPLETED, -60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // With Wi-Fi off, the ssid line shows xzc22 instead of a network name.
        assertEquals(screen.getString(R.string.xzc22), ((TextView) screen.findViewById(R.id.ssid)).getText().toString());
    }

    @Test
    public void notAssociatedIsShown() {
        SignalsTester screen = open(true, SupplicantState.SCANNING, -60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(screen.getString(R.string.nt2), ((TextView) screen.findViewById(R.id.ssid)).getText().toString());
        // In the SCANNING state the ssid line shows nt2, and the graph's highest X stays 0.
        assertEquals(0, ((GraphView) screen.findViewById(R.id.graph)).getSeries().get(0).getHighestValueX(), 0);
    }
}
