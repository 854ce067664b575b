/*
 * A splash-style screen that shows a loading animation and then tries to show an interstitial ad
 * before opening Optimizer. It creates an InterstitialAD helper but starts no load itself, so it
 * depends on an ad already sitting in that helper's shared static slot. After four seconds showAD
 * asks for the ad. If none is returned, it polls once a second through letsDoitAgain until
 * timerAgain reaches 12, then opens Optimizer without an ad. Back presses are ignored.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class LoadingClass extends AppCompatActivity {

    InterstitialAD intersAd;
    InterstitialAd mInterstitialAd;
    Context context;
    /**
     * Counts the one-second retries made while no ad is returned.
     */
    int timerAgain = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            RelativeLayout rootLayout = findViewById(R.id.rootView);
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }



        context = getApplicationContext();


        try{
            intersAd = new InterstitialAD(this);

        }catch (Exception e){
            e.printStackTrace();
        }
        LottieAnimationView loader = findViewById(R.id.lottieLoader);

        try {
             // The animation view becomes visible one second after the screen is created.
             new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {}
                public void onFinish() {
                    try {
                        loader.setVisibility(View.VISIBLE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }.start();
            }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The first attempt to get an ad is made four seconds after the screen is created.
            new CountDownTimer(4000, 1000) {
                public void onTick(long millisUntilFinished) {}
                public void onFinish() {

                    try {
                        showAD();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }.start();

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void showAD (){
        try {

            // getAD can return null even when an ad is loaded, because its toggle skips every
            // other call. In that case the next poll, one second later, receives the ad.
            mInterstitialAd = intersAd.getAD();



            if(mInterstitialAd != null){

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startOptimizer();
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // A new load starts as soon as the ad is on screen, so a later screen can
                        // find a fresh ad in the shared slot.
                        mInterstitialAd = null;
                        intersAd.reload();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        startOptimizer();
                        super.onAdFailedToShowFullScreenContent(adError);
                    }
                });
                mInterstitialAd.show(LoadingClass.this);


            }else {
                // letsDoitAgain increments only after showAD returns, so the first two checks both
                // see 0. With no ad at all, Optimizer opens on the fourteenth check, about 17
                // seconds after onCreate.
                if (timerAgain < 12) { // wait for twelve seconds
                    letsDoitAgain();

                }else {
                    // will run the optimizer now without showing the ad

                    startOptimizer();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void letsDoitAgain(){
        try {

            // Each retry schedules exactly one more check, so at most one retry timer is pending
            // at a time.
            new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    try {

                        showAD();
                        timerAgain++;


                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }.start();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void startOptimizer(){

        // This screen finishes after starting Optimizer so that back from there does not land
        // here. Both ad callbacks and the timeout path come through this method.
        startActivity(new Intent(LoadingClass.this, Optimizer.class));
        finish();

    }


    /**
     * The empty body does not call super, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
