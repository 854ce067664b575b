/*
 * Checks the router-password screen against the bundled routers.csv asset. setUp parses the asset
 * into rows before each test, and open launches the screen and keeps its list view. Each test then
 * compares what the list adapter holds with those rows. The filtering test types into the search
 * field through type, which pumps the main looper until the adapter count matches an expected
 * number that count computes separately from the same rows.
 */
package com.briveto.antilag.netoptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordsListerTest {

    private PasswordsLister screen;
    private ListView list;
    /**
     * Each entry is one CSV line split into its fields: index 0 is compared with the brand, 1 with
     * the model, 2 with the user name and 3 with the password.
     */
    private final List<String[]> rows = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open("routers.csv")))) {
            // Skips the header line, so rows.get(i) lines up with adapter position i starting at
            // 0.
            r.readLine();
            for (String line; (line = r.readLine()) != null; ) {
                // The limit of -1 keeps trailing empty fields, so a line ending in an empty
                // password still yields four fields and index 3 exists.
                rows.add(line.split(",", -1));
            }
        }
    }

    private void open(Intent intent) {
        screen = Robolectric.buildActivity(PasswordsLister.class, intent).setup().get();
        list = screen.findViewById(R.id.list);
    }

    /** Types text into the search field and waits until the list shows expected rows. */
    private ListAdapter type(String text, int expected) throws Exception {
        ((EditText) screen.findViewById(R.id.edittext)).setText(text);
        // Filtering can finish after setText returns, so the loop idles the main looper in 50 ms
        // steps for up to 5 s; the assertion below fails if the count never arrives.
        long deadline = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getCount() != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, list.getAdapter().getCount());
        return list.getAdapter();
    }

    private int count(int field, String part) {
        int n = 0;
        for (String[] row : rows) {
            // Lower-cases both sides, so the expected count is a case-insensitive substring match
            // over one column.
            if (row[field].toLowerCase().contains(part.toLowerCase())) n++;
        }
        return n;
    }

    @Test
    public void menuOpensListOfEveryRouterInTheDataFile() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.passwordsClick(null);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(PasswordsLister.class.getName(), started.getComponent().getClassName());
        open(started);

        ListAdapter adapter = list.getAdapter();
        // Guards against an empty or truncated asset, which would let the row-by-row comparison
        // pass with nothing checked.
        assertTrue(rows.size() >= 30);
        assertEquals(rows.size(), adapter.getCount());
        for (int i = 0; i < rows.size(); i++) {
            Router router = (Router) adapter.getItem(i);
            // Rebuilding each line from the four getters checks both the field order within a
            // router and the order of routers in the list.
            assertEquals(String.join(",", rows.get(i)), router.getBrand() + "," + router.getModel() + ","
                    + router.getDefault_userName() + "," + router.getDefault_password());
        }
        // Rendering position 0 checks that the row layout binds the brand to R.id.company and the
        // password to R.id.password.
        View row = adapter.getView(0, null, list);
        assertEquals(rows.get(0)[0], ((TextView) row.findViewById(R.id.company)).getText().toString());
        assertEquals(rows.get(0)[3], ((TextView) row.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void typingFiltersByBrandOrModelAndClearingShowsAll() throws Exception {
        open(null);
        // Lower-case input is expected to match as many rows as the brand count for "Netgear", so
        // the filter must ignore case.
        ListAdapter adapter = type("netgear", count(0, "Netgear"));
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals("Netgear", ((Router) adapter.getItem(i)).getBrand());
        }
        adapter = type("WR841", count(1, "WR841"));
        assertEquals("TL-WR841N", ((Router) adapter.getItem(0)).getModel());
        // Clearing the field must bring back every row, and text that matches nothing must leave
        // the adapter at 0.
        type("", rows.size());
        type("no such router", 0);
    }
}
