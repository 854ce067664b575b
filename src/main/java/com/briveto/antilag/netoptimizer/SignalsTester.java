/*
 * Shows live Wi-Fi signal strength. onCreate wires the views, the graph and the Wi-Fi service,
 * then starts a Handler poll that every 1.1 seconds reads the connection, turns its RSSI into a
 * 0–98 level, animates the number view from the previous level and appends the level to a
 * scrolling 60-point line graph. Users without premium also get a native ad from NativeAD, retried
 * once a second by a CountDownTimer chain until one arrives or the retry count runs out. onDestroy
 * clears the Handler, which ends the poll.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.briveto.antilag.netoptimizer.speedtestwifi.RiserNumb;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

public class SignalsTester extends AppCompatActivity {
    Context c;
    /**
     * Level shown by the last sample, used as the start value of the next number animation; 0
     * before the first sample.
     */
    int levelPrevious = 0;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    RelativeLayout adContainer;
    NativeAD nativeAD;
    FrameLayout native_ad_container;
    /**
     * Counts finished one-second ad retries; loadNativeAd stops retrying once it reaches 26.
     */
    int secondCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signals_test);

        // From Android 15 apps are drawn edge to edge, so the root is padded by the system bar
        // insets to keep content clear of the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            RelativeLayout rootView = findViewById(R.id.rootView);
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }

        try {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            c = this.getApplicationContext();
            adContainer = findViewById(R.id.adContainer);
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            editor = sharedPreferences.edit();
            nativeAD = new NativeAD(c);


            ssid = findViewById(R.id.ssid);
            sign = findViewById(R.id.sign);

            graph = findViewById(R.id.graph);
            graph.addSeries(series);
            // Axes are fixed at 0–60 on X and 0–100 on Y so the view does not rescale as samples
            // arrive; levels from the poll never exceed 98.
            graph.getViewport().setXAxisBoundsManual(true);
            graph.getViewport().setYAxisBoundsManual(true);
            graph.getViewport().setMaxX(60);
            graph.getViewport().setMaxY(100);
            graph.getViewport().setMinY(0);
            series.setThickness(5);
            series.setDataPointsRadius(6);
            series.setBackgroundColor(Color.argb(100, 255, 255, 255));
            series.setDrawBackground(true);

            series.setColor(Color.parseColor("#FFFFFF"));
            series.setAnimated(true);
            series.setDrawDataPoints(true);
            GridLabelRenderer gridLabelRenderer = graph.getGridLabelRenderer();

            gridLabelRenderer.setGridColor(Color.GRAY);

            gridLabelRenderer.setVerticalAxisTitleColor(Color.WHITE);
            gridLabelRenderer.setHorizontalAxisTitleColor(Color.WHITE);

            gridLabelRenderer.setHorizontalLabelsColor(Color.WHITE);
            gridLabelRenderer.setVerticalLabelsColor(Color.WHITE);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            sign.setDecimalPlace(2);
            sign.setDuration(800);
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            get_wifi_test();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Premium is read from the default shared preferences; premium users get the ad area
        // hidden and no fetch.
        if (!sharedPreferences.getBoolean("premium", false)) {
            loadNativeAd();
        } else {
            adContainer.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Takes whatever ad NativeAD has ready; when none is, it schedules another try a second later
     * until secondCounter reaches 26, then hides the ad area. Because the counter is raised after
     * each retry's own load call, the chain makes 28 fetch attempts in all, the first immediate,
     * over about 27 seconds.
     */
    private void loadNativeAd() {
        try {
            NativeAd nativeAdMain = nativeAD.fetchAd();
            if (nativeAdMain != null) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .withMainBackgroundColor(new ColorDrawable(Color.parseColor("#ffffff")))
                        .build();
                TemplateView template = findViewById(R.id.my_template);
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(nativeAdMain);
            } else {
                if (secondCounter < 26) {
                    tryAgainNative();
                    Log.e("try", "Try again Native");
                } else {
                    adContainer.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tryAgainNative() {
        try {
            // A single one-second timer used only for its onFinish; onTick does nothing.
            CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        // A screen destroyed meanwhile fetches no more.
                        if (isDestroyed()) return;
                        loadNativeAd();
                        secondCounter++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            countDownTimer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    RiserNumb sign;

    TextView ssid;
    WifiManager wifiManager;
    Handler handler = new Handler();

    GraphView graph;
    /**
     * Created with the field so onCreate can add it to the graph before any data arrives.
     */
    LineGraphSeries<DataPoint> series = new LineGraphSeries<>();

    /**
     * X value of the next sample, one step per successful reading, so the X axis counts samples
     * rather than seconds.
     */
    double nextX = 0;

    /**
     * Takes a View so it can be bound as a click handler; acts like the system back action.
     */
    public void go_back(View v) {
        onBackPressed();
    }

    WifiInfo WIFIinformation;

    /**
     * Builds the polling Runnable and posts its first run 800 ms out; each run then reposts itself
     * 1100 ms later on the same Handler.
     */
    private void get_wifi_test() {
        try {
            final Runnable r = new Runnable() {
                public void run() {
                    try {
                        int wifistate = wifiManager.getWifiState();
                        WIFIinformation = wifiManager.getConnectionInfo();
                        // A reading is taken only when Wi-Fi is enabled and the supplicant has
                        // finished associating; otherwise the SSID text shows one of two status
                        // strings and no point is plotted.
                        if (wifistate == WifiManager.WIFI_STATE_ENABLED) {
                            SupplicantState supState = WIFIinformation.getSupplicantState();
                            if (supState == SupplicantState.COMPLETED) {
                                try {
                                    // calculateSignalLevel maps the RSSI onto 99 buckets, giving 0
                                    // to 98, with a stronger (less negative) RSSI giving a higher
                                    // level.
                                    int normalizedsignal = WifiManager.calculateSignalLevel(WIFIinformation.getRssi(), 99);
                                    // The number view gets the old and new levels before running,
                                    // then levelPrevious is updated so the next sample starts from
                                    // this one.
                                    sign.setNum(levelPrevious, normalizedsignal);
                                    sign.run();
                                    levelPrevious = normalizedsignal;

                                    // scrollToEnd true with a 60-point cap drops the oldest point
                                    // once 60 are held, so the graph shows roughly the last 66
                                    // seconds at one sample per 1.1 s.
                                    series.appendData(new DataPoint(nextX++, normalizedsignal), true, 60);
                                    ssid.setText(getResources().getString(R.string.wifi_signals));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ssid.setText(getResources().getString(R.string.nt2));
                            }
                        } else {
                            ssid.setText(getResources().getString(R.string.xzc22));
                        }
                        // The poll reschedules itself whatever the Wi-Fi state until the screen
                        // is destroyed, but an exception earlier in run skips this line and ends
                        // the polling.
                        handler.postDelayed(this, 1100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            handler.postDelayed(r, 800);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int id = menuItem.getItemId();
        // Handles the up arrow enabled in onCreate as a back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        // The self-rescheduling poll ends with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
