package com.briveto.antilag.netoptimizer.speedtestwifi;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Upload test: posts blocks of random bytes to the server's upload URL, one after another,
 * until UPLOAD_BLOCKS were sent or DownloadTheTest.TIMEOUT_SECONDS passed.
 * getInstantUploadRate is the live rate and getFinalUploadRate the rate over the whole run, both in
 * Mbit/s; the final rate counts only the blocks the server answered.
 */
public class Http extends Thread {

    private static final int BLOCK_SIZE = 1024 * 1024;
    private static final int UPLOAD_BLOCKS = 40;

    private final String fileURL;
    private long startTime;
    private volatile long uploadedByte = 0;
    private long answeredByte = 0;
    private volatile double instantUploadRate = 0;
    private volatile double finalUploadRate = 0;
    private volatile boolean finished = false;

    public Http(String fileURL) {
        this.fileURL = fileURL;
    }

    public double getInstantUploadRate() {
        return instantUploadRate;
    }

    public double getFinalUploadRate() {
        return finalUploadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        byte[] block = new byte[BLOCK_SIZE];
        new Random().nextBytes(block);
        startTime = System.nanoTime();
        try {
            for (int i = 0; i < UPLOAD_BLOCKS; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(fileURL).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setFixedLengthStreamingMode(BLOCK_SIZE);
                try (OutputStream out = connection.getOutputStream()) {
                    for (int offset = 0; offset < BLOCK_SIZE; offset += 65536) {
                        out.write(block, offset, 65536);
                        uploadedByte += 65536;
                        instantUploadRate = DownloadTheTest.mbps(uploadedByte, startTime);
                    }
                }
                // The block counts as sent once the server answered it.
                try (InputStream in = connection.getInputStream()) {
                    while (in.read() != -1) {
                    }
                }
                answeredByte += BLOCK_SIZE;
                if (DownloadTheTest.timedOut(startTime)) {
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        finalUploadRate = DownloadTheTest.mbps(answeredByte, startTime);
        finished = true;
    }
}
