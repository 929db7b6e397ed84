/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package purchases;

import billing.BillingResponse;
import java.util.ArrayList;

/** Owned purchases query result; purchases is null on error. */
public final class OwnedPurchases {
    public final BillingResponse result;
    public final ArrayList purchases;

    public OwnedPurchases(BillingResponse result, ArrayList purchases) {
        this.result = result;
        this.purchases = purchases;
    }
}
