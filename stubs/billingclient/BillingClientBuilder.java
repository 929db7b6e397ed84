/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package billingclient;

import android.content.Context;
import billingparams.PendingPurchasesParams;

public final class BillingClientBuilder {
    public final Context context;
    public PendingPurchasesParams pendingPurchasesParams;
    public PurchasesUpdatedListener listener;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    /** The local (test-store) client is never chosen. */
    public boolean useLocalClient() {
        return false;
    }
}
