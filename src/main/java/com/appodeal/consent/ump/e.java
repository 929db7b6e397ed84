/*
 * Forwards a UMP consent-form dismissal to the app's listener after logging it. A non-null
 * FormError is converted through l_2.a, and a null error is passed on as null.
 */
package com.appodeal.consent.ump;

import com.appodeal.consent.OnConsentFormDismissedListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import logging.ConsentLogger;

public final class e implements ConsentForm.OnConsentFormDismissedListener {
    public final OnConsentFormDismissedListener a;

    public e(OnConsentFormDismissedListener adListener) {
        this.a = adListener;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        ConsentLogger.logTruncated("[UMP] UmpConsentForm - onConsentFormDismissed: " + error);
        // The listener is optional. When none is given, the dismissal is only logged.
        if (a != null) {
            a.onConsentFormDismissed(error != null ? l_2.a(error) : null);
        }
    }
}
