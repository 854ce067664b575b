/*
 * Sells the premium subscription through Play Billing. onCreate opens the default preferences and
 * connects a BillingClient. subscribe queries the product and launches the purchase flow, and the
 * outcome arrives in purchasesListener, which writes the premium flag and closes the screen. The
 * connection callbacks do nothing, so readiness is checked only when the user taps subscribe.
 */
package com.briveto.antilag.netoptimizer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * The premium offer. Subscribing buys base_plan_name through Play Billing; a PURCHASED result
 * stores "premium", the flag every screen reads.
 */
public class SubscriptionManager extends AppCompatActivity {

    BillingClient billingClient;
    /**
     * Product id used both for the details query and to match purchases coming back in the
     * listener.
     */
    String base_plan_name = "optimizer_premium";
    SharedPreferences PrefsShared;
    /**
     * Editor taken once in onCreate and reused for every write of the premium flag.
     */
    SharedPreferences.Editor PrefEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_layouts);

        PrefsShared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        PrefEditor = PrefsShared.edit();

        // purchasesListener is a field initializer, so it already exists when passed here.
        // enablePendingPurchases lets purchases that are not yet paid come back with state
        // PENDING.
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .enablePendingPurchases()
                .setListener(purchasesListener)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Looks up the subscription's offer, then opens the purchase flow for it.
     */
    public void subscribe(View view) {
        // A client that has not finished connecting, or has lost its connection, gets a network
        // error toast instead of a query.
        if (!billingClient.isReady()) {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(base_plan_name)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // A failed query or an empty product list ends silently, with no message to the user.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                return;
            }
            ProductDetails details = productDetailsList.get(0);
            // The first offer of the first product is bought; its token selects that offer in the
            // purchase flow.
            String offerToken = details.getSubscriptionOfferDetails().get(0).getOfferToken();
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .setOfferToken(offerToken)
                            .build()))
                    .build();
            // The result is not returned here; it is delivered to purchasesListener.
            billingClient.launchBillingFlow(SubscriptionManager.this, flowParams);
        });
    }

    PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Only purchases of this product in state PURCHASED set the flag; a PENDING
                    // purchase leaves it unset.
                    if (purchase.getProducts().contains(base_plan_name) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        PrefEditor.putBoolean("premium", true).apply();
                        Toast.makeText(SubscriptionManager.this, getString(R.string.subscribed_success), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A user cancel is the only failure that shows a message; other response codes are
                // ignored.
                Toast.makeText(SubscriptionManager.this, getString(R.string.user_cancel), Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void exitSub(View view) {
        // Closes the offer without buying and leaves the premium flag as it was.
        finish();
    }
}
