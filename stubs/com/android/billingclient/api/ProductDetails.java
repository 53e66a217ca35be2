// Stand-in for Google Play Billing ProductDetails: built from the store's JSON like the real one. The stand-in's
// queries answer no products, so the app never gets one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        productId = json.optString("productId");
        productType = json.optString("type");
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
