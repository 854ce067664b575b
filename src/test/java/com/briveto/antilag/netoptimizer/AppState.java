package com.briveto.antilag.netoptimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper. Robolectric keeps the app's static fields from one test to the next, so each test
 * starts from a fresh process state; it also waits for work that other threads post back.
 */
final class AppState {

    static void reset() throws Exception {
        Field instance = AppInitializer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        InitADS.isInit = false;
        InterstitialAD.mInterstitialAd = null;
        InterstitialAD.showAd = true;
        NativeAD.nativeAd = null;
        ServiceCheck.serviceOn = false;
        BillingClient.setTestPurchases();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Buys premium the way a user does: the test's purchase, then MainMenu's subscription check. */
    static void becomePremium() {
        BillingClient.setTestPurchases("optimizer_premium");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("consentgood", true).apply();
        Robolectric.buildActivity(MainMenu.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the one view of the activity that shows the given string. */
    static void click(Activity activity, int textRes) {
        click(activity.getWindow().getDecorView(), activity.getString(textRes));
    }

    /** Clicks the one view under root that shows exactly this text. */
    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " views show " + text);
        }
        found.get(0).performClick();
    }

    /** The screens of this app the activity has started since the last call, oldest first. */
    static List<String> started(Activity activity) {
        List<String> screens = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                screens.add(i.getComponent().getClassName());
            }
        }
        return screens;
    }

    /** Reads a private field of the object. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
