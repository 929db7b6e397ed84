package app.call.adapter

import com.appodeal.ads.ext.asSuccess
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * One continuation serves both network callbacks and the consent form listener; each path must
 * resume it at most once.
 */
class ContinuationCallback(@JvmField val continuation: CancellableContinuation<Any?>) :
        CallCallback, OnConsentFormLoadSuccessListener {
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        continuation.resume(response)
    }

    override fun onFailure(call: ApiCall, e: Throwable) {
        continuation.resumeWithException(e)
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        // The form is wrapped as a success value before resuming, unlike the raw network response.
        continuation.resume(form.asSuccess())
    }
}
