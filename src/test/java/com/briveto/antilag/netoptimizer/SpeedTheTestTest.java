/*
 * Runs the SpeedTheTest screen against a local SpeedTestStub, whose URL reaches the screen through
 * the speedtest.url system property. start launches the screen and presses bt_start_test. The
 * tests hide and show starter_layout as their signal: it is hidden while a run is in progress, and
 * it becomes VISIBLE again when the run ends, whether the run succeeded or not. Tests shape the
 * stub before starting (its server list, refused uploads, a stopped service) and read the results
 * from the screen's text views and toasts.
 */
package com.briveto.antilag.netoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.briveto.antilag.netoptimizer.speedtestwifi.SpeedTheTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import speedtest.SpeedTestStub;

/** Runs the speed test against the stand-in service (needs its trust store, see SpeedTestStub). */
@RunWith(RobolectricTestRunner.class)
public class SpeedTheTestTest {

    private SpeedTestStub stub;
    private SpeedTheTest screen;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        stub = new SpeedTestStub(0);
        // Set before any screen is built, so every test's screen reads this stub's URL.
        System.setProperty("speedtest.url", stub.getUrl());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private SpeedTheTest start() {
        screen = Robolectric.buildActivity(SpeedTheTest.class).setup().get();
        screen.findViewById(R.id.bt_start_test).performClick();
        return screen;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private double number(int id) {
        // Throws NumberFormatException if the field holds anything other than a plain number, and
        // that alone fails the test.
        return Double.parseDouble(text(id));
    }

    @Test
    public void measuresAgainstTheNearestServer() throws Exception {
        start();
        View starter = screen.findViewById(R.id.starter_layout);
        assertEquals(View.GONE, starter.getVisibility());
        // Hidden right after the click and visible again once the run ends, waited for up to 60 s.
        AppState.waitFor(() -> starter.getVisibility() == View.VISIBLE, 60000);

        // Brussels (id 103) is the nearest of the listed servers to the client in Paris.
        float[] metres = new float[1];
        // The expected distance from the client to the Brussels server, in metres.
        Location.distanceBetween(SpeedTestStub.CLIENT_LAT, SpeedTestStub.CLIENT_LON, 50.8503, 4.3517, metres);
        // loc_text is split on runs of spaces into the city and a distance ending in "km".
        String[] loc = text(R.id.loc_text).split(" +");
        assertEquals("Brussels", loc[0]);
        // The shown distance must match the computed one to within 0.01 km.
        assertEquals(metres[0] / 1000, Double.parseDouble(loc[1].replace("km", "")), 0.01);
        assertEquals("Zenne Telecom", text(R.id.name_servera));
        // stub.used collects the ids of the servers that were contacted, so exactly {103} means no
        // other server was measured.
        assertEquals(Set.of(103), stub.used);
        assertTrue(number(R.id.ping_show_here) > 0);
        assertTrue(number(R.id.text_downloader) > 0);
        assertTrue(number(R.id.text_uploader) > 0);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.prgWait).getVisibility());
    }

    @Test
    public void refusedUploadShowsTheUploadError() throws Exception {
        stub.refuseUploads = true;
        start();
        View starter = screen.findViewById(R.id.starter_layout);
        AppState.waitFor(() -> starter.getVisibility() == View.VISIBLE, 60000);
        // A refused upload ends the run with error_uploader in loc_text.
        assertEquals(screen.getString(R.string.error_uploader), text(R.id.loc_text));
    }

    @Test
    public void noActiveNetworkIsToasted() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the click stops before any run: a toast appears and
        // starter_layout stays visible.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(screen.getString(R.string.internet_na), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.starter_layout).getVisibility());
    }

    @Test
    public void emptyServerListShowsNoLocation() throws Exception {
        stub.servers.clear();
        start();
        // An empty server list must leave loc_text at loc_na within 15 s.
        AppState.waitFor(() -> text(R.id.loc_text).equals(screen.getString(R.string.loc_na)), 15000);
    }

    @Test
    public void serviceDownTimesOut() throws Exception {
        // Stopping the stub before start makes every request to its URL fail.
        stub.stop();
        start();
        // The screen gives the lookup about 60 s.
        AppState.waitFor(() -> screen.findViewById(R.id.starter_layout).getVisibility() == View.VISIBLE, 90000);
        assertEquals(screen.getString(R.string.connecte_na), ShadowToast.getTextOfLatestToast());
    }
}
