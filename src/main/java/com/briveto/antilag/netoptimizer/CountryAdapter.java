/*
 * RecyclerView adapter that shows each country as a flag emoji, name and code, with a tick on the
 * row whose code matches the selected code. Tapping a row makes it the selection, rebinds every
 * row and then tells the listener. A null list, name, code or selection becomes an empty value,
 * and binding skips out-of-range positions and null entries. updateList and setSelectedCountryCode
 * replace state and rebind all rows.
 */
package com.briveto.antilag.netoptimizer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    public interface OnCountryClickListener {
        void onCountryClick(Country country);
    }

    private List<Country> countries;
    private final OnCountryClickListener listener;
    /**
     * Compared case-insensitively with each country code; an empty string means nothing is
     * selected.
     */
    private String selectedCountryCode;

    public CountryAdapter(List<Country> countries, OnCountryClickListener listener, String selectedCountryCode) {
        this.countries = countries == null ? Collections.emptyList() : countries;
        this.listener = listener;
        this.selectedCountryCode = selectedCountryCode == null ? "" : selectedCountryCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // attachToParent is false because RecyclerView adds the item view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_country, parent, false);
            return new ViewHolder(view);
        } catch (Exception e) {
            // Fallback: Return placeholder ViewHolder to avoid crash
            TextView errorView = new TextView(parent.getContext());
            errorView.setText("Error loading country item");
            return new ViewHolder(errorView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (countries == null || countries.isEmpty() || position < 0 || position >= countries.size()) {
            return; // Safe exit for invalid list or position
        }

        Country country = countries.get(position);
        if (country == null) {
            return; // Skip null country
        }

        try {
            holder.flag.setText(getFlagEmoji(country.getCode()));
            holder.name.setText(country.getName() != null ? country.getName() : "Unknown");
            holder.code.setText(country.getCode() != null ? country.getCode() : "");
            // Case is ignored, so a selected "us" ticks the row coded "US".
            boolean isSelected = country.getCode() != null && country.getCode().equalsIgnoreCase(selectedCountryCode);
            holder.tick.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

            holder.itemView.setOnClickListener(v -> {
                // The selection changes before the rebind so the tick moves to this row.
                selectedCountryCode = country.getCode() != null ? country.getCode() : "";
                // Every row is rebound because the previously ticked position is not tracked.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCountryClick(country);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    public void updateList(List<Country> newList) {
        countries = newList == null ? Collections.emptyList() : newList;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setSelectedCountryCode(String code) {
        selectedCountryCode = code == null ? "" : code;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    private String getFlagEmoji(String countryCode) {
        try {
            // Only two-letter codes produce a flag; anything else gives an empty string.
            if (countryCode == null || countryCode.length() != 2) return "";
            // Each letter is shifted from 'A' (0x41) to the regional indicator range; for "US",
            // 'U' is 0x55, and 0x55 - 0x41 + 0x1F1E6 = 0x1F1FA.
            int firstChar = Character.codePointAt(countryCode.toUpperCase(Locale.US), 0) - 0x41 + 0x1F1E6;
            int secondChar = Character.codePointAt(countryCode.toUpperCase(Locale.US), 1) - 0x41 + 0x1F1E6;
            // Both code points are above 0xFFFF, so toChars returns a surrogate pair for each.
            return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
        } catch (Exception e) {
            return "";
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView flag, name, code;
        ImageView tick;

        ViewHolder(View itemView) {
            super(itemView);
            try {
                // A missing id leaves a field null rather than throwing; the fallback below runs
                // only when an exception is thrown.
                flag = itemView.findViewById(R.id.textCountryFlag);
                name = itemView.findViewById(R.id.textCountryName);
                code = itemView.findViewById(R.id.textCountryCode);
                tick = itemView.findViewById(R.id.imageTick);
            } catch (Exception e) {
                // Fallback: Create empty views if findViewById fails
                flag = new TextView(itemView.getContext());
                name = new TextView(itemView.getContext());
                code = new TextView(itemView.getContext());
                tick = new ImageView(itemView.getContext());
            }
        }
    }
}
