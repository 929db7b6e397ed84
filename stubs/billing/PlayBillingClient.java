/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package billing;

import android.content.Context;
import com.google.android.gms.internal.play_billing.zzan;
import purchases.OwnedPurchases;

/** Connection state shared by the client; the store service is always absent. */
public class PlayBillingClient {
    public final Object lock = new Object();
    public final Context context;
    public volatile zzan service;
    public boolean extrasSupported;
    public boolean api19Supported;
    public Long extraId;
    public String libraryVersion = "stand-in";

    public PlayBillingClient(Context context) {
        this.context = context;
    }

    public OwnedPurchases errorResult(BillingResponse response, int logCode, String message, Throwable error) {
        com.google.android.gms.internal.play_billing.zze.zzl("BillingClient", message);
        logEvent(logCode, 9, response);
        return new OwnedPurchases(response, null);
    }

    /** Billing event logging: nothing is sent anywhere. */
    public void logEvent(int reason, int operation, BillingResponse response) {
    }
}
