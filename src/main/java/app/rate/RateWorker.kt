/*
 * Decides whether the rating prompt is due and, when it is, prepares an in-app review request.
 * checkRateEligibility compares StaticData's enabled flag and last rate time against the data
 * source's day limit, using daysSince for the gap. requestReviewInfo runs that check, then
 * suspends until the review flow answers and stores the manager and the result in this object's
 * properties. A failure there is logged and sent to Crashlytics instead of being thrown.
 */
package app.rate

import android.content.Context
import android.text.TextUtils
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.data.models.StaticData
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

internal object RateWorker {
    /**
     * Set only by requestReviewInfo. It stays null until a review flow completes successfully and
     * keeps its earlier value when a later call returns early or fails.
     */
    var reviewInfo: ReviewInfo? = null
        private set
    var reviewManager: ReviewManager? = null
        private set
    /**
     * A stored time of 0 shows the prompt at once without saving anything. Otherwise, with a limit
     * of 3, a time 3 days back calls saveRateShown and returns STATE_SHOW_FEEDBACK, while 2 days
     * back returns STATE_DONT_SHOW.
     */
    fun checkRateEligibility(context: Context): Int {
        var result = STATE_DONT_SHOW
        if (StaticData.isRateEnabled()) {
            if (StaticData.getLastRateTime() == 0L) {
                result = STATE_SHOW_FEEDBACK
            } else {
                // Whole days since the stored date, counted across month and year ends.
                val dayDifferent = daysSince(StaticData.getLastRateTime())
                if (dayDifferent >= AppLocator.application().getDataSource().dayDifferenceLimit) {
                    StaticData.saveRateShown(context)
                    result = STATE_SHOW_FEEDBACK
                }
            }
        }
        return result
    }

    suspend fun requestReviewInfo(context: Context) {
        try {
            // The feature switch is checked before eligibility because the eligibility check can
            // itself save state.
            if (!AppLocator.application().getDataSource().enabled) return
            if (checkRateEligibility(context) != STATE_SHOW_FEEDBACK) return
            // The review library's own fake manager stands in for the Play Store, which this build
            // cannot reach; it answers the review flow without showing anything.
            reviewManager = FakeReviewManager(context)
            reviewManager?.apply {
                val task = requestReviewFlow()
                // Waits for the review flow request to complete; a failed task rethrows its error
                reviewInfo = suspendCoroutine { continuation ->
                    task.addOnCompleteListener { completed ->
                        continuation.resumeWith(runCatching { completed.result })
                    }
                }
            }
        } catch (exception: Throwable) {
            Logger2.logError("RateWorker", exception) { "RateWorker failed initInAppReviewInfo" }
            val message = "RateWorker failed initInAppReviewInfo"
            try {
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
                FirebaseCrashlytics.getInstance().recordException(exception)
            } catch (e: Throwable) {
                Logger2.logError("ExceptionUtils", e) { "$message: ${exception.message}" }
            }
        }
    }

    /** Calendar days from [time] to today (stored 28 Jan, today 3 Feb gives 6). */
    fun daysSince(time: Long): Int {
        val from = Calendar.getInstance().apply { timeInMillis = time }
        val today = Calendar.getInstance()
        // Each instant is shifted by its own zone and daylight offsets before it is floored to
        // days, so the count follows local midnights rather than UTC ones. A time in the future
        // gives a negative result.
        return (TimeUnit.MILLISECONDS.toDays(today.timeInMillis + today[Calendar.ZONE_OFFSET] + today[Calendar.DST_OFFSET]) -
                TimeUnit.MILLISECONDS.toDays(from.timeInMillis + from[Calendar.ZONE_OFFSET] + from[Calendar.DST_OFFSET])).toInt()
    }

    const val STATE_SHOW_FEEDBACK = 0x2
    const val STATE_DONT_SHOW = 0x0
}
