/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Details of one product, read from its JSON. */
public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String originalJson) throws JSONException {
        this.a = originalJson;
        this.b = new JSONObject(originalJson);
        if (b.optString("productId").isEmpty()) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
    }

    /** Product type ("inapp"). */
    public String a() {
        return b.optString("type");
    }

    public String getOriginalJson() {
        return a;
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getType() {
        return a();
    }

    public String getPrice() {
        return b.optString("price");
    }

    public String getTitle() {
        return b.optString("title");
    }

    public String getDescription() {
        return b.optString("description");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SkuDetails && a.equals(((SkuDetails) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
