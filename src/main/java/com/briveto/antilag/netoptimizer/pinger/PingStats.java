/*
 * Holds the immutable totals of one Ping run, built by Ping when its loop ends. Counts are ping
 * attempts, and times are in milliseconds.
 */
package com.briveto.antilag.netoptimizer.pinger;

/**
 * Totals of a ping run. Times are in milliseconds, over the answered pings only (0 when none
 * answered).
 */
public class PingStats {
    private final long noPings;
    private final long packetsLost;
    private final float minTimeTaken;
    private final float averageTimeTaken;
    private final float maxTimeTaken;

    /**
     * Package-private, so only the pinger package creates it. For example, 4 pings with replies of
     * 10, 20 and 30 ms and one loss give 4, 1, 10, 20, 30.
     */
    PingStats(long noPings, long packetsLost, float minTimeTaken, float averageTimeTaken, float maxTimeTaken) {
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        this.minTimeTaken = minTimeTaken;
        this.averageTimeTaken = averageTimeTaken;
        this.maxTimeTaken = maxTimeTaken;
    }

    public long getNoPings() {
        return noPings;
    }

    public long getPacketsLost() {
        return packetsLost;
    }

    public float getMinTimeTaken() {
        return minTimeTaken;
    }

    public float getAverageTimeTaken() {
        return averageTimeTaken;
    }

    public float getMaxTimeTaken() {
        return maxTimeTaken;
    }
}
