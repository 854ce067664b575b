package com.briveto.antilag.netoptimizer.speedtestwifi;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the server's test images (random350x350.jpg up to random4000x4000.jpg) from its
 * base URL, one after another, for at most TIMEOUT_SECONDS. getInstantDownloadRate is the live
 * rate and getFinalDownloadRate the rate over the whole run, both in Mbit/s.
 */
public class DownloadTheTest extends Thread {

    static final int TIMEOUT_SECONDS = 8;
    private static final int[] SIZES = {350, 500, 750, 1000, 1500, 2000, 2000, 2500, 3000, 3500, 4000};

    private final String fileURL;
    private long startTime;
    private volatile long downloadedByte = 0;
    private volatile double instantDownloadRate = 0;
    private volatile double finalDownloadRate = 0;
    private volatile boolean finished = false;

    public DownloadTheTest(String fileURL) {
        this.fileURL = fileURL;
    }

    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        startTime = System.nanoTime();
        byte[] buffer = new byte[65536];
        try {
            for (int size : SIZES) {
                HttpURLConnection connection = (HttpURLConnection) new URL(fileURL + "random" + size + "x" + size + ".jpg").openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        downloadedByte += read;
                        instantDownloadRate = mbps(downloadedByte, startTime);
                        if (timedOut(startTime)) {
                            break;
                        }
                    }
                }
                if (timedOut(startTime)) {
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        finalDownloadRate = mbps(downloadedByte, startTime);
        finished = true;
    }

    /**
     * Megabits per second for the bytes moved since start (System.nanoTime).
     */
    static double mbps(long bytes, long start) {
        double seconds = (System.nanoTime() - start) / 1e9;
        return seconds > 0 ? bytes * 8 / 1e6 / seconds : 0;
    }

    /**
     * Whether TIMEOUT_SECONDS have passed since start (System.nanoTime).
     */
    static boolean timedOut(long start) {
        return System.nanoTime() - start > TIMEOUT_SECONDS * 1000000000L;
    }
}
