/*
 * Runs a network speed test screen. On creation it sets up the layout and starts a
 * HandlerSpeedTester. Unless the "premium" preference is true, it fills a native ad template and
 * retries once a second while no ad is ready. A tap that passes the connectivity check launches a
 * worker thread. That thread waits for the handler to finish, picks the server nearest to the
 * handler's own coordinates, then runs ping, download and upload tests one after another. The
 * worker polls each test in a loop and posts text and progress updates through runOnUiThread, so
 * the test objects, lastPing and speedHandler are shared between it and the main thread. The start
 * layout comes back when all three stages end, or when the handler is still unfinished after 600
 * polls.
 */
package com.briveto.antilag.netoptimizer.speedtestwifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.briveto.antilag.netoptimizer.NativeAD;
import com.briveto.antilag.netoptimizer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SpeedTheTest extends AppCompatActivity {

    TextView serverLocationText, serverNameText,currentSpeedText, startText;
    LinearLayout linearLayout;
    WifiManager manager;
    HashSet<String> skippedServers;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private AdView adView;
    DecimalFormat decimalFormat;
    /**
     * speed_ProgressBar is the gauge whose progress follows the live rate during download and
     * upload. progressBar is the wait indicator shown from a tap until the run ends or times out.
     */
    ProgressBar speed_ProgressBar, progressBar;
    /**
     * Polled by the worker thread in startSpeedTest. The worker sets it to null after a wait
     * timeout, and startSpeedTest builds a new one only when it finds null here.
     */
    HandlerSpeedTester speedHandler = null;
    RiserNumb riserNumb;
    TextView downloadText, uploadText;
    /**
     * Written only inside runnables that run on the main thread. It starts at 0.0 and is never
     * reset, so the first ping animation of a second run starts from the previous run's last
     * value.
     */
    double lastPing = 0.0;
    int toReachSpeed;
    NativeAD nativeAD;
    RelativeLayout adContainer;
    /**
     * Counts ad retry rounds. As an int field it starts at 0, and tryAgainNative raises it after
     * each delayed load attempt.
     */
    int checker;
    FrameLayout adContainerView;

    /**
     * Setup runs in two separate guarded blocks, so an exception while binding views does not stop
     * the premium check and ad loading, and the reverse.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.test_of_speed);
            // On API 35 and later, the root layout is padded by the system bar insets so its
            // content stays clear of the status and navigation bars.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                RelativeLayout mainView = findViewById(R.id.rootView);
                ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                    return insets;
                });
            }
            // Must run before the premium check below, which reads sharedPreferences. If that
            // field stayed null, the read throws into the second catch and no ad is loaded.
            sharedPrf();
            bindViews();
            // bindViews has just created and started a handler as well. This assignment leaves the
            // field pointing at this second instance, which is the one startSpeedTest polls.
            speedHandler = new HandlerSpeedTester();
            speedHandler.start();
            // nativeAD has to exist before loadNativeAd, in the second block, calls fetchAd on it.
            nativeAD = new NativeAD(this);
            adContainer = findViewById(R.id.adContainer);
            speed_ProgressBar = findViewById(R.id.speed_ProgressBar);


        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // A missing key reads as false, so ads load unless the flag was stored as true.
            boolean checkPref = sharedPreferences.getBoolean("premium", false);

            if (!checkPref) {
                loadNativeAd();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void sharedPrf() {
        try {
            adContainerView = findViewById(R.id.ad_view_container);
            // Fills the field that the premium check in onCreate reads. The editor is taken from
            // the same preferences.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor = sharedPreferences.edit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * If fetchAd returns an ad, it is shown in the template with a white main background. A null
     * result schedules another attempt one second later while checker is below 26. Tracing from
     * checker 0: the first call and the first retry both run at 0, and later retries run at 1
     * through 25. The retry that sees 26 hides the container, roughly 27 seconds after the first
     * try. Exceptions are printed and end the chain.
     */
    private void loadNativeAd() {
        try {
            NativeAd nativeAd = nativeAD.fetchAd();
            if (nativeAd != null) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.parseColor("#ffffff"))).build();
                TemplateView template = findViewById(R.id.my_template);
                // The template is made visible only in this branch, after an ad was actually
                // fetched.
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);

            } else {
                if (checker < 26) {
                    tryAgainNative();
                    Log.e("try", "Try again Native");
                } else {
                    adContainer.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void tryAgainNative() {
        try {
            // A one-shot delay: the interval equals the total length, so onTick has nothing to do
            // and onFinish runs once after one second. A successful fetch schedules no new timer,
            // which ends the chain.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    try {
                        // A screen destroyed meanwhile fetches no more.
                        if (isDestroyed()) return;
                        loadNativeAd();
                        // checker rises after the attempt. The retry that this attempt just
                        // scheduled therefore sees the new count when it fires a second later.
                        checker++;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //Closes the activity on back key press
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }


    //Binds the views and starts the server lookup
    private void bindViews() {
        try {
            serverLocationText = findViewById(R.id.loc_text);
            serverNameText = findViewById(R.id.name_servera);
            progressBar = findViewById(R.id.prgWait);
            currentSpeedText = findViewById(R.id.right_now_speeder);
            startText = findViewById(R.id.bt_start_test);
            linearLayout = findViewById(R.id.starter_layout);
            // Formats with at most two decimals and no trailing zeros, so 3.0 shows as "3" and
            // 12.3456 as "12.35". Every ping, rate and distance text uses this format.
            decimalFormat = new DecimalFormat("#.##");
            // Server names in this set are passed over by the nearest-server search. The set is
            // created empty on each bindViews call.
            skippedServers = new HashSet<>();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            // Started at bind time. By the time the user taps start, the worker may already find
            // isFinished true and skip the wait.
            speedHandler = new HandlerSpeedTester();
            speedHandler.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }


    //Starts the test only when a network connection is available
    public void checkSpeedtestForStart(View view) {
        // The View argument is not read. Without a connected network the test never starts and
        // only a short toast is shown. Any exception from the check or the start is printed here.
        try {
            if (checkConnectionInternet()) {
                startSpeedTest();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_na), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //Picks the nearest server, then runs the ping, download and upload tests in turn
    private void startSpeedTest() {
        try {

            // The spinner replaces the start layout. The worker thread swaps them back on
            // completion or on timeout.
            progressBar.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            try {
                // The handler is non-null unless an earlier wait timed out and the worker cleared
                // it. In that case a fresh handler is built and started here before the worker
                // polls it.
                if (speedHandler == null) {
                    speedHandler = new HandlerSpeedTester();
                    speedHandler.start();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // These result views are looked up before the worker thread that writes to them is
            // started.
            riserNumb = findViewById(R.id.ping_show_here);
            downloadText = findViewById(R.id.text_downloader);
            uploadText = findViewById(R.id.text_uploader);
            try {
                // The lookup and all three tests run on a plain background thread so the main
                // thread is not blocked. Every view change below is posted back with
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            riserNumb.setDecimalPlace(2);
                            // Wait budget for the handler. Each poll while it is unfinished sleeps
                            // 100 ms and decrements this count, so 600 polls give up after roughly
                            // 60 seconds.
                            int counter = 600;
                            while (true) {

                                try {
                                    // Until isFinished returns true, the else branch at the bottom
                                    // only sleeps and counts down. Once it is true, this branch
                                    // runs the whole test, and the thread returns from inside it.
                                    if (speedHandler.isFinished()) {
                                        HashMap<Integer, String> serverUrls = speedHandler.getServerUrls();
                                        HashMap<Integer, List<String>> serverFields = speedHandler.getServerFields();
                                        double selfLat = speedHandler.getSelfLat();
                                        double selfLon = speedHandler.getSelfLon();
                                        // A server replaces the current pick only when its
                                        // distance is strictly below the running minimum, so among
                                        // equal distances the first one in key-set order wins. If
                                        // every server is skipped, nearestServerId stays 0.
                                        double minValue = 194752687;
                                        double nearestDistance = 0.0;
                                        Integer nearestServerId = 0;
                                        for (Integer serverId : serverUrls.keySet()) {
                                            try {
                                                // Field 5 is also the name shown for the chosen
                                                // server. If the fields entry is missing, the
                                                // exception is caught and that server is still
                                                // measured.
                                                if (skippedServers.contains(serverFields.get(serverId).get(5))) {
                                                    continue;
                                                }
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                            // locationA is rebuilt from the handler's own
                                            // coordinates on each pass. Only locationB changes
                                            // between servers.
                                            Location locationA = new Location("Source");
                                            locationA.setLatitude(selfLat);
                                            locationA.setLongitude(selfLon);
                                            List<String> fields = serverFields.get(serverId);
                                            Location locationB = new Location("Dest");

                                            // Fields 0 and 1 are parsed as latitude and longitude.
                                            // A value that fails to parse leaves that coordinate
                                            // at the Location default, and the server still takes
                                            // part in the comparison.
                                            try {
                                                locationB.setLatitude(Double.parseDouble(fields.get(0)));
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                            try {
                                                locationB.setLongitude(Double.parseDouble(fields.get(1)));
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                            // Location.distanceTo returns meters. The kilometer
                                            // conversion happens only when the value is displayed.
                                            double distance = locationA.distanceTo(locationB);
                                            if (minValue > distance) {
                                                nearestDistance = distance;
                                                minValue = distance;
                                                nearestServerId = serverId;
                                            }
                                        }
                                        String downUrl = null;
                                        try {
                                            // Switches the nearest server's URL to https. If no
                                            // URL exists for that id, the call throws and downUrl
                                            // stays null. Building the download test below then
                                            // throws into the outer catch, which breaks the loop
                                            // and ends the thread.
                                            downUrl = serverUrls.get(nearestServerId).replace("http://", "https://");
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                        final List<String> nearestServer = serverFields.get(nearestServerId);

                                        // A null entry means no server could be picked, for
                                        // instance when every server was skipped and id 0 has no
                                        // fields. Only the location text changes before the thread
                                        // ends.
                                        if (nearestServer == null) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    serverLocationText.setText(getResources().getString(R.string.loc_na));
                                                }
                                            });
                                            return;
                                        }

                                        try {
                                            // nearestDistance is reassigned inside the loop, so it
                                            // is copied into a final local that the runnable can
                                            // capture.
                                            double finalMinValue = nearestDistance;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // Field 2 is shown with the distance in kilometers.
                                                    // For example, 12345.6 m divides to 12.3456 and
                                                    // formats as "12.35km".
                                                    serverLocationText.setText(nearestServer.get(2) + "   " + new DecimalFormat("#.##").format(finalMinValue / 1000) + "km");
                                                    serverNameText.setText(nearestServer.get(5));



                                                }
                                            });
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }

                                        try {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Zeroes the three result fields before any stage
                                                    // starts, clearing values left by an earlier run.
                                                    riserNumb.setText("0");
                                                    downloadText.setText("0");
                                                    uploadText.setText("0");
                                                }
                                            });
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                        // Each list gathers one instant sample per poll while its
                                        // stage is running.
                                        List<Double> mPingList = new ArrayList<>();
                                        List<Double> mDownloadList = new ArrayList<>();
                                        List<Double> mUploadList = new ArrayList<>();
                                        // Three start/finish flag pairs form a sequential state
                                        // machine. Ping starts on the first pass. Download starts
                                        // on the first pass after ping is seen finished, and
                                        // upload on the first pass after download is seen
                                        // finished. The finished flags are set only near the
                                        // bottom of each pass, from the tests' isFinished results.
                                        boolean isPingStart = false;
                                        boolean isPingFinished = false;
                                        boolean isDownloadStart = false;
                                        boolean isDownloadFinished = false;
                                        boolean isUploadStart = false;
                                        boolean isUploadFinished = false;
                                        // The ping target is field 6 with any ":8080" text
                                        // removed.
                                        PingTheTest pingTest = new PingTheTest(nearestServer.get(6).replace(":8080", ""), 3);
                                        // The download base drops the last path segment. Splitting
                                        // on "/" and removing the last piece turns a URL ending in
                                        // "dir/file" into one ending in "dir/". String.replace
                                        // removes every occurrence of that text, not only the
                                        // trailing one. The upload test gets the full URL.
                                        DownloadTheTest downloadTest = new DownloadTheTest(downUrl.replace(downUrl.split("/")[downUrl.split("/").length - 1], ""));
                                        Http httpUploadTest = new Http(downUrl);
                                        // Each pass does the following in order: it starts any
                                        // stage whose predecessor is done, shows live or final
                                        // values, checks for completion, refreshes the finished
                                        // flags, and then sleeps.
                                        while (true) {
                                            if (!isPingStart) {
                                                pingTest.start();
                                                isPingStart = true;
                                            }
                                            if(isPingFinished) {
                                                if (!isDownloadStart) {
                                                    downloadTest.start();
                                                    isDownloadStart = true;
                                                }
                                            }
                                            if (isDownloadFinished) {
                                                if (!isUploadStart) {
                                                    httpUploadTest.start();
                                                    isUploadStart = true;
                                                }
                                            }

                                            if (!isPingFinished) {
                                                // The stored sample and the value the runnable later
                                                // reads come from separate getInstantRtt calls, so
                                                // the two can differ.
                                                mPingList.add(pingTest.getInstantRtt());
                                                try {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The ping counter animates from the previous value
                                                            // to the current one. lastPing keeps the last shown
                                                            // value for the next step.
                                                            riserNumb.setNum((float) lastPing, (float) pingTest.getInstantRtt());
                                                            riserNumb.run();
                                                            lastPing = pingTest.getInstantRtt();
                                                        }
                                                    });
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            } else {
                                                // An average of 0 leaves the last animated ping on
                                                // screen. Otherwise the formatted average replaces
                                                // it on every pass after ping ends.
                                                if (pingTest.getAvgRtt() == 0) {
                                                } else {
                                                    try {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                riserNumb.setText(decimalFormat.format(pingTest.getAvgRtt()));

                                                            }
                                                        });
                                                    } catch (Exception exception) {
                                                        exception.printStackTrace();
                                                    }
                                                }
                                            }


                                            if (isPingFinished) {
                                                if (!isDownloadFinished) {
                                                    mDownloadList.add(downloadTest.getInstantDownloadRate());
                                                    try {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                // While downloading, the live rate drives both the
                                                                // current-speed text and the download text.
                                                                currentSpeedText.setText(decimalFormat.format(downloadTest.getInstantDownloadRate()));
                                                                downloadText.setText(decimalFormat.format(downloadTest.getInstantDownloadRate()));
                                                                try {
                                                                    // The cast truncates, so a rate of 37.9 sets
                                                                    // progress 37. If setProgress throws, the gauge is
                                                                    // pinned at 100 instead.
                                                                    speed_ProgressBar.setProgress((int) downloadTest.getInstantDownloadRate());
                                                                } catch (Exception exception) {
                                                                    speed_ProgressBar.setProgress(100);
                                                                    exception.printStackTrace();
                                                                }
                                                                downloadTest.getInstantDownloadRate();

                                                            }
                                                        });
                                                    } catch (Exception exception) {
                                                        exception.printStackTrace();
                                                    }

                                                } else {

                                                    // A final download rate of 0 is reported as an error
                                                    // through the location text. This check repeats on
                                                    // every later pass while upload runs.
                                                    if (downloadTest.getFinalDownloadRate() == 0) {
                                                        try {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    serverLocationText.setText(getResources().getString(R.string.error_downloader));
                                                                }
                                                            });
                                                        } catch (Exception exception) {
                                                            exception.printStackTrace();
                                                        }
                                                    } else {
                                                        try {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // A non-zero result fills the download field, resets
                                                                    // the current-speed text to 0 and fills the gauge.
                                                                    downloadText.setText(decimalFormat.format(downloadTest.getFinalDownloadRate()));
                                                                    currentSpeedText.setText("0");
                                                                    speed_ProgressBar.setProgress(100);
                                                                }
                                                            });
                                                        } catch (Exception exception) {
                                                            exception.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }

                                            if (isDownloadFinished) {
                                                if (!isUploadFinished) {
                                                    // Upload mirrors download: live samples drive the
                                                    // upload text, the current-speed text and the gauge.
                                                    mUploadList.add(httpUploadTest.getInstantUploadRate());
                                                    try {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {


                                                                uploadText.setText(decimalFormat.format(httpUploadTest.getInstantUploadRate()));
                                                                currentSpeedText.setText(decimalFormat.format(httpUploadTest.getInstantUploadRate()));
                                                                try {
                                                                    speed_ProgressBar.setProgress((int) httpUploadTest.getInstantUploadRate());
                                                                } catch (Exception exception) {
                                                                    speed_ProgressBar.setProgress(100);
                                                                    exception.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    } catch (Exception exception) {
                                                        exception.printStackTrace();
                                                    }

                                                } else {
                                                    // A final upload rate of 0 replaces the location
                                                    // text with the upload error. The completion check
                                                    // below still restores the start layout on the same
                                                    // pass.
                                                    if (httpUploadTest.getFinalUploadRate() == 0) {

                                                        try {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    serverLocationText.setText(getResources().getString(R.string.error_uploader));

                                                                }
                                                            });
                                                        } catch (Exception exception) {
                                                            exception.printStackTrace();
                                                        }
                                                    } else {
                                                        try {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    uploadText.setText(decimalFormat.format(httpUploadTest.getFinalUploadRate()));
                                                                    currentSpeedText.setText("0");
                                                                    speed_ProgressBar.setProgress(100);
                                                                    httpUploadTest.getFinalUploadRate();
                                                                }
                                                            });
                                                        } catch (Exception exception) {
                                                            exception.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }

                                            // The loop and its thread end only when all three
                                            // stages are done, once upload's final result was
                                            // shown above. The start layout is restored before
                                            // returning.
                                            if (isPingFinished) {
                                                if (isDownloadFinished) {
                                                    if (isUploadFinished) {
                                                        try {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {


                                                                    // speedHandler is not cleared on this path. The next
                                                                    // startSpeedTest therefore reuses the same handler
                                                                    // instead of creating a new one.
                                                                    progressBar.setVisibility(View.INVISIBLE);
                                                                    linearLayout.setVisibility(View.VISIBLE);
                                                                    currentSpeedText.setText("0");

                                                                    speed_ProgressBar.setProgress(100);
                                                                }
                                                            });
                                                        } catch (Exception exception) {
                                                            exception.printStackTrace();
                                                        }
                                                        return;
                                                    }
                                                }
                                            }
                                            // Flags are refreshed after the displays above. A
                                            // stage's final value therefore appears on the pass
                                            // after its test reports finished, and the next stage
                                            // starts on that same pass.
                                            if (pingTest.isFinished()) {
                                                isPingFinished = true;
                                            }

                                            if (downloadTest.isFinished()) {
                                                isDownloadFinished = true;
                                            }
                                            if (httpUploadTest.isFinished()) {
                                                isUploadFinished = true;
                                            }

                                            // Polls every 300 ms while ping runs, and every 100 ms
                                            // during download and upload.
                                            if (isPingStart) {
                                                if (!isPingFinished) {
                                                    try {
                                                        Thread.sleep(300);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        Thread.sleep(100);
                                                    } catch (InterruptedException exception) {
                                                        exception.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {

                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        counter--;
                                        // A positive counter just loops back to poll again. At
                                        // zero, the timeout path below runs once and the thread
                                        // returns.
                                        if (counter > 0) {

                                        } else {

                                            try {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.connecte_na), Toast.LENGTH_LONG).show();
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        linearLayout.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }

                                            // Clearing the handler makes the next startSpeedTest
                                            // create and start a fresh one.
                                            try {
                                                speedHandler = null;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            return;
                                        }
                                    }
                                } catch (Exception exception) {
                                    // Any exception inside a pass, such as a null downUrl or a
                                    // missing field, is printed and breaks out of the while loop,
                                    // ending the thread.
                                    exception.printStackTrace();
                                    break;
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    //Returns whether an active network is connected
    private boolean checkConnectionInternet() {
        // Uses NetworkInfo. A null active network means none is up, and connected also requires
        // isConnected. An exception during the lookup counts as not connected.
        try {
            boolean connected = false;
            ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectionManager.getActiveNetworkInfo();
            if (network != null) {
                if (network.isConnected()) {
                    connected = true;


                }
            }
            return connected;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    //Back arrow click handler
    public void go_back(View view) {
        // Delegates to onBackPressed, so the arrow and the back key close the screen the same way.
        onBackPressed();
    }

}
