/*
 * Exercises the Ping builder without Android. Each test pings a host three times, 100 ms apart,
 * with a 1 s timeout, and collects the listener's callbacks. onResult appends to results, while
 * onFinished and onError each store their value and release the latch. ping therefore returns once
 * either of them ends the run.
 */
package com.briveto.antilag.netoptimizer.pinger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PingTest {

    /**
     * The callbacks can arrive on another thread, hence the thread-safe list and the volatile
     * fields.
     */
    private final List<PingResult> results = new CopyOnWriteArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile PingStats stats;
    private volatile Exception error;

    private void ping(String host) throws InterruptedException {
        Ping.onAddress(host).setTimeOutMillis(1000).setTimes(3).setDelayMillis(100).doPing(new Ping.PingListener() {
            @Override
            public void onResult(PingResult pingResult) {
                results.add(pingResult);
            }

            @Override
            public void onFinished(PingStats pingStats) {
                stats = pingStats;
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                error = e;
                done.countDown();
            }
        });
        // Fails instead of hanging if neither onFinished nor onError arrives within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void loopbackAnswersEveryPing() throws Exception {
        ping("127.0.0.1");
        assertEquals(3, results.size());
        for (PingResult r : results) {
            assertTrue(r.isReachable);
            assertTrue(r.getTimeTaken() > 0);
        }
        assertEquals(3, stats.getNoPings());
        assertEquals(0, stats.getPacketsLost());
        assertTrue(stats.getMinTimeTaken() > 0);
        // Minimum, average and maximum must stay in order for any set of times.
        assertTrue(stats.getMinTimeTaken() <= stats.getAverageTimeTaken());
        assertTrue(stats.getAverageTimeTaken() <= stats.getMaxTimeTaken());
    }

    @Test
    public void unknownHostEndsInError() throws Exception {
        ping("no-such-host.invalid");
        assertTrue(error instanceof UnknownHostException);
        // An unresolvable name fails before any ping, so no results are recorded.
        assertTrue(results.isEmpty());
    }
}
