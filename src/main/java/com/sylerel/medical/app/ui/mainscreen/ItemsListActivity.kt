/*
 * Runs the main item list screen. When StaticData is loaded, onCreate may open an install referrer
 * connection and runs RepeatOnCreatedCoroutine in lifecycleScope. The lifecycle callbacks pause,
 * resume and destroy the shared AdsManager. showStartupDialogs picks at most one startup prompt,
 * in this order: the first award screen, then a rate prompt whose kind depends on the data
 * source's enabled flag, then a premium purchase offer gated by elapsed days and a rewarded-ad
 * count. relaunchDialog keeps a single tracked privacyPolicyCoroutine job per activity.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.core.StringUtils
import app.detail.actions.BaseItemListActivity
import app.detail.actions.privacyPolicyCoroutine
import app.detail.actions.RepeatOnCreatedCoroutine
import app.rate.RateDialogFragment
import app.rate.RateWorker
import app.logging.AppLogger
import app.utils.FragmentUtils
import app.util3.Logger2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.appodeal.ads.utils.reflection.AppLocator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ItemsListActivity : BaseItemListActivity()
{
    private val TAG = StringUtils.concat(this.hashCode(), "ItemsListActivity ")

    private lateinit var referrerClient: InstallReferrerClient

    /** Задача, которую relaunchDialog отменяет и запускает заново. */
    private var dialogJob: Job? = null

    internal var pendingJob: Job? = null

    @Volatile
    internal var isAlive = true

    init {
        // The launcher is registered in init because the Activity Result API requires registration
        // before the activity reaches STARTED.
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }
    }

    companion object {

        /** Отменяет текущую dialogJob и запускает PrivacyPolicyCoroutine заново. */
        fun relaunchDialog(activity: ItemsListActivity, block: () -> Unit) {
            // Cancelling before replacing dialogJob leaves only the latest launch tracked.
            // lifecycleScope also cancels that job when the activity is destroyed.
            activity.dialogJob?.cancel()

            activity.dialogJob = activity.lifecycleScope.launch {
                privacyPolicyCoroutine(activity, block)
            }
        }

        private const val DEFAULT_VALUE = 0

        /** Показывает при старте диалог награды, оценку приложения или предложение премиума. */
        suspend fun showStartupDialogs(activity: ItemsListActivity) {
            
            Logger2.isLoggable(Log.DEBUG)
            // Nothing is shown for a finishing or destroyed activity, because every branch below
            // needs a live activity and its FragmentManager.
            if (activity.isFinishing || activity.isDestroyed) return

            val fm = activity.supportFragmentManager

                // The award screen takes priority over every other prompt. The flag is cleared
                // before showing, so it appears at most once. Users with ads disabled skip it and
                // keep the flag set, falling through to the rate logic.
                if (PreferencesHelper.needShowFirstAwardDialog &&
                    !PreferencesHelper.isAdsDisabled(activity)
                ) {
                    PreferencesHelper.needShowFirstAwardDialog = false
                    (FragmentUtils.showAwardScreen(fm))
                } else {
                    val appodeal = AppLocator.application().getDataSource()
                    // 0 — без оценки, 1 — свой диалог оценки, 2 — In-App Review
                    val dialogType =
                        if (appodeal.enabled) {
                            if (StaticData.canShowDialogs()) {
                                if (StaticData.getLastRateTime() != 0L) {
                                    val date = java.util.Calendar.getInstance()
                                    date.timeInMillis = StaticData.getLastRateTime()
                                    // days counts whole days since the last rate, across month
                                    // ends: the 28th of January to the 3rd of February gives 6.
                                    // saveRateShown records the prompt before it is shown.
                                    val days = app.rate.RateWorker.daysSince(date.timeInMillis)
                                    if (days >= appodeal.dayDifferenceLimit) {
                                        StaticData.saveRateShown(activity)
                                        2
                                    } else DEFAULT_VALUE
                                } else 2
                            } else DEFAULT_VALUE
                        } else {
                            // With the flag off, only the app's own rate dialog (1) can be chosen,
                            // and never while getRateState() is 1.
                            if ( StaticData.canShowDialogs() && StaticData.getRateState() != 1) {
                                when (StaticData.getRateState()) {
                                    // State 0 means the dialog has never been shown. It needs more
                                    // than firstStartCount starts, and the number of days
                                    // from the first start must be at least fetchAttempts.
                                    0 -> {
                                        val date = java.util.Calendar.getInstance()
                                        date.timeInMillis = StaticData.getFirstStartTime()
                                        val days = app.rate.RateWorker.daysSince(date.timeInMillis)
                                        val ro = AppLocator.application().getDataSource()
                                        val start  = StaticData.getLaunchCount()
                                        val attemptsLimit = ro.firstStartCount
                                        val firstDay = ro.fetchAttempts
                                        // Example: firstStartCount 3 and fetchAttempts 2 need at
                                        // least a fourth launch and two days since the first
                                        // start. A third launch never qualifies because the
                                        // comparison is strict.
                                        if (start > attemptsLimit && days >= firstDay) {
                                            StaticData.saveRateShown(activity)
                                            1
                                        } else DEFAULT_VALUE
                                    }
                                    else -> {
                                        // For states other than 0 and 1, the wait is measured from
                                        // getLastRateTime(), against the same dayDifferenceLimit
                                        // the review branch uses.
                                        val date = java.util.Calendar.getInstance()
                                        date.timeInMillis = StaticData.getLastRateTime()
                                        val days = app.rate.RateWorker.daysSince(date.timeInMillis)
                                        if (days >= AppLocator.application().getDataSource().dayDifferenceLimit) {
                                            StaticData.saveRateShown(activity)
                                            1
                                        } else DEFAULT_VALUE
                                    }
                                }
                            } else DEFAULT_VALUE
                        }

                    when(dialogType)
                    {

                        1 -> {
                            // If showing the rate dialog throws, the error is logged and the
                            // premium offer is tried instead, under the same three conditions as
                            // the DEFAULT_VALUE branch.
                            try {val DlgRate = RateDialogFragment()
                                DlgRate.show(fm, "dlgRate")
                            } catch (t: Throwable) {
                                Logger2.logError("DialogRouter", t) { "Rate dialog failed" }
                                if (!PreferencesHelper.isAdsDisabled(activity)
                                    && StaticData.canShowDialogs()) {
                                    val now = java.util.Calendar.getInstance().timeInMillis
                                    val ro = AppLocator.application().getDataSource()
                                    // 86400000 is the number of milliseconds in a day, so day
                                    // counts become offsets on stored millisecond times. With
                                    // premiumBayDayDifference 2, the offer waits 172800000 ms
                                    // after lastTimePremiumBayActivityShow.
                                    val openAppVal = now >= AppLogger.lastTimePremiumBayActivityShow +
                                            ro.premiumBayDayDifference * 86400000
                                    val viewsVal = now >=
                                            StaticData.getFirstStartTime() +
                                            ro.premiumBayViewsBeforePurchase * 86400000
                                    val countVal = AppLogger.countRewardedAdsDialogShow >=
                                            ro.sessionCount
                                    // The offer appears only if all three conditions hold: enough
                                    // days since the last offer, enough days since first start,
                                    // and at least sessionCount rewarded-ad dialog shows.
                                    if (openAppVal && viewsVal && countVal) {
                                        PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromMenu, activity)
                                    }
                                }
                            }
                        }
                        2 -> {
                            // Review needs both a cached reviewInfo and a reviewManager from
                            // RateWorker. If either is null, nothing is shown, although
                            // saveRateShown may already have run when the choice was made.
                            val reviewInfo = RateWorker.reviewInfo
                            if (reviewInfo != null) {
                                val reviewManager = RateWorker.reviewManager
                                if (reviewManager != null) {
                                    try {
                                        Logger2.isLoggable(Log.DEBUG)
                                        // Only exceptions thrown synchronously by launchReviewFlow
                                        // reach the catch below; a task that fails later reports
                                        // to the completion listener instead.
                                        val task = reviewManager.launchReviewFlow(activity, reviewInfo)
                                        task.addOnCompleteListener { }
                                    } catch (t: Throwable) {
                                        Logger2.logError("RateWorker", t) { "launchReviewFlow failed" }
                                        // Crashlytics reporting has its own try, so a failure
                                        // there is only logged and never escapes
                                        // showStartupDialogs.
                                        try {
                                            if (!TextUtils.isEmpty("RateWorker failed launchReviewFlow")) {
                                                FirebaseCrashlytics.getInstance()
                                                    .log("RateWorker failed launchReviewFlow")
                                            }
                                            FirebaseCrashlytics.getInstance().recordException(t)
                                        } catch (t2: Throwable) {
                                            Logger2.logError("ExceptionUtils", t2) {
                                                "RateWorker failed launchReviewFlow: ${t.message}"
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            // Reached when no rate prompt was chosen. The premium offer is still
                            // considered only if ads are not disabled and dialogs may be shown.
                            if (!PreferencesHelper.isAdsDisabled(activity)
                                && StaticData.canShowDialogs()) {
                                val now = java.util.Calendar.getInstance().timeInMillis
                                val ro = AppLocator.application().getDataSource()
                                val openAppVal = now >= AppLogger.lastTimePremiumBayActivityShow +
                                            ro.premiumBayDayDifference * 86400000
                                val viewsVal = now >=
                                            StaticData.getFirstStartTime() +
                                            ro.premiumBayViewsBeforePurchase * 86400000
                                val countVal = AppLogger.countRewardedAdsDialogShow >=
                                            ro.sessionCount
                                if (openAppVal && viewsVal && countVal) {
                                    PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromMenu, activity)
                                }
                            }
                        }
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onCreate(savedInstanceState)

        if (StaticData.isLoaded)
        {
            // The referrer client is built only when StaticData asks for it. Otherwise the
            // lateinit referrerClient stays uninitialised, so reading it elsewhere would throw.
            if (StaticData.shouldFetchInstallReferrer()) {
                Logger2.isLoggable(Log.DEBUG)
                referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                    }
                })
            }

            // This coroutine runs in lifecycleScope and is cancelled on destroy. Like the
            // referrer, it is skipped when StaticData is not loaded.
            lifecycleScope.launch {
                RepeatOnCreatedCoroutine(this@ItemsListActivity).run()
            }
        }
    }

    override fun onDestroy()
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onDestroy()
        AdsManager.getAdsManagerInstance().destroy(this)
    }

    override fun onPause()
    {
        Logger2.isLoggable(Log.DEBUG)
        // Ads are paused before super.onPause, resumed after super.onResume and destroyed after
        // super.onDestroy, the same order GalleryActivity uses.
        AdsManager.getAdsManagerInstance().pause(this)
        super.onPause()
    }

    override fun onPostResume()
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onPostResume()
    }

    override fun onResume()
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onResume()
        AdsManager.getAdsManagerInstance().resume(this)
    }

    override fun onStart()
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onStart()
    }

    override fun onStop()
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onStop()
    }
}
