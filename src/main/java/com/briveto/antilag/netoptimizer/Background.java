/*
 * Foreground service that pings hosts one at a time from a rotating list of 21, in a loop that
 * lasts until the service is destroyed. onCreate builds the list, the tap intent and the ongoing
 * notification, then starts the first round on a new thread. Each round sends eight echo requests
 * to one host. When a round finishes or fails, a timer waits three seconds and a new thread pings
 * the next host. isRunning, cleared by onDestroy and read by those threads, stops the loop.
 */
package com.briveto.antilag.netoptimizer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.briveto.antilag.netoptimizer.pinger.Ping;
import com.briveto.antilag.netoptimizer.pinger.PingResult;
import com.briveto.antilag.netoptimizer.pinger.PingStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Background extends Service {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static final String CHANNEL_ID = "Optisystem";
    private static final String CHANNEL_NAME = "Optisystem2";
    /**
     * Echo requests per round, passed to setTimes.
     */
    private static final int PING_ATTEMPTS = 8;
    /**
     * Pause between the end of one round and the start of the next.
     */
    private static final int PING_DELAY_MS = 3000;
    private final List<String> pingHosts = new ArrayList<>();
    private PingScheduler pingScheduler;
    private NotificationManager notificationManager;
    private PendingIntent contentIntent;
    /**
     * Index of the next host; getNextPingHost wraps it around.
     */
    private int currentHostIndex = 0;
    /**
     * volatile because onDestroy clears it on the main thread while timer-spawned threads read it.
     */
    private volatile boolean isRunning = true;
    private boolean isAuthorized = false;

    /**
     * onFinished starts the next timer only while this is true and then clears it; the timer
     * thread sets it back to true after performPing returns.
     */
    private boolean isPingPending = true;

    @Override
    public void onCreate() {
        super.onCreate();
        try {

            initPingHosts();
            setupNotificationComponents();
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            editor = sharedPreferences.edit();

            pingScheduler = new PingScheduler();

            if (sharedPreferences.getBoolean("country_selected", false)) {
                // initPingHosts must run first, because set on an index past the end of the list
                // throws; this replaces the 16th of the 21 hosts.
                pingHosts.set(15, "bbc.com");
            }

            showForegroundNotification(true);
            // Pinging runs off the main thread; the notification is already up by then.
            new Thread(() -> {
                try {
                    isRunning = true;
                    isAuthorized = true;
                    performPing();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupNotificationComponents() {
        Intent notificationIntent = new Intent(this, Optimizer.class);
        // Tapping brings an existing Optimizer activity to the front instead of stacking a new
        // one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setting pending intent to open on notification tap
        contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }



    private void initPingHosts() {
        String[] hosts = {
                "google.com", "bing.com", "reuters.com", "apple.com", "cnn.com", "youtube.com",
                "wikipedia.org", "facebook.com", "godady.com", "spotify.com", "instagram.com",
                "whatsapp.com", "brave.com", "duckduckgo.com", "amazon.com", "wordpress.com",
                "medium.com", "nytimes.com", "adobe.com", "office.com", "stackoverflow.com"
        };
        // The bound of 21 must match the array length, or hosts are skipped or the loop throws.
        for (int i = 0; i < 21; i++) {
            String host = hosts[i];
            pingHosts.add(host);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            isRunning = false;
            stopForeground(true);
            pingScheduler.stopService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void performPing() throws Exception {
        try {
            // An empty list gives null, and the method returns without pinging.
            String host = getNextPingHost();
            if (TextUtils.isEmpty(host)) return;

            // Each request waits up to 1 s for a reply, with 200 ms between requests.
            Ping.onAddress(host)
                    .setTimeOutMillis(1000)
                    .setTimes(PING_ATTEMPTS)
                    .setDelayMillis(200)
                    .doPing(new Ping.PingListener() {
                        @Override
                        public void onResult(PingResult result) {
                        }

                        @Override
                        public void onFinished(PingStats ping) {
                            if (isPingPending) {
                                startPingTimer();
                                isPingPending = false;
                            }

                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            // Errors schedule the next round without checking isPingPending,
                            // unlike onFinished.
                            startPingTimer();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getNextPingHost() {
        if (pingHosts.isEmpty()) return null;

        String host = pingHosts.get(currentHostIndex);
        // Example: with 21 hosts, index 20 returns the last host and the index wraps to 0.
        currentHostIndex = (currentHostIndex + 1) % pingHosts.size();
        return host;
    }

    private void startPingTimer() {
        try {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // One task a timer: its thread ends once the round is handed on.
                    timer.cancel();
                    // The next round runs on its own thread and is skipped once isRunning is
                    // false, so no round starts after onDestroy.
                    new Thread(() -> {
                        if (isRunning) {
                            try {
                                performPing();
                                isPingPending = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }, PING_DELAY_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showForegroundNotification(boolean isStartup) {
        try {
            // Android 8.0 and later need a notification channel before posting to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = BackgroundApiHelper.newNotificationChannel(
                        CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT
                );
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getBaseContext(), CHANNEL_ID)
                    .setContentTitle(getResources().getString(R.string.optimzing))
                    .setContentIntent(contentIntent)
                    .setOngoing(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notificationBuilder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }
            // The small icon and the text are set only at startup; onCreate is the only caller and
            // passes true.
            if (isStartup) {
                notificationBuilder
                        .setSmallIcon(R.drawable.rocket_2)
                        .setContentText(getResources().getString(R.string.tap_return));
            }

            Notification notification = notificationBuilder.build();

            // Android 14 and later require the foreground service type, here special use, to be
            // passed to startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // The resource id R.string.notification_id doubles as the notification id.
                BackgroundApiHelper.startForegroundWithType(this,R.string.notification_id, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else {
                startForeground(R.string.notification_id, notification);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Its stopService body is empty, so stopping the loop rests on isRunning alone.
     */
    private static class PingScheduler {
        void stopService() {
        }
    }
}
