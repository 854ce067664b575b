/*
 * Measures round-trip time to a speed test server. It runs a Ping and copies its callbacks into
 * volatile fields that another thread polls.
 */
package com.briveto.antilag.netoptimizer.speedtestwifi;

import com.briveto.antilag.netoptimizer.pinger.Ping;
import com.briveto.antilag.netoptimizer.pinger.PingResult;
import com.briveto.antilag.netoptimizer.pinger.PingStats;

/**
 * Pings a server a number of times through the pinger package. getInstantRtt is the last
 * reply's time and getAvgRtt the average once finished, both in ms. A ":port" suffix of the
 * host is dropped.
 */
public class PingTheTest extends Thread {

    private final String server;
    private final int count;
    private volatile double instantRtt = 0;
    private volatile double avgRtt = 0;
    private volatile boolean finished = false;

    public PingTheTest(String serverIpAddress, int pingTryCount) {
        this.server = serverIpAddress.split(":")[0];
        this.count = pingTryCount;
    }

    public double getInstantRtt() {
        return instantRtt;
    }

    public double getAvgRtt() {
        return avgRtt;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        // doPing starts its own thread, so this run returns at once; wait on isFinished, not join.
        // Pings are 200 ms apart with a 1 s timeout each.
        Ping.onAddress(server).setTimeOutMillis(1000).setTimes(count).setDelayMillis(200)
                .doPing(new Ping.PingListener() {
                    @Override
                    public void onResult(PingResult pingResult) {
                        if (pingResult.isReachable) {
                            // A lost ping leaves the previous reply's time in place.
                            instantRtt = pingResult.getTimeTaken();
                        }
                    }

                    @Override
                    public void onFinished(PingStats pingStats) {
                        avgRtt = pingStats.getAverageTimeTaken();
                        finished = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // When the host does not resolve, the test still finishes, with both times
                        // left at 0.
                        finished = true;
                    }
                });
    }
}
