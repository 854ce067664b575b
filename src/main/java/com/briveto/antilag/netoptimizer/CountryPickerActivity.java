/*
 * Shows a searchable, alphabetically sorted list of countries built from the platform's ISO
 * country codes and saves the tapped country in the default shared preferences. onCreate builds
 * the full list once into allCountries and hands it to CountryAdapter together with the previously
 * saved code. It also wires the search box so that every keystroke rebuilds a filtered list from
 * that full list. Taps come back through onCountryClick, which saves only when the "premium"
 * preference is true; otherwise it opens SubscriptionManager and closes this screen.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryPickerActivity extends AppCompatActivity implements CountryAdapter.OnCountryClickListener {

    /**
     * Preference key for the upper-case ISO code of the chosen country. onCreate reads it to mark
     * the saved choice, and onCountryClick writes it.
     */
    private static final String KEY_SELECTED_COUNTRY = "selected_country";


    private RecyclerView recyclerView;
    private CountryAdapter adapter;
    /**
     * The full, unfiltered list. filter scans this list and never the adapter's current one, so
     * clearing the query brings back every entry.
     */
    private List<Country> allCountries = new ArrayList<>();

    private static final String PREFS_NAME = "CountryPrefs";
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_picker);

        try {
            // Only on API R and later, the root is padded by the system bar insets so the list and
            // search box are not drawn under the status or navigation bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                LinearLayout rootLayout = findViewById(R.id.rootView);
                if (rootLayout != null) {
                    ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
                        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                        return insets;
                    });
                }
            }

            Context context = getApplicationContext();
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // Empty when nothing has been saved yet. The value is passed to the adapter as the
            // current selection.
            String savedCode = prefs.getString(KEY_SELECTED_COUNTRY, "");

            recyclerView = findViewById(R.id.recyclerViewCountries);
            SearchView searchView = findViewById(R.id.searchViewCountry);

            // Both views are used right below, so a layout without them closes the screen with a
            // toast instead of failing on a null view.
            if (recyclerView == null || searchView == null) {
                Toast.makeText(this, "Error loading layout.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // The adapter gets this same list instance as its starting content, before any query
            // has been typed.
            allCountries = getAllCountries();
            adapter = new CountryAdapter(allCountries, this, savedCode);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filter(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filter(newText);
                    return true;
                }
            });

        } catch (Exception e) {
            Toast.makeText(this, "Unexpected error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void GoBacker(View view) {
        onBackPressed();
    }

    /**
     * Matches case-insensitively as a substring of the display name, using the default locale. In
     * an English locale, "ind" keeps "India" and "Indonesia". An empty query keeps every country
     * because contains("") is true. Any exception leaves the adapter showing its previous list.
     */
    private void filter(String query) {
        try {
            List<Country> filteredList = new ArrayList<>();
            for (Country country : allCountries) {
                if (country.getName().toLowerCase(Locale.getDefault())
                        .contains(query.toLowerCase(Locale.getDefault()))) {
                    filteredList.add(country);
                }
            }
            adapter.updateList(filteredList);
        } catch (Exception ignored) {}
    }

    /**
     * Creates one entry per two-letter ISO code. Each name comes from a Locale with an empty
     * language, shown in the default locale, and codes whose name is blank are skipped. The list
     * is then sorted by name, ignoring case. If anything throws, a toast is shown and whatever was
     * collected so far is returned.
     */
    private List<Country> getAllCountries() {
        List<Country> list = new ArrayList<>();
        try {
            for (String code : Locale.getISOCountries()) {
                Locale locale = new Locale("", code);
                String countryName = locale.getDisplayCountry();
                if (countryName != null && !countryName.trim().isEmpty()) {
                    list.add(new Country(countryName, code.toUpperCase(Locale.ROOT)));
                }
            }
            Collections.sort(list, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        } catch (Exception e) {
            Toast.makeText(this, "Failed to load countries.", Toast.LENGTH_SHORT).show();
        }
        return list;
    }

    @Override
    public void onCountryClick(Country country) {

        // The premium flag lives in the same default preferences that hold the selection. The null
        // check below applies only on this branch.
        if (prefs.getBoolean("premium", false)) {

            if (country == null) return;

            // The code, the display name and a "country_selected" flag are written in one editor
            // and committed with apply, which writes asynchronously.
            prefs.edit()
                    .putString(KEY_SELECTED_COUNTRY, country.getCode())
                    .putString("country_name", country.getName())
                    .putBoolean("country_selected", true)
                    .apply();

            Toast.makeText(this, country.getName() + "  " + getString(R.string.selected), Toast.LENGTH_SHORT).show();


        }else{
            // Non-premium users are sent to the subscription screen, and this picker finishes so
            // back does not return to it.
            Toast.makeText(this, getString(R.string.this_premium) , Toast.LENGTH_LONG).show();
            startActivity(new Intent(CountryPickerActivity.this, SubscriptionManager.class));
            finish();
        }

    }
}
