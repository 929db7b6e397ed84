/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

/** Empty list helper. */
public final class zzco {
    private zzco() {
    }

    public static <E> ArrayList<E> zzl() {
        return new ArrayList<>();
    }
}
