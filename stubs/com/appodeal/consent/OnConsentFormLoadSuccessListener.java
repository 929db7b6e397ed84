package com.appodeal.consent;

/** Stand-in for the ad SDK's consent module (not served by any registry): only the members this app's code calls. Loads no form. */
public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm form);
}
