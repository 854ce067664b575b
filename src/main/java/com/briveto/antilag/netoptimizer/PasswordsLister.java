/*
 * Lists routers' default logins from a bundled CSV and narrows the list as the user types.
 * onCreate reads every row once through readRouters, hands them to CustomAdapter, and sends each
 * change of the search text to the adapter's filter.
 */
package com.briveto.antilag.netoptimizer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Routers' default logins, read from assets/routers.csv (header line, then brand,model,username,password),
 * filtered by brand or model as the user types.
 */
public class PasswordsLister extends AppCompatActivity {

    CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_lister);

        adapter = new CustomAdapter(this, R.layout.items, readRouters());
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);

        EditText search = findViewById(R.id.edittext);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the whole current text, not just the typed
                // character.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private ArrayList<Router> readRouters() {
        ArrayList<Router> routers = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("routers.csv"), "UTF-8"))) {
            // The first line is the header and is discarded before any row is parsed.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // The -1 limit keeps trailing empty fields, so "brand,model,admin," still splits
                // into four fields with an empty password; the default limit would give three and
                // the row would be dropped.
                String[] f = line.split(",", -1);
                // Lines with any other field count, such as a blank line or a value holding a
                // comma, are skipped.
                if (f.length == 4) {
                    routers.add(new Router(f[0], f[1], f[2], f[3]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a read error the rows parsed so far are still returned; a missing asset gives an
        // empty list.
        return routers;
    }
}
