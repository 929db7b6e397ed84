/*
 * Bridges the UMP form-load callback into a suspended coroutine. When the form loads, it is stored
 * on the holder, logged, and the waiting continuation resumes with a successful Unit result.
 */
package com.appodeal.consent.ump;

import com.appodeal.ads.ext.ResultExtKt;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Result;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuationImpl;

import logging.ConsentLogger;

public final class b implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final g a;
    public final CancellableContinuationImpl b_4;

    public b(
            g consentFormHolder,
            CancellableContinuationImpl continuation
    ) {
        this.a = consentFormHolder;
        this.b_4 = continuation;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // The form is stored before the continuation resumes, so the resumed coroutine finds it
        // already on the holder.
        a.c = consentForm;
        ConsentLogger.logTruncated("[UMP] UmpConsentForm - OnConsentFormLoadSuccessListener");
        b_4.resumeWith(Result.constructor_impl(Result.box_impl(ResultExtKt.asSuccess(Unit.INSTANCE))));
    }
}
