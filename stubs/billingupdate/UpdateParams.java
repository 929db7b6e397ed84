/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store and grants no purchase. Only the members the app calls are present.
 */
package billingupdate;

/** Subscription update parameters (empty). */
public final class UpdateParams {
    public UpdateParams(int kind) {
    }
}
