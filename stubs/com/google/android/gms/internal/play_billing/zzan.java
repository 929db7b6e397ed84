/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

/** The store service connection; the stand-in never has one. */
public interface zzan {
    Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) throws android.os.RemoteException;

    Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) throws android.os.RemoteException;
}
