/*
 * Stand-in for the Google User Messaging Platform SDK (not served by Maven Central). Holds only the
 * members this app calls. Consent is "not required" and ads may be requested; no form is ever
 * available or shown.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
