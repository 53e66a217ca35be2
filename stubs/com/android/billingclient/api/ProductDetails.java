// Stand-in for Google Play Billing ProductDetails: built from the store's JSON like the real one. The stand-in's
// queries answer no products unless a test's own purchase names the product.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only id and type are kept; Play Billing's also carries title, description and offers.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        productId = json.optString("productId");
        productType = json.optString("type");
    }

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
