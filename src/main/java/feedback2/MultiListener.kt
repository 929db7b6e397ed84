/*
 * Dispatches many unrelated callbacks through a single class. Each constructor stores a target in
 * obj together with an integer type. Each callback then casts obj to the kind that callback needs,
 * so an instance only works for callbacks matching what obj holds, and any other call fails with a
 * ClassCastException. type is read only by the Int constructor, onUserEarnedReward, onAdLoaded and
 * toString. obj is mutable because insertSorted and addAllFrom create the sorted list lazily.
 */
package feedback2

import player.PlayerSession
import functions.ValueFunction
import vast.PlaybackLog
import playback.TypeConverter
import loading.PlaybackError
import ads.AdLoadCallback
import ads.AdKey
import ads.ResultHandler
import ads2.RewardedAdHolder
import ads2.RewardedAdWrapper
import app.gesture.PendingAdPair
import ads2.AdCache
import interstitial.InterstitialAdHolder
import retrofit2.Response as ApiResponse
import retrofit2.Call as ApiCall
import retrofit2.Callback as CallCallback
import http.CallFuture
import retrofit2.CallAdapter as RequestCallFactory
import retrofit2.Converter as ResponseConverter
import app.util3.Logger2
import rewarded.AdRewardWrapper
import sorting.SortedEntry

import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.SparseArray

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.webkit.internal.a_2

import com.android.billingclient.api.ProxyBillingActivityV2
import com.appodeal.ads.ext.asFailure
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl

import io.sentry.android.replay.util.e

import java.lang.reflect.Type
import java.util.Optional
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation
import kotlin.math.ceil
import kotlin.math.min

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Shared listener whose behaviour is selected by [type]; [obj] holds the target used for that type.
 */
class MultiListener(var obj: Any?, val type: Int) :
    TypeConverter,
    OnSuccessListener<Any?>,
    ResultHandler,
    AdLoadCallback,
    OnUserEarnedRewardListener,
    CallCallback<Any?>,
    RequestCallFactory<Any?, Any>,
    ResponseConverter<ResponseBody, Optional<Any>>,
    OnConsentFormLoadFailureListener,
    e,
    OnCompleteListener<Any?>,
    ActivityResultCallback<ActivityResult> {
    /**
     * Wraps a ValueFunction so that onSuccess can forward task results to it.
     */
    constructor(function: ValueFunction) : this(function, 5)
    companion object {
        @JvmField
        var instance: MultiListener? = null
    }
    /**
     * Stores the database with type 0 and also constructs a RecognitionInsertAdapter over it with
     * type 4.
     */
    constructor(obj: DalriDexDatabase_Impl) : this(obj, 0) {
        RecognitionInsertAdapter(obj, 4)
    }

    /**
     * Type 20 holds a Layout, which the text-metric overrides g, h, a, b, f, e, i and k all read
     * from.
     */
    constructor(layout: Layout) : this(layout, 20)

    /**
     * Types 24 and 7 start with a null obj, type 8 gets the AtomicLong that increment needs, and
     * every other type gets a SparseArray; a null obj is later filled by insertSorted.
     */
    constructor(type: Int) : this(
        when (type) {
            24 -> null
            8 -> AtomicLong()
            7 -> null
            else -> SparseArray<Any>()
        },
        type
    )

    /**
     * Requires obj to be a ValueFunction, for example one set by the single-argument ValueFunction
     * constructor.
     */
    public override fun onSuccess(obj: Any?) {
        (this.obj as ValueFunction).invoke(obj)
    }

    /**
     * The RewardItem is ignored, so the listener only learns that a reward was earned, not its
     * amount or type.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        when(type){
            // Type 10 expects a RewardedAdWrapper; any other type is treated as an
            // AdRewardWrapper.
            10 -> (this.obj as RewardedAdWrapper).listener.onUserEarnedReward()
            else -> (this.obj as AdRewardWrapper).listener.onUserEarnedReward()
        }
    }

    /**
     * Only valid for obj set to an AtomicLong, as the Int constructor does for type 8; the
     * previous value returned by getAndAdd is discarded.
     */
    override fun increment() {
        (obj as AtomicLong).getAndAdd(1L)
    }

    public override fun onResponse(
        call: ApiCall<Any?>,
        response: ApiResponse<Any?>
    ) {
        val future = this.obj as CallFuture
        // Retrofit counts only 2xx codes as successful; the body passed on can still be null.
        if (response.isSuccessful) {
            a_2.r(future, response.body())
        } else {
            // Non-2xx responses are wrapped in an HttpException so the future finishes
            // exceptionally rather than with a body.
            a_2.t(future, HttpException(response))
        }
    }

    public override fun onFailure(
        call: ApiCall<Any?>,
        throwable: Throwable
    ) {
        // Called for transport-level failures where no HTTP response exists.
        a_2.s(this.obj as CallFuture, throwable)
    }

    public override fun responseType(): Type {
        return this.obj as Type
    }

    public override fun convert(responseBody: ResponseBody): Optional<Any> {
        // A null result from the wrapped converter becomes Optional.empty() instead of null.
        return Optional.ofNullable((this.obj as ResponseConverter<ResponseBody, Any?>).convert(responseBody))
    }

    // Color of the foreground span covering the longest text range, made fully opaque.
    public override fun g(): Int? {
        var layout = obj as Layout
        // Plain, unstyled text has no spans, so no color can be chosen.
        if (layout.text !is Spanned) {
            return null
        }
        var foregroundColorSpanArr = (layout.text as Spanned).getSpans(
            0,
            layout.text.length,
            ForegroundColorSpan::class.java
        )
        // Starting at Int.MIN_VALUE lets even a zero-length span be picked. With spans covering
        // 0..3 and 2..10, the lengths are 3 and 8, so the second span's color wins. Because the
        // comparison at 165 is strict, the first of several equally long spans is kept.
        var i2 = Int.MIN_VALUE
        var num: Int? = null
        for (foregroundColorSpan in foregroundColorSpanArr) {
            val spanStart = (layout.text as Spanned).getSpanStart(foregroundColorSpan)
            val spanEnd = (layout.text as Spanned).getSpanEnd(foregroundColorSpan)
            // A start or end of -1 means the span is no longer attached to the text, so it is
            // skipped.
            if (!(spanStart == -1 || spanEnd == -1)) {
                var length = spanEnd - spanStart
                if (length > i2) {
                    num = Integer.valueOf(foregroundColorSpan.foregroundColor)
                    i2 = length
                }
            }
        }
        // For example, a span color of 0x00336699 comes back as 0xFF336699.
        return if (num != null) -16777216 or num.toInt() else null
    }

    public override fun h(i: Int): Int {
        return (this.obj as Layout).getLineVisibleEnd(i)
    }

    public override fun onAdLoaded() {
        when (type) {
            // Type 9 stores the pending holder as a rewarded ad and every other type stores it as
            // an interstitial, in both cases under the key's id in the cache entries.
            9 -> (this.obj as PendingAdPair).let {
                (it.cache as AdCache).entries[(it.key as AdKey).id] = it.holder as RewardedAdHolder
            }
            else ->
                ( this.obj as PendingAdPair).let {
                    (it.cache as AdCache).entries[(it.key as AdKey).id] = it.holder as InterstitialAdHolder
                }
        }
    }


    public override fun a(i: Int): Int {
        return (this.obj as Layout).getLineTop(i)
    }

    /**
     * Only the character offset i2 is used; the line argument i does not affect the result.
     */
    public override fun b(i: Int, i2: Int): Float {
        return (this.obj as Layout).getPrimaryHorizontal(i2)
    }

    public override fun f(): Int {
        return (this.obj as Layout).lineCount
    }

    public override fun e(i: Int): Int {
        return (this.obj as Layout).getLineStart(i)
    }

    public override fun onConsentFormLoadFailure(consentManagerError: ConsentManagerError) {
        // The consent error is delivered as the resumed value through asFailure(), not thrown, so
        // the awaiting coroutine receives it without an exception.
        val cancellableContinuationImpl = this.obj as CancellableContinuation<Result<Any?>>
        cancellableContinuationImpl.resumeWith(Result.success(consentManagerError.asFailure()))
    }



    public override fun onComplete(task: Task<Any?>) {
        val safeContinuation = this.obj as Continuation<ReviewInfo?>
        try {
            // A null or non-ReviewInfo result makes the cast throw, and the catch block below then
            // resumes with null instead.
            if (task.isSuccessful) {
                safeContinuation.resumeWith(
                    Result.success(
                        task.result as ReviewInfo
                    )
                )
            } else {
                val exception = task.exception
                // ReviewException is tested before the general Throwable branch so that its
                // errorCode gets logged; the last branch covers a null exception.
                if (exception is ReviewException) {
                    if (Logger2.isLoggable(Log.ERROR)) {
                        Log.e(
                            "RateWorker",
                            "initInAppReviewInfo: can't get reviewInfo. ReviewException: " + exception.errorCode
                        )
                    }
                } else if (exception is Throwable) {
                    Logger2.e(
                        "RateWorker",
                        exception
                    ) { "initInAppReviewInfo: can't get reviewInfo. throwable error" }
                } else {
                    if (Logger2.isLoggable(Log.ERROR)) {
                        Log.e("RateWorker", "initInAppReviewInfo: can't get reviewInfo. unknown error")
                    }
                }
                // Every failure resumes with null, so the caller sees only an absent ReviewInfo
                // and never the exception.
                safeContinuation.resumeWith(Result.success(null))
            }
        } catch (th: Throwable) {
            Logger2.e(
                "RateWorker",
                th
            ) { "initInAppReviewInfo: unknown error in request.addOnCompleteListener" }
            // Crash reporting has its own try so that a reporting failure cannot skip the resume
            // at 261.
            try {
                if (!TextUtils.isEmpty("RateWorker initInAppReviewInfo: unknown error in request.addOnCompleteListener")) {
                    FirebaseCrashlytics.getInstance().log("RateWorker initInAppReviewInfo: unknown error in request.addOnCompleteListener")
                }
                FirebaseCrashlytics.getInstance().recordException(th)

            } catch (th2: Throwable) {
                Logger2.e(
                    "ExceptionUtils",
                    th2
                ) { "Can't report RateWorker initInAppReviewInfo: unknown error in request.addOnCompleteListener: $th" }
            }
            safeContinuation.resumeWith(Result.success(null))
        }
    }

    public override fun onActivityResult(result: ActivityResult) {
        val bridgeDialogBehaviour = this.obj as ProxyBillingActivityV2
        val data = result.data
        // The code read from the intent is both sent to the receiver and written to the log below;
        // data may be null, in which case no extras are forwarded.
        val rFromIntent = zze.zzf(data, "ProxyBillingActivityV2").a
        val resultReceiver = bridgeDialogBehaviour.f
        if (resultReceiver != null) {
            resultReceiver.send(rFromIntent, data?.extras)
        }
        // The dialog is logged unless resultCode is -1 and the billing code is 0 at the same time.
        if (result.resultCode != -1 || rFromIntent != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + result.resultCode + " and billing's responseCode: " + rFromIntent
            )
        }
        // The activity finishes on every path, including when no receiver is set.
        bridgeDialogBehaviour.finish()
    }

    public override fun i(line: Int): Int {
       return  (this.obj as Layout).getEllipsisCount(line)
    }

    public override fun k(line: Int): Int {
        return (this.obj as Layout).getLineBottom(line)
    }

    // Keeps recent positions to detect seeks and hangs, then reports progress to the listener.
    fun reportPlaybackProgress(percent: Float, duration: Int, currentPosition: Int) {
        val sessionDataSource = obj as PlayerSession

        // With exactly two entries and the older one greater, playback jumped backwards; dropping
        // the older entry restarts the window from the new position.
        if (sessionDataSource.positions.size == 2 && sessionDataSource.positions.first() > sessionDataSource.positions.last()) {
            PlaybackLog.error(
                sessionDataSource.logTag,
                "Playing progressing error: seek"
            )
            sessionDataSource.positions.removeFirst()
        }

        // At 19 entries the oldest and newest positions are compared to check that playback
        // advanced across the window.
        if (sessionDataSource.positions.size == 19) {
            val first = sessionDataSource.positions.first()
            val last = sessionDataSource.positions.last()
            PlaybackLog.debug(
                sessionDataSource.logTag,
                "Playing progressing position: last=%d, first=%d)",
                last, first
            )

            // Progress over the full window trims the oldest entry so the window stays at 19; no
            // progress trims it too, so every later call repeats this check and raises the hang
            // count again.
            if (last > first) {
                sessionDataSource.positions.removeFirst()
            } else {
                // Hangs are counted across calls, so the third stalled window fails the session
                // and returns before the current position is recorded.
                if (++sessionDataSource.hangCount >= 3) {
                    sessionDataSource.fail(
                        PlaybackError.ofGeneric(
                            "Playing progressing error: video hang detected"
                        )
                    )
                    return
                }
                sessionDataSource.positions.removeFirst()
            }
        }

        try {
            // The position is recorded before the early returns, so hang detection still sees
            // calls that report no progress.
            sessionDataSource.positions.addLast(currentPosition)
            if(duration == 0 || currentPosition <= 0 || sessionDataSource.progressListener == null){
                return
            }
            PlaybackLog.debug(
                sessionDataSource.logTag,
                "Playing progressing percent: %s",
                percent
            )
            // Only a strictly higher percent is reported, so repeated or lower values after a seek
            // are dropped.
            if (!(sessionDataSource.lastPercent < percent)) {
                return
            }
            sessionDataSource.lastPercent = percent
            // Converts to whole seconds, rounding the position up and capping it at the duration.
            // With duration 95500 and position 12300 this gives 95 and 13. With position 95200 it
            // would give 96, capped to 95.
            val i2 = duration / 1000
            val min = min(i2, ceil((currentPosition / 1000f).toDouble()).toInt())
            sessionDataSource.progressListener!!.onProgress(percent, min, i2)
        }catch (e: Exception){}
    }

    public override fun adapt(apiCall: ApiCall<Any?>): Any {
        var future = CallFuture(apiCall)
        // The call runs asynchronously and the future is returned at once; the handler with type
        // 11 completes it later.
        apiCall.enqueue(TaggedHandler(future, 11))
        return future
    }


    /**
     * Keeps the list ordered by key.order.
     */
    fun insertSorted(entry: SortedEntry) {

        if (obj == null) obj = arrayListOf<SortedEntry>()
        val arrayList = obj as ArrayList<SortedEntry>

        var i = 0

        while (i < arrayList.size) {

            val subentry = arrayList[i]

            // Insertion goes before the first strictly greater order, so entries with equal orders
            // keep their arrival order. Inserting order 3 into [1,3,5] gives [1,3,3,5], with the
            // new entry at index 2.
            if (subentry.key.order > entry.key.order) {
                arrayList.add(i, entry)
                return
            }
            i++

        }

        arrayList.add(entry)
    }

    fun addAllFrom(other: MultiListener) {
        if (other.obj == null) return
        // Presizes the list to the other list's size when this one has not been created yet; each
        // entry is then placed by insertSorted, not appended.
        if (obj == null) obj = ArrayList<SortedEntry>((other.obj as ArrayList<SortedEntry>).size)
        (other.obj as ArrayList<SortedEntry>).map {
            insertSorted(it)
        }
    }

    override fun toString(): String {
        return when (type) {
            // Type 24 prints each sorted entry on its own line, with a trailing newline, and
            // returns an empty string while no list exists.
            24 -> if(obj == null) "" else {
              val stringBuilder = StringBuilder()
                for (entry in obj as ArrayList<SortedEntry>) {
                    stringBuilder.append(entry.toString()).append('\n')}
                stringBuilder.toString()
              }
            else -> super.toString()
        }
    }
}
