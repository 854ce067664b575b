/*
 * Tests the country picker: its full sorted list, live search filtering, the premium gate on a
 * tap, how a chosen country reaches the Optimizer screen and the Background service, and how the
 * subscription screen handles a purchase. Expected counts come from Locale.getISOCountries() in
 * the test itself, with blank display names skipped, rather than being fixed numbers. Premium
 * comes from AppState.becomePremium() or a billing test purchase, and each outcome is read back
 * from the default shared preferences.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryPickerTest {

    /**
     * JUnit creates a new instance for each test, so this field is set again every time.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * A RecyclerView binds rows only once it is laid out. Measuring with zero specs (unspecified)
     * and then laying out 100000 px tall binds enough rows that findViewHolderForAdapterPosition
     * finds the positions read below.
     */
    private static RecyclerView list(CountryPickerActivity picker) {
        RecyclerView list = picker.findViewById(R.id.recyclerViewCountries);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    /**
     * Throws a NullPointerException if the row at that position was not bound by the last layout.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.textCountryName)).getText().toString();
    }

    @Test
    public void listsEveryCountrySortedAndFiltersAsTyped() {
        CountryPickerActivity picker = Robolectric.buildActivity(CountryPickerActivity.class).setup().get();
        RecyclerView list = list(picker);
        int all = 0, united = 0;
        for (String code : Locale.getISOCountries()) {
            String country = new Locale("", code).getDisplayCountry();
            // Countries with a blank display name are expected to be left out of the list.
            all += country.trim().isEmpty() ? 0 : 1;
            // Lowercasing in Locale.ROOT means the query "UNITED" below must match without regard
            // to case.
            united += country.toLowerCase(Locale.ROOT).contains("united") ? 1 : 0;
        }
        assertEquals(all, list.getAdapter().getItemCount());
        // The list is sorted ignoring case, so the first row must come before the second.
        assertTrue(name(list, 0).compareToIgnoreCase(name(list, 1)) < 0);

        SearchView search = picker.findViewById(R.id.searchViewCountry);
        search.setQuery("UNITED", false);
        // Filtering replaces the adapter's rows, so the list is laid out again to bind the
        // filtered rows.
        list = list(picker);
        assertEquals(united, list.getAdapter().getItemCount());
        // Among the matches, "United Arab Emirates" is expected to sort first.
        assertEquals("United Arab Emirates", name(list, 0));
        search.setQuery("", false);
        assertEquals(all, list(picker).getAdapter().getItemCount());
    }

    @Test
    public void nonPremiumTapOffersTheSubscription() {
        CountryPickerActivity picker = Robolectric.buildActivity(CountryPickerActivity.class).setup().get();
        // Without premium, a tap shows a toast, starts only the subscription screen, closes the
        // picker and stores no selection.
        list(picker).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(app.getString(R.string.this_premium), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(SubscriptionManager.class.getName()), AppState.started(picker));
        assertTrue(picker.isFinishing());
        assertFalse(prefs.getBoolean("country_selected", false));
    }

    @Test
    public void premiumTapStoresTheCountryAndOptimizerShowsIt() throws Exception {
        AppState.becomePremium();
        CountryPickerActivity picker = Robolectric.buildActivity(CountryPickerActivity.class).setup().get();
        SearchView search = picker.findViewById(R.id.searchViewCountry);
        // Filtering to "Japan" puts it at position 0, so the tap below selects it.
        search.setQuery("Japan", false);
        list(picker).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A selection stores three keys: the ISO code, the display name and a flag saying a
        // country was chosen.
        assertEquals("JP", prefs.getString("selected_country", ""));
        assertEquals("Japan", prefs.getString("country_name", ""));
        assertTrue(prefs.getBoolean("country_selected", false));

        Optimizer optimizer = Robolectric.buildActivity(Optimizer.class).setup().get();
        assertEquals("Japan", ((TextView) optimizer.findViewById(R.id.country_name)).getText().toString());
        assertEquals("\uD83C\uDDEF\uD83C\uDDF5", ((TextView) optimizer.findViewById(R.id.flag)).getText().toString());
        ServiceController<Background> service = Robolectric.buildService(Background.class).create();
        // The service's host list follows the chosen country: its entry at index 15 here differs
        // from the one OptimizerTest expects when no country has been chosen.
        assertEquals("bbc.com", AppState.<List<String>>field(service.get(), "pingHosts").get(15));
        service.destroy();
    }

    @Test
    public void subscribingStoresPremiumOnlyWhenPaid() {
        SubscriptionManager offer = Robolectric.buildActivity(SubscriptionManager.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no test purchase set, subscribing is reported as cancelled: premium stays false, a
        // cancel toast shows and the screen stays open.
        AppState.click(offer, R.string.subscribe_btn);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("premium", false));
        assertEquals(app.getString(R.string.user_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(offer.isFinishing());

        // After a test purchase of "optimizer_premium", the same click stores premium and closes
        // the screen.
        BillingClient.setTestPurchases("optimizer_premium");
        AppState.click(offer, R.string.subscribe_btn);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("premium", false));
        assertTrue(offer.isFinishing());
    }
}
