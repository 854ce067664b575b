/*
 * Lets the user enter a host, pings it five times on a worker thread, and appends each round-trip
 * time and then summary statistics to a text view while a chronometer blinks a cursor. Unless the
 * "premium" preference is true, it fills a template with a native ad, retrying the fetch once per
 * second until a counter gives up. Leaving by back, the Up arrow or go_back shows an interstitial
 * first when one is ready. onCreate must look up the views before setChorono and loadNativeAd run,
 * since both use those fields.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.briveto.antilag.netoptimizer.pinger.Ping;
import com.briveto.antilag.netoptimizer.pinger.PingResult;
import com.briveto.antilag.netoptimizer.pinger.PingStats;

public class PingTesterTe extends AppCompatActivity {

    EditText ipAd;
    TextView pingResult;


    RelativeLayout adContainer;
    Button go;
    NativeAD nativeAD;

     SharedPreferences PrefsShared;
     SharedPreferences.Editor PrefEditor;
    Context context ;
    InterstitialAD adManager;
    InterstitialAd mInterstitialAd;
    private Chronometer time;
    boolean ticking=true;
    /**
     * Counts one-second native ad retries; loadNativeAd stops retrying once it reaches 26.
     */
    int countInitialize=0;
    int secondCounter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ping_activity);

        // Update the layout position for adaptive view (edge-to-edge) display
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            RelativeLayout layout = findViewById(R.id.rootView);
            ViewCompat.setOnApplyWindowInsetsListener(layout, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                // Returning the insets unconsumed lets child views still receive them.
                return insets;
            });
        }


        context = getApplicationContext();
         adManager=new InterstitialAD(context);
         nativeAD=new NativeAD(context);
        PrefsShared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        PrefEditor = PrefsShared.edit();



        try{
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Enable the Up button
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
             }catch (Exception e){e.printStackTrace();}


        try{
            adContainer =  findViewById(R.id.adContainer);
            go=findViewById(R.id.ipGo);
            ipAd=findViewById(R.id.ipAdforPing);
            pingResult=findViewById(R.id.pingResult);
            time = findViewById(R.id.timer);
             }catch (Exception e){e.printStackTrace();}
        try{
            setChorono();
            }catch (Exception e){e.printStackTrace();}

            // A missing key reads as false, so ads load by default; INVISIBLE hides the container
            // but keeps its space in the layout.
            if(PrefsShared.getBoolean("premium",false)){
                adContainer.setVisibility(View.INVISIBLE);

            }else {
                loadNativeAd();
             }

    }

    /**
     * fetchAd yields a ready ad or null. On null, a retry is scheduled while secondCounter is
     * below 26. The counter is bumped after each retry's call, so retries see 0 through 26, and
     * the 27th retry, seeing 26, hides the container instead: about 27 seconds in all.
     */
    private void loadNativeAd(){
        try {
            NativeAd nativeAd = nativeAD.fetchAd();

            if (nativeAd != null) {
                // The white background is passed as a drawable because the template style takes
                // drawables.
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .withMainBackgroundColor(new ColorDrawable(Color.parseColor("#ffffff"))).build();

                TemplateView template = findViewById(R.id.my_template);
                template.setVisibility(View.VISIBLE);

                template.setStyles(styles);

                template.setNativeAd(nativeAd);

            } else {
                if (secondCounter <  26) {
                    tryAgainNative();
                    Log.e("try", "Try again Native");
                }
                else{
                    adContainer.setVisibility(View.INVISIBLE);
                }
            }
        }catch (Exception e){e.printStackTrace();
        }

    }
    private void tryAgainNative(){

        try {
            // With equal total and interval, the timer fires onFinish once, after one second, on
            // the thread that created it. Here that is the main thread, so loadNativeAd can touch
            // views.
            new CountDownTimer(1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    try{
                        // A screen destroyed meanwhile fetches no more.
                        if (isDestroyed()) return;
                        loadNativeAd();
                        // Incremented after the call, so the check inside loadNativeAd sees the
                        // value from before this retry.
                        secondCounter++;
                    }catch (Exception e){e.printStackTrace();}
                }
            }.start();
             }catch (Exception e){e.printStackTrace();}
    }



    public void go_back(View view){
        onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Releases the native ad held by the template so it does not outlive the screen.
        try {
            TemplateView template = findViewById(R.id.my_template);
            if (template != null) {
                template.destroyNativeAd();
            }
        }catch (Exception e){e.printStackTrace();}
        super.onDestroy();
    }

    /**
     * Listener callbacks arrive off the main thread, so the append is posted to the UI thread.
     * Each result becomes one newline-terminated line.
     */
    private void appendResultsText(final String text) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pingResult.append(text + "\n");
            }
        });

    }

    /**
     * Replaces the chronometer's elapsed-time text with a cursor that alternates between "_" and
     * empty on each tick, about once per second, while ticking is true.
     */
    private void setChorono() {
        try{


        time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            // Per-listener state starting true, so the first tick shows "_".
            boolean isPair = true;
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if(ticking) {
                    if (isPair) {
                        isPair = false;
                        chronometer.setText("_");
                    } else {
                        isPair = true;
                        chronometer.setText("");
                    }
                }
            }
        });

        // The base only starts the ticks; the elapsed value itself is never shown because the
        // listener overwrites the text.
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public void onBackPressed() {
        // With an ad ready, finishing is deferred to the dismiss or failure callback. Otherwise
        // the screen finishes at once.
        try{
        mInterstitialAd = adManager.getAD();
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    finish();
                    super.onAdDismissedFullScreenContent();
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    // Once shown, the ad cannot be shown again, so the reference is dropped and
                    // the manager is asked to load the next one.
                    mInterstitialAd = null;
                    adManager.reload();
                    Log.e("TAG", "The ad was shown.");
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    finish();
                    super.onAdFailedToShowFullScreenContent(adError);
                }
            });
            mInterstitialAd.show(PingTesterTe.this);

        } else {
            finish();
        }
        }catch (Exception e){e.printStackTrace();}

    }


    /**
     * Clears old output, then runs doPing on a new thread so the pings do not block the UI thread.
     */
    public void startPingerr(View view)  {
        try{


        pingResult.setText("");
            Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    doPing();
                }catch (Exception e){e.printStackTrace();}

            }
        });
        thread.start();
        }catch (Exception e){e.printStackTrace();}

    }


    /**
     * Posted to the UI thread because doPing and its listener call this from other threads; a null
     * view is ignored.
     */
    private void btEnable(final View view, final boolean enable) {
        try{

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setEnabled(enable);
                }
            }
        });

        }catch (Exception e){e.printStackTrace();}
    }

    private void doPing() throws Exception {
        try{
            // Empty input only appends a prompt and leaves the button enabled.
            final String url = ipAd.getText().toString();
            if (!TextUtils.isEmpty(url)) {

                // Disabled for the whole run and re-enabled only in onFinished or onError.
                btEnable(go, false);

                // Five pings, each waiting up to 1000 ms for a reply, with 1000 ms between them.
                // onResult fires per ping, then onFinished with the totals, or onError if the run
                // fails.
                Ping.onAddress(url).setTimeOutMillis(1000).setTimes(5).setDelayMillis(1000)
                        .doPing(new Ping.PingListener() {

                            @Override
                            public void onResult(PingResult pingResult) {

                                try{
                                if (pingResult.isReachable) {
                                    // For example, a time of 23.456 prints as "23.46 ms";
                                    // String.format uses the default locale, so the decimal mark
                                    // may be a comma.
                                    appendResultsText(String.format("%.2f ms", pingResult.getTimeTaken()));
                                } else {
                                    appendResultsText(getResources().getString(R.string.error1));
                                }
                                }catch (Exception e){e.printStackTrace();}

                            }

                            @Override
                            public void onFinished(PingStats pingStats) {
                                try{
                                // The localized labels are concatenated into the format string.
                                // For example, 5 pings with 1 lost gives "Pings : 5" followed by
                                // the lost-packet label and 1.
                                appendResultsText(String.format("Pings : %d,      " +  getResources().getString(R.string.asd2) + ": %d",
                                        pingStats.getNoPings(), pingStats.getPacketsLost()));
                                // Prints the minimum, average and maximum times in that order,
                                // each with two decimals.
                                appendResultsText(String.format( getResources().getString(R.string.aa2)+"  : %.2f / %.2f / %.2f ms",
                                        pingStats.getMinTimeTaken(),
                                        pingStats.getAverageTimeTaken(), pingStats.getMaxTimeTaken()));
                                btEnable(go, true);
                                }catch (Exception e){e.printStackTrace();}
                            }

                            @Override
                            public void onError(Exception e) {
                                // Without this re-enable, a failed lookup would leave the button
                                // disabled.
                                appendResultsText(getResources().getString(R.string.hoster_unknw));
                                btEnable(go, true);
                                e.printStackTrace();
                            }

                        });
            } else {
                appendResultsText(getResources().getString(R.string.sdfv));
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow goes through onBackPressed so it shows the same interstitial flow;
        // returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
