package com.appodeal.consent;

/** Stand-in for the Appodeal ad SDK (renamed internals; not served by any registry) consent module: only the members this app's code calls. */
public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(ConsentManagerError error);
}
