package com.appodeal.consent;

import android.content.Context;

/** Stand-in for the ad SDK's consent module (not served by any registry): only the members this app's code calls. Loads no form. */
public final class ConsentManager {
    public static void load(Context context, OnConsentFormLoadSuccessListener onSuccess,
                            OnConsentFormLoadFailureListener onFailure) {}

    public static void a(OnConsentFormDismissedListener listener, ConsentManagerError error) {}
}
