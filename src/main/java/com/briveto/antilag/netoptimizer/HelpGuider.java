/*
 * A first-run help screen that decides on launch whether to stay visible. checkFCMData sends the
 * user to LoadingClass when the launching intent carries the extra "hasdata" with the value
 * "hasdata". Otherwise it sends the user to MainMenu once the "Help_done" preference is set. If
 * neither applies, the help layout stays on screen until startApp sets that flag and moves on.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class HelpGuider extends AppCompatActivity {


    Context context;
    SharedPreferences.Editor PrefEditor;
    SharedPreferences PrefsShared;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_guider);

        AppInitializer.getInstance().init(this);

        // The root is padded by the system bar insets only on API 35 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            RelativeLayout rootLayout = findViewById(R.id.rootView);
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }

        this.context = getApplicationContext();
        PrefsShared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is created once here and reused by startApp.
        PrefEditor = PrefsShared.edit();

        checkFCMData();


    }


    private void checkFCMData() {

        try {

            // Intents without extras fall through to the same "Help_done" check as intents whose
            // extra does not match.
            if (getIntent().getExtras() != null) {
                String data = getIntent().getStringExtra("hasdata");
                // Calling equals on the literal keeps this check working when the extra is absent
                // and data is null.
                if ("hasdata".equals(data)) {
                    // direct to loading activity if there is data
                    startActivity(new Intent(HelpGuider.this, LoadingClass.class));
                    finish();
                } else {

                    if (PrefsShared.getBoolean("Help_done", false)) {

                        startActivity(new Intent(HelpGuider.this, MainMenu.class));
                        finish();

                    }
                }
            } else {

                if (PrefsShared.getBoolean("Help_done", false)) {

                    startActivity(new Intent(HelpGuider.this, MainMenu.class));
                    finish();

                }

            }
        }catch (Exception e){e.printStackTrace();}
    }

    public void startApp(View view) {
        // The flag is saved before leaving, so the next launch goes straight to MainMenu unless
        // the intent carries the "hasdata" value.
        PrefEditor.putBoolean("Help_done" , true).apply();
        startActivity(new Intent(HelpGuider.this, MainMenu.class));
        finish();
    }
}
