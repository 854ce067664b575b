/*
 * Stand-in for Google Play Billing (not served here): nothing can be paid on this machine, so every
 * purchase flow ends unpaid and no purchase is owned, unless a test records one with
 * BillingClient.setTestPurchases. The app itself never calls that.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
