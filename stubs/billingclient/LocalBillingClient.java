/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package billingclient;

import android.content.Context;
import billingparams.PendingPurchasesParams;

public class LocalBillingClient extends BillingClient {
    public LocalBillingClient(PendingPurchasesParams params, Context context) {
        super(params, context);
    }

    public LocalBillingClient(PendingPurchasesParams params, Context context, PurchasesUpdatedListener listener) {
        super(params, context, listener);
    }
}
