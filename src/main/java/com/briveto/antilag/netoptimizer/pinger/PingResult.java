package com.briveto.antilag.netoptimizer.pinger;

/**
 * One ping attempt: whether the host answered and how long the attempt took.
 */
public class PingResult {
    public boolean isReachable;
    float timeTaken;

    /**
     * Time of the attempt in milliseconds.
     */
    public float getTimeTaken() {
        return timeTaken;
    }
}
