/*
 * Lets one object stand in for many listener and callback interfaces. Each override casts `target`
 * to the type that callback expects and forwards the argument to a method or static helper on it.
 * Where one interface method serves several sources, `kind` picks the branch, so `target` and
 * `kind` must be set as a matching pair. The cast only happens when the callback fires, so a
 * mismatched pair throws ClassCastException at that moment and not at construction. Purchases take
 * the longest path: onPurchases calls submitSelection, which removes duplicates, logs, and hands
 * the set to a background executor.
 */
package app.billing

import app.misc.ResultDispatcher
import app.util3.BackgroundExecutor
import app.util3.Logger2
import callbacks.ActionCallback
import callbacks.ConsumerCallback
import callbacks.FunctionCallback
import emitters.EventEmitter
import exportimport.ExportImportDialog
import exportimport.exportDataTask
import exportimport.importDataTask
import android.app.Activity
import android.graphics.Canvas
import android.view.Display
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.appodeal.ads.adapters.bidonmediation.banner.AdmobBannerImpl
import com.appodeal.ads.adapters.bidonmediation.rewarded.AdmobRewardedImpl
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormDismissedListener
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.sylerel.medical.app.ads.adsnetworks.admob.AdsBannerAdMobHelper
import com.sylerel.medical.app.ads.adsnetworks.admob.reportAdImpressionRevenue
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import io.bidmachine.BidToken
import io.bidmachine.Executable
import io.bidmachine.I_2
import io.bidmachine.Z_2
import io.bidmachine.a0
import io.bidmachine.ads.networks.adaptiverendering.g
import io.bidmachine.displays.c_2
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.launch
import listeners.PurchasesListener
import java.util.HashSet

// One adapter for many callback interfaces; `kind` picks the branch where a method serves several callers.
class MultiCallbackAdapter(
    val target: Any,
    val kind: Int,
) : ProgramaticContextualTriggers.Listener, OnSuccessListener<Any?>, ActivityResultCallback<ActivityResult>,
    NavigationBarView.OnItemSelectedListener, OnPaidEventListener, OnUserEarnedRewardListener,
    OnConsentFormLoadFailureListener, SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, VideoFrameReleaseHelper.DisplayHelper.Listener,
    CanvasCompat.CanvasOperation, ActionCallback, ConsumerCallback<Any?>, FunctionCallback<Any?, Any?>,
    Continuation<Any?, Any?>, LazyValue<Any?>, Executable<Any?>, PurchasesListener {
    /**
     * Requires `target` to be a BillingManager. The HashSet collapses duplicates, so [a, a, b]
     * becomes a set of two. The same set goes first to the logger and then to a runnable queued
     * off the caller's thread. An empty list is still logged and dispatched.
     */
    fun submitSelection(list: List<*>) {
        val manager = target as BillingManager
        val set = HashSet(list)
        Logger2.log(PurchaseCountLogger(set, 1))
        BackgroundExecutor.get().execute(DispatchRunnable(manager, set, 0))
    }

    /** Owned purchases answered by the store's query (kind 0). */
    override fun onPurchases(purchases: List<*>) {
        submitSelection(purchases)
    }

    /**
     * Kind 16 expects a campaign response for AnalyticsEventsManager. Every other kind treats the
     * argument as a Throwable for RateLimiterClient, so passing any other value type throws
     * ClassCastException.
     */
    override fun accept(p1: Any?) {
        when (kind) {
            16 -> {
                (target as AnalyticsEventsManager).updateContextualTriggers(
                    p1 as FetchEligibleCampaignsResponse
                )
            }

            else -> {
                RateLimiterClient.c(
                    target as RateLimiterClient, p1 as Throwable
                )
            }
        }
    }

    /**
     * Ignores `kind`. `target` must be an InAppMessageStreamManager and the argument a
     * ThickContent, and the helper's return value is passed back unchanged.
     */
    override fun apply(p1: Any?): Any? {
        return InAppMessageStreamManager.c(
            target as InAppMessageStreamManager, p1 as CampaignProto.ThickContent
        )
    }

    /**
     * This no-argument form serves SynchronizationGuard.CriticalSection, and its result is what
     * the guard returns.
     */
    override fun execute(): Any? {
        return WorkInitializer.a(target as WorkInitializer)
    }

    /**
     * Kinds 22 and 24 to 28 each require a different `target` type. Kind 23 and every unlisted
     * value fall into the else branch, which requires a View.
     */
    override fun get(): Any? {
        return when (kind) {
            22 -> {
                I_2.a_2.a(target as BidToken)
            }

            24 -> g.a(target as Rendering.Phase.ViewComponent.Layout.Constraint.Anchor)
            25 -> g.f(target as Rendering.CacheType)
            26 -> g.h(target as Rendering.Orientation)
            27 -> g.d(target as Rendering.Phase.Event.Task.TaskName)
            28 -> c_2.a_2.a(target as c_2.a_2)
            else -> {
                VisibilityTrackerImpl.b(target as View)
            }
        }
    }

    /**
     * Kind 4 passes the whole ActivityResult to a function target. All other kinds treat `target`
     * as an ExportImportDialog and use `kind` again inside to choose export or import.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            4 -> (target as Function1<Any?, Any?>).invoke(result)

            else -> {
                fun handleResult(resultCode: ActivityResult) {
                    // Only RESULT_OK continues. A cancelled picker returns without showing
                    // progress or an error.
                    if (resultCode.resultCode == Activity.RESULT_OK) {
                        val dialog = target as ExportImportDialog
                        dialog.showProgress()
                        // When a Uri is present, any running job is cancelled first, so only one
                        // transfer runs at a time. The new job lives in the dialog's
                        // lifecycleScope and stops when that lifecycle is destroyed. Kind 6
                        // exports and any other kind imports. A missing Uri shows the error text
                        // instead.
                        resultCode.data?.data?.let {
                            dialog.job?.cancel()
                            dialog.job = dialog.lifecycleScope.launch(
                                block = { if (kind == 6) dialog.exportDataTask(it) else dialog.importDataTask(it) }
                            )
                        } ?: dialog.showError(
                            dialog.getString(R.string.file_not_selected_for_save)
                        )
                    }
                }
                handleResult(result)
            }
        }
    }

    override fun onConsentFormLoadFailure(consentError: ConsentManagerError) {
        ConsentManager.a(
            target as OnConsentFormDismissedListener, consentError
        )
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(
            target as VideoFrameReleaseHelper, display
        )
    }

    override fun onEventTrigger(str: String) {
        ProgrammaticContextualTriggerFlowableModule.a(
            target as EventEmitter, str
        )
    }

    /**
     * Returns NavigationUI's answer: true when the item maps to a destination that the
     * NavController navigated to.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.onNavDestinationSelected(item, target as NavController)
    }

    /**
     * Kind 7 sends the revenue to an AdmobBannerImpl and kind 20 to an AdView helper. Every other
     * kind expects a RewardedAd.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (kind) {
            7 -> AdmobBannerImpl.b(
                target as AdmobBannerImpl, adValue
            )

            20 -> AdsBannerAdMobHelper.onPaidEvent(
                target as AdView, adValue
            )

            else -> {
                reportAdImpressionRevenue(
                    target as RewardedAd, adValue
                )
            }
        }
    }

    /**
     * Ignores `kind` and passes the task result to the dispatcher unchanged, including null.
     */
    override fun onSuccess(obj: Any?) {
        (target as ResultDispatcher).invoke(obj)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        AdmobRewardedImpl.a(
            target as AdmobRewardedImpl, rewardItem
        )
    }

    override fun run() {
        DisplayCallbacksImpl.g(
            target as DisplayCallbacksImpl
        )
    }

    /**
     * `target` must itself be a Task. It is passed along with the completed task, and the helper's
     * result becomes the continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        return FirebaseRemoteConfig.d(
            target as Task<*>, task
        )
    }

    /**
     * Converts a seek time in microseconds to a FLAC sample index for the binary search. At 44100
     * Hz, 2,000,000 µs gives sample 88200.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    /**
     * Unlike the no-argument execute, this form receives a value, which must be a Z_2.a_2.
     */
    override fun execute(p1: Any?) {
        (target as a0).onLoadFromRemoteFailed(p1 as Z_2.a_2)
    }

    override fun run(p1: Canvas) {
        // The material library keeps this drawing step (its own dispatchDraw) in a private lambda.
        throw UnsupportedOperationException("${(target as MaskableFrameLayout).javaClass.name} draws itself")
    }
}
