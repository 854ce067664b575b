/*
 * Stand-in for Google Play Billing (not served here): nothing can be paid on this machine, so every
 * purchase flow ends unpaid and no purchase is owned, unless a test records one with
 * BillingClient.setTestPurchases. The app itself never calls that.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String productId;
    private final int purchaseState;

    Purchase(String productId, int purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
