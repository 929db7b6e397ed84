/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package billingclient;

import java.util.ArrayList;
import java.util.List;

/** SKU details query parameters. */
public final class QueryParams {
    public final List<String> skus;
    public final String type;

    QueryParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> skus = new ArrayList<>();
        private String type;

        public Builder setSkusList(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public Builder setInAppType() {
            this.type = "inapp";
            return this;
        }

        /**
         * Builds even when no type was set, unlike the library, whose build throws an
         * IllegalArgumentException without a type.
         */
        public QueryParams build() {
            return new QueryParams(skus, type);
        }
    }
}
