/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package billing;

import java.util.ArrayList;
import java.util.List;

/** Purchase flow parameters. */
public final class FlowParams {
    public boolean hasPackageName;
    public Object updateParams;
    public ArrayList skuDetailsList = new ArrayList();
    public List productList;

    public FlowParams(int kind) {
    }

    /** Builds the flow parameters for the products in [c]; [d] holds the update parameters. */
    public static final class Builder {
        public ArrayList c;
        public i3.a_2 d;

        public FlowParams c() {
            if (c == null || c.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (c.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            FlowParams params = new FlowParams(0);
            params.updateParams = d;
            params.skuDetailsList = new ArrayList(c);
            return params;
        }
    }
}
