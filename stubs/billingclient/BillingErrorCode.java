/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package billingclient;

public final class BillingErrorCode {
    public static final BillingResult serviceDisconnected = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult invalidProductType = new BillingResult(5, "Invalid product type.");

    private BillingErrorCode() {
    }
}
