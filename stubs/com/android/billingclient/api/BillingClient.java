/*
 * Stand-in for Google Play Billing (not served here): nothing can be paid on this machine, so every
 * purchase flow ends unpaid and no purchase is owned, unless a test records one with
 * BillingClient.setTestPurchases. The app itself never calls that.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int USER_CANCELED = 1;
        public static final int OK = 0;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    /** The purchases a test has recorded as owned; the app never writes it. */
    private static final List<String> testPurchases = new ArrayList<>();

    /** Test call: the products whose subscription counts as paid from now on (none clears them). */
    public static synchronized void setTestPurchases(String... productIds) {
        testPurchases.clear();
        for (String id : productIds) {
            testPurchases.add(id);
        }
    }

    private static synchronized List<Purchase> ownedPurchases() {
        List<Purchase> owned = new ArrayList<>();
        for (String id : testPurchases) {
            owned.add(new Purchase(id, Purchase.PurchaseState.PURCHASED));
        }
        return owned;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        main.post(() -> {
            List<Purchase> owned = ProductType.SUBS.equals(params.productType) ? ownedPurchases() : new ArrayList<>();
            responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        main.post(() -> {
            List<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
            responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
        });
    }

    /** Ends paid only for a product a test has recorded; otherwise the buyer cancels. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> {
            List<Purchase> bought = new ArrayList<>();
            for (Purchase purchase : ownedPurchases()) {
                if (params.productIds.contains(purchase.getProducts().get(0))) {
                    bought.add(purchase);
                }
            }
            if (listener == null) {
                return;
            }
            if (bought.isEmpty()) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
