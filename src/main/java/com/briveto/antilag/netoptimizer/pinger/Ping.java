package com.briveto.antilag.netoptimizer.pinger;

import java.net.InetAddress;

/**
 * Pings one host a number of times on its own thread and reports each reply and the totals.
 * The host is resolved first; a name that does not resolve ends in onError. Each attempt is
 * timed around InetAddress.isReachable (ICMP echo when the process may open raw sockets).
 */
public class Ping {

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);

        void onError(Exception e);
    }

    private final String address;
    private int timeOutMillis = 1000;
    private int delayMillis = 1000;
    private int times = 1;

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    /**
     * Starts the pings off the caller's thread. The listener is called from that thread.
     */
    public void doPing(final PingListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InetAddress inetAddress;
                try {
                    inetAddress = InetAddress.getByName(address);
                } catch (Exception e) {
                    listener.onError(e);
                    return;
                }
                int lost = 0;
                float min = 0, max = 0, total = 0;
                for (int i = 0; i < times; i++) {
                    PingResult result = pingOnce(inetAddress);
                    if (result.isReachable) {
                        float t = result.getTimeTaken();
                        total += t;
                        min = (i - lost == 0) ? t : Math.min(min, t);
                        max = Math.max(max, t);
                    } else {
                        lost++;
                    }
                    listener.onResult(result);
                    if (i < times - 1) {
                        try {
                            Thread.sleep(delayMillis);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                int replies = times - lost;
                float average = replies > 0 ? total / replies : 0;
                listener.onFinished(new PingStats(times, lost, min, average, max));
            }
        }).start();
    }

    private PingResult pingOnce(InetAddress inetAddress) {
        PingResult result = new PingResult();
        long start = System.nanoTime();
        try {
            result.isReachable = inetAddress.isReachable(timeOutMillis);
        } catch (Exception e) {
            result.isReachable = false;
        }
        result.timeTaken = (System.nanoTime() - start) / 1000000f;
        return result;
    }
}
