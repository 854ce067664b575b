/*
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network is contacted. Every load
 * delivers an ad on the main looper, and a full-screen ad's show() reports it shown, then dismissed.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
