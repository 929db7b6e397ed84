/*
 * Lets one object stand in for many single-method callback interfaces. Each override casts target
 * to the type that callback needs and forwards the call to it. The override's own signature picks
 * the path. Only apply, get, onActivityResult and onPaidEvent also read kind, and each of them
 * sends every unlisted kind to its else branch. No state is kept besides the two constructor
 * values, so a target of the wrong type fails only when the callback fires.
 */
package app.billing

import T0.s_2
import android.graphics.Canvas
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import com.android.billingclient.api.SkuDetails
import com.applovin.impl.tl
import com.appodeal.ads.adapters.admob.rewarded_video.UnifiedAdmobRewarded
import com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl
import com.appodeal.ads.adapters.bidonmediation.interstitial.`AdmobInterstitialImpl$load$requestListener$1`
import com.appodeal.ads.adapters.bidonmediation.rewarded.AdmobRewardedImpl
import com.appodeal.ads.adapters.bidonmediation.rewarded.`AdmobRewardedImpl$load$requestListener$1`
import com.appodeal.ads.regulator.q_2
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormDismissedListener
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationView
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.sylerel.medical.app.ads.adsnetworks.admob.InterstitialAdsHelperAdMob
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.detail.AbstractDetailActivity
import app.detail2.ImageSelectedEvent
import io.bidmachine.BidMachine
import io.bidmachine.BidToken
import io.bidmachine.Executable
import io.bidmachine.I_2
import io.bidmachine.media3.extractor.BinarySearchSeeker
import io.bidmachine.media3.extractor.FlacStreamMetadata
import io.bidmachine.protobuf.RequestTokenPayload
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue
import kotlinx.coroutines.launch
import org.zaldetra.sdk.config.InitializationCallback
import app.util3.Logger2
import app.messages.ClickCallback
import exportimport.ExportImportDialog
import exportimport.importDataTask
import app.util3.BackgroundExecutor

/**
 * One object serving many single-method callbacks; [kind] selects the call made on [target].
 */
class VolumeState(
    val target: Any?,
    val kind: Int
) : BinarySearchSeeker.SeekTimestampConverter, s_2, Palette.PaletteAsyncListener,
    ActivityResultCallback<Any?>, Function<Any?, Any?>, com.applovin.impl.sdk.c_2.b,
    OnUserEarnedRewardListener, InitializationCallback, OnPaidEventListener,
    OnConsentFormDismissedListener, SynchronizationGuard.CriticalSection<Any?>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, AccessibilityViewCommand,
    CanvasCompat.CanvasOperation, q3.a_2<Any?>, q3.c_2<Any?, Any?>, q3.b,
    SuccessContinuation<Any?, Any?>, LazyValue<Any?>, Executable<Any?> {

    /**
     * kind is ignored here, so any instance whose target is a DisplayCallbacksImpl can serve this
     * callback.
     */
    override fun run() {
        DisplayCallbacksImpl.i(target as DisplayCallbacksImpl)
    }

    /**
     * When result.a is 0, each SkuDetails in a non-empty list is wrapped in its own
     * DispatchRunnable (kind 1) and queued on the background executor. A null or empty list queues
     * nothing. Any other code only logs the result.
     */
    override fun b(result: v.d, list: java.util.ArrayList<*>?) {
        val m = target as BillingManager
        if (result.a == 0) {
            if (list != null && list.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                for (skuDetails in list as java.util.ArrayList<SkuDetails>) {
                    BackgroundExecutor.getInstance().execute(DispatchRunnable(m, skuDetails, 1))
                }
            }
        } else {
            Logger2.log(BillingMessageSupplier(result, 1))
        }
    }

    override fun a(result: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d.d(target as com.applovin.impl.sdk.d, result)
    }

    override fun accept(o: Any?) {
        (target as TestDeviceHelper).processCampaignFetch(o as FetchEligibleCampaignsResponse)
    }

    /**
     * Only kinds 6 and 18 are named. Every other kind, for example 7, takes the else branch and
     * casts target to ThickContent and the input to Boolean.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            6 -> com.applovin.impl.sdk.ad.b.V(target as com.applovin.impl.sdk.ad.e, o as tl)
            18 -> DisplayCallbacksImpl.h(target as TaskCompletionSource<*>, o as Throwable)
            else -> InAppMessageStreamManager.o(target as CampaignProto.ThickContent, o as Boolean)
        }
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    /**
     * Runs as the critical section handed to a SynchronizationGuard and returns whatever cleanUp
     * returns.
     */
    override fun execute(): Any? {
        return (target as EventStore).cleanUp()
    }

    /**
     * Kinds 25, 26 and 28 are named. Any other kind, such as 27, casts target to
     * Rendering.CacheType.
     */
    override fun get(): Any? {
        return when (kind) {
            25 -> BidMachine.g(target as Boolean)
            26 -> I_2.c(target as BidToken)
            28 -> io.bidmachine.ads.networks.adaptiverendering.g.j(target as Rendering.Phase.Event.EventName)
            else -> io.bidmachine.ads.networks.adaptiverendering.g.g(target as Rendering.CacheType)
        }
    }

    override fun onActivityResult(o: Any?) {
        when (kind) {
            // The target is any one-argument Kotlin function, and the activity result is passed to
            // it unchanged.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(o)
            }

            5 -> {
                val result = o as ActivityResult
                // -1 is Activity.RESULT_OK. Any other result code leaves the dialog untouched, and
                // no progress is shown.
                if (-1 == result.resultCode) {
                    val fragment = target as ExportImportDialog
                    // Progress is shown before the returned data is checked. When either the
                    // intent or its URI is null, the branch ends in showError with the
                    // file-not-selected text.
                    fragment.showProgress()
                    val data = result.data
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            // Any earlier import job is cancelled before the new one starts, so
                            // this path keeps at most one import running. Because the job is in
                            // lifecycleScope, it is also cancelled when the fragment's lifecycle
                            // is destroyed.
                            fragment.job?.cancel()
                            fragment.job = fragment.lifecycleScope.launch {
                                fragment.importDataTask(uri)
                            }
                            return
                        }
                    }
                    val string = fragment.getString(R.string.file_not_selected_for_load)
                    fragment.showError(string)
                }
            }

            else -> {
                // A false result does nothing. A true result also does nothing while
                // viewModel.selectedImage is null.
                if (o as Boolean) {
                    val fragment = target as DetailFragment
                    val uri = fragment.viewModel.selectedImage
                    if (uri != null) {
                        fragment.viewModel.onEvent(ImageSelectedEvent(uri))
                    }
                }
            }
        }
    }

    override fun onConsentFormDismissed(error: ConsentManagerError?) {
        val regulator = target as q_2
        // A null error means the form closed cleanly and passes a_2.a. Otherwise the error is
        // wrapped in c_2 before reaching the regulator.
        if (error == null) {
            regulator.a(com.appodeal.ads.regulator.a_2.a)
        } else {
            regulator.a(com.appodeal.ads.regulator.c_2(error))
        }
    }

    override fun onFinished() {
        (target as Function0<*>).invoke()
    }

    override fun onGenerated(palette: Palette?) {
        val activity = target as AbstractDetailActivity
        try {
            // A null palette throws NullPointerException here, which the catch below only logs.
            palette!!
            var vibrantSwatch = palette.vibrantSwatch
            // Falls back to the first swatch when no vibrant one exists. For example, vibrant null
            // with swatches [s1, s2] uses s1, and an empty list leaves every colour unchanged.
            if (vibrantSwatch == null && palette.swatches.size > 0) {
                vibrantSwatch = palette.swatches[0]
            }
            if (vibrantSwatch != null) {
                // The header, title and toolbar are optional and skipped when null, but the status
                // bar colour is always set once a swatch is chosen.
                activity.headerImage?.setBackgroundColor(vibrantSwatch.rgb)
                activity.toolbarTitle?.setTextColor(vibrantSwatch.titleTextColor)
                activity.collapsingToolbar?.setContentScrimColor(vibrantSwatch.rgb)
                activity.window.statusBarColor = vibrantSwatch.rgb
            }
        } catch (e: Exception) {
            Logger2.logError("BaseDetailActivity_V2", e, ClickCallback(10))
        }
    }

    /**
     * Kinds 10 and 11 go to the interstitial and rewarded listeners. Every other kind treats
     * target as an InterstitialAd and reports through the helper's extension.
     */
    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            10 -> `AdmobInterstitialImpl$load$requestListener$1`.b(target as AdmobInterstitialImpl, value)
            11 -> `AdmobRewardedImpl$load$requestListener$1`.b(target as AdmobRewardedImpl, value)
            else -> with(InterstitialAdsHelperAdMob) { (target as InterstitialAd).reportPaidEvent(value) }
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        UnifiedAdmobRewarded.g(target as UnifiedRewardedCallback, item)
    }

    /**
     * Always throws and never returns a Boolean. A target that is not a BottomSheetDragHandleView
     * throws ClassCastException before the message is built.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The material library keeps this accessibility action (expand or collapse the sheet) in a
        // private lambda.
        throw UnsupportedOperationException("${(target as BottomSheetDragHandleView).javaClass.name} handles its own action")
    }

    /**
     * The incoming value is cast to Void?, so only null is expected, and the continuation's Task
     * comes from FirebaseRemoteConfig.g.
     */
    override fun then(o: Any?): Task<Any?> {
        @Suppress("UNCHECKED_CAST")
        return FirebaseRemoteConfig.g(target as FirebaseRemoteConfig, o as Void?) as Task<Any?>
    }

    /**
     * Converts the seek time in microseconds to a FLAC sample number, so the binary search
     * compares positions in samples.
     */
    override fun timeUsToTargetTime(l: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(l)
    }

    /**
     * Copies the given device builder into the request token payload builder.
     */
    override fun execute(o: Any?) {
        (target as RequestTokenPayload.Builder).setDeviceData(o as Device.Builder)
    }

    /**
     * Like perform, this always throws, after casting target to NavigationView to name its class
     * in the message.
     */
    override fun run(canvas: Canvas) {
        // The material library keeps this drawing step (its own dispatchDraw) in a private lambda.
        throw UnsupportedOperationException("${(target as NavigationView).javaClass.name} draws itself")
    }
}
