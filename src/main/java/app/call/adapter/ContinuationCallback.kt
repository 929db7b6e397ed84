/*
 * Turns callbacks into coroutine resumptions: each callback resumes the held continuation, network
 * failures as exceptions and a loaded consent form wrapped by asSuccess.
 */
package app.call.adapter

import com.appodeal.ads.ext.asSuccess
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call as ApiCall
import retrofit2.Callback as CallCallback
import retrofit2.Response as ApiResponse

class ContinuationCallback(@JvmField val continuation: CancellableContinuation<Any?>) :
        CallCallback<Any?>, OnConsentFormLoadSuccessListener {
    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        // Resumes with the whole Response, so non-2xx HTTP replies also arrive here as normal
        // values rather than exceptions.
        continuation.resume(response)
    }

    override fun onFailure(call: ApiCall<Any?>, e: Throwable) {
        continuation.resumeWithException(e)
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        continuation.resume(form.asSuccess())
    }
}
