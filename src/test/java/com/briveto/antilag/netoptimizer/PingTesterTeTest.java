/*
 * Drives the PingTesterTe screen through its host field and ipGo button and reads the single
 * pingResult text view. setUp resets AppState and launches a fresh screen for each test. Results
 * arrive asynchronously, so every test waits with AppState.waitFor before it reads the text.
 */
package com.briveto.antilag.netoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingTesterTeTest {

    private PingTesterTe screen;
    private TextView result;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        screen = Robolectric.buildActivity(PingTesterTe.class).setup().get();
        result = screen.findViewById(R.id.pingResult);
    }

    /**
     * Sets the host and then clicks ipGo, the same path a user takes.
     */
    private void ping(String host) {
        ((EditText) screen.findViewById(R.id.ipAdforPing)).setText(host);
        screen.findViewById(R.id.ipGo).performClick();
    }

    @Test
    public void pingsLoopbackFiveTimes() throws Exception {
        ping("127.0.0.1");
        AppState.waitFor(() -> result.getText().toString().contains("Pings"), 15000);
        // ipGo being enabled again marks the run as finished, so the text is complete before it is
        // split.
        AppState.waitFor(() -> screen.findViewById(R.id.ipGo).isEnabled(), 2000);
        String[] lines = result.getText().toString().split("\n");
        // Seven lines: five ping times, the count-and-lost line and a summary line.
        assertEquals(7, lines.length);
        for (int i = 0; i < 5; i++) {
            // Each time must have exactly two decimals, for example "0.07 ms".
            assertTrue(lines[i], lines[i].matches("\\d+\\.\\d\\d ms"));
        }
        assertEquals("Pings : 5,      " + screen.getString(R.string.asd2) + ": 0", lines[5]);
        // The summary ends in three slash-separated numbers followed by "ms".
        assertTrue(lines[6], lines[6].matches(screen.getString(R.string.aa2) + "  : [\\d.]+ / [\\d.]+ / [\\d.]+ ms"));

        screen.go_back(null);
        AppState.waitFor(screen::isFinishing, 2000);
    }

    @Test
    public void emptyFieldAsksForAHost() throws Exception {
        ping("");
        AppState.waitFor(() -> result.getText().length() > 0, 5000);
        // An empty host yields only the sdfv message and a newline, with no ping lines.
        assertEquals(screen.getString(R.string.sdfv) + "\n", result.getText().toString());
    }

    @Test
    public void hostThatDoesNotResolveIsUnknown() throws Exception {
        ping("no-such-host.invalid");
        AppState.waitFor(() -> result.getText().length() > 0, 5000);
        assertEquals(screen.getString(R.string.hoster_unknw) + "\n", result.getText().toString());
        // The button must come back after an unknown host too, or the screen would stay locked.
        AppState.waitFor(() -> screen.findViewById(R.id.ipGo).isEnabled(), 2000);
    }
}
