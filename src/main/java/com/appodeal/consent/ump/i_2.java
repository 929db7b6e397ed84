/*
 * Resumes a suspended coroutine once UMP reports that consent information was updated. It hands
 * back the same ConsentInformation object the caller supplied, so the caller can read the
 * refreshed state from it.
 */
package com.appodeal.consent.ump;

import com.google.android.ump.ConsentInformation;

import kotlin.Result;
import kotlin.coroutines.SafeContinuation;

import logging.ConsentLogger;

public final class i_2 implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final SafeContinuation a;
    public final ConsentInformation b_4;

    public i_2(
            SafeContinuation continuation,
            ConsentInformation consentInformation
    ) {
        this.a = continuation;
        this.b_4 = consentInformation;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentLogger.logTruncated("[UMP] OnConsentInfoUpdateSuccessListener");
        // A SafeContinuation accepts only one resume, and a second success callback on this
        // instance would throw IllegalStateException.
        a.resumeWith(Result.constructor_impl(b_4));
    }
}
