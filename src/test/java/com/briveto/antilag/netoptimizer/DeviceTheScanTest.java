/*
 * Tests the local network scanner screen, both when opened from MainMenu and when opened directly.
 * setUp gives the Wi-Fi connection a loopback address, so the scan stays on this machine. The
 * tests press the discover button and then poll the main looper in real time, sleeping between
 * idles so that work running elsewhere can post back. found() reads the IP of each result row from
 * the list adapter, whose items are maps with an "ip" key.
 */
package com.briveto.antilag.netoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.briveto.antilag.netoptimizer.scannernetwork.DeviceTheScan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceTheScanTest {

    private DeviceTheScan screen;
    private Button button;

    @Before
    public void setUp() throws Exception {
        // The device's address is loopback, so the scanned /24 (127.0.0.1-254) never leaves this machine.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private void open(Intent intent) {
        screen = Robolectric.buildActivity(DeviceTheScan.class, intent).setup().get();
        // The discover button both starts and cancels a scan, and its label tells which state the
        // screen is in.
        button = screen.findViewById(R.id.btn_discover);
    }

    private List<String> found() {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.list)).getAdapter();
        List<String> ips = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ips.add(((Map<?, ?>) adapter.getItem(i)).get("ip").toString());
        }
        return ips;
    }

    /**
     * Idles the main looper every 50 ms until ms of wall time pass. When untilIdleButton is true,
     * it also stops as soon as the button shows the idle label again, so the 30 s wait below ends
     * when the scan finishes.
     */
    private void waitMs(long ms, boolean untilIdleButton) throws Exception {
        String idle = screen.getString(R.string.discover_1);
        long deadline = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < deadline && !(untilIdleButton && idle.equals(button.getText().toString()))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void menuOpensScannerThatFindsLoopbackAndEnds() throws Exception {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // The menu's click handler is called directly, with a null view.
        menu.scannerAct(null);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(DeviceTheScan.class.getName(), started.getComponent().getClassName());
        // Opens the scanner with the exact intent the menu started.
        open(started);

        button.performClick();
        // While a scan runs, the button shows the cancel label.
        assertEquals(screen.getString(R.string.btn_discover_cancel), button.getText().toString());
        waitMs(30000, true);
        assertEquals(screen.getString(R.string.discover_1), button.getText().toString());
        assertTrue(found().contains("127.0.0.1"));
    }

    @Test
    public void secondPressCancelsAndDropsLateResults() throws Exception {
        open(null);
        button.performClick();
        // A second press cancels at once. The idle label returns, and after a second of looping no
        // rows have been added, so results that arrive late are dropped.
        button.performClick();
        assertEquals(screen.getString(R.string.discover_1), button.getText().toString());
        waitMs(1000, false);
        assertEquals(0, found().size());
        assertEquals(screen.getString(R.string.discover_1), button.getText().toString());
    }
}
