// Stand-in for Google Play Billing BillingClient: connects at once with OK; queries answer empty lists (no product, no
// purchase, so the app stays unpaid) and launchBillingFlow ends in USER_CANCELED; as in the library, a purchases query
// with an empty product type answers DEVELOPER_ERROR. Callbacks come on the main thread. Only a test may put purchases
// in, through setTestPurchases; the store then offers the products those purchases name.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /**
     * Only four of Play Billing's response codes are defined here, with the library's own values;
     * Play Billing has more, such as ITEM_ALREADY_OWNED and NETWORK_ERROR.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    private static volatile List<Purchase> testPurchases = Collections.emptyList();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Test-only: the purchases that the Play store "owns" for every client from now on; null or empty clears them.
     * queryPurchasesAsync answers them, and launchBillingFlow then ends in OK with them. The app never calls this.
     */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = purchases == null ? Collections.emptyList() : new ArrayList<>(purchases);
    }

    /**
     * The context is dropped, so a null one builds here; Play Billing's builder keeps it and
     * throws on a null context when built.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Every call connects, even after endConnection, and onBillingServiceDisconnected is never
     * called; Play Billing answers SERVICE_DISCONNECTED to a closed client, which cannot be
     * reused, and calls onBillingServiceDisconnected when its service link drops.
     */
    public void startConnection(BillingClientStateListener listener) {
        connectionState = ConnectionState.CONNECTED;
        BillingResult ok = result(BillingResponseCode.OK);
        mainHandler.post(() -> listener.onBillingSetupFinished(ok));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult answer = readyResult();
        List<ProductDetails> offered = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (Purchase purchase : isReady() ? testPurchases : Collections.<Purchase>emptyList()) {
                if (purchase.getProducts().contains(product.productId)) {
                    offered.add(new ProductDetails(product.productId, product.productType));
                    break;
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(answer, offered));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        boolean typeMissing = isReady() && TextUtils.isEmpty(params.productType);
        if (typeMissing) {
            Log.w("BillingClient", "Please provide a valid product type.");
        }
        BillingResult answer = typeMissing ? result(BillingResponseCode.DEVELOPER_ERROR) : readyResult();
        List<Purchase> owned = isReady() && !typeMissing ? new ArrayList<>(testPurchases) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(answer, owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult answer = readyResult();
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            BillingResult disconnected = readyResult();
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(disconnected, null));
            return disconnected;
        }
        List<Purchase> bought = new ArrayList<>(testPurchases);
        BillingResult outcome = result(bought.isEmpty() ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, bought.isEmpty() ? null : bought));
        return result(BillingResponseCode.OK);
    }

    private BillingResult readyResult() {
        return result(isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
