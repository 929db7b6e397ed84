/*
 * Stand-in for the Google Play Billing Library (not served by any registry). It never talks to a
 * store: connecting succeeds, SKU details come from data shipped with the app, every purchase flow
 * answers "not purchased", and only a test's own call to BillingClient.testPurchase can report a
 * purchase. Only the members the app calls are present.
 */
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/** Logging and bundle helpers. */
public final class zze {
    private zze() {
    }

    public static void zzk(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }

    public static Bundle zzd(boolean extrasSupported, boolean api19Supported, boolean enablePendingPurchases,
                             boolean isAlternativeBilling, String libraryVersion, Long extraId) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", libraryVersion);
        return bundle;
    }

    public static int zzb(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String zzh(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static v.d zzf(Intent intent, String tag) {
        if (intent == null || intent.getExtras() == null) {
            return new v.d(6, "An internal error occurred.");
        }
        return new v.d(zzb(intent.getExtras(), tag), zzh(intent.getExtras(), tag));
    }
}
