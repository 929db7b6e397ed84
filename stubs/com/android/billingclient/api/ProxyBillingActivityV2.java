/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/** The store's proxy activity; never started by the stand-in. */
public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver d;
    public ResultReceiver f;
}
