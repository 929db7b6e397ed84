/*
 * Packs a deferred call into a Runnable. An integer kind picks one of thirty branches in run, and
 * target, first and second are cast to that branch's parameter types only when run executes. Most
 * branches forward to a static helper on the target's class, so a single class can be handed to
 * anything that takes a Runnable. Kind 0 builds and shows a dialog, kind 5 reports a call failure,
 * and kind 8 renames the current thread before notifying. Callers must pair each kind with objects
 * of the matching types, or run throws ClassCastException.
 */
package app.misc

import adload.AdLoadEntry
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.webkit.ValueCallback
import androidx.appcompat.app.AlertDialog
import androidx.room.QueryInterceptorDatabase
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import app.call.adapter.CallCallback
import app.call.adapter.CallHandle
import app.detail.actions.BaseItemListActivity
import com.appodeal.ads.I3_2
import com.appodeal.ads.Y1_2
import com.appodeal.ads.adapters.bidonmediation.AdmobBannerAuctionParams
import com.appodeal.ads.adapters.bidonmediation.banner.AdmobBannerImpl
import com.appodeal.ads.b2_2
import com.appodeal.ads.y2
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.ads.AdRequest
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.sylerel.medical.app.ads.adsnetworks.admob.InterstitialAdsHelperAdMob
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.load.d
import com.vungle.ads.internal.load.f_2
import io.bidmachine.AdsFormat
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAd
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAdPresentListener
import io.bidmachine.ads.networks.gam.InternalLoadListener
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAd
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAdPresentListener
import io.bidmachine.media3.common.util.Util
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.sentry.k1_2
import java.io.File
import java.util.ArrayList

/**
 * Holds a selector and three untyped operands. Nothing is checked at construction, so a wrong type
 * only fails inside run.
 */
class DispatchRunnable : Runnable {
    /**
     * Values 0 to 28 have their own branches, and every other value falls through to the last one.
     */
    val kind: Int
    /**
     * The receiver of most forwarded calls, or the activity, context or listener in branches that
     * act directly.
     */
    val target: Any?
    val second: Any?
    val first: Any?

    constructor(kind: Int, first: String?, target: Any?, second: Any?) {
        // This overload takes the arguments in the order kind, first, target, second, and types
        // first as a String.
        this.kind = kind
        this.target = target
        this.second = second
        this.first = first
    }

    /**
     * This overload takes target before kind. Both constructors fill the same four fields, so only
     * parameter order and first's static type differ.
     */
    constructor(target: Any?, kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.target = target
        this.first = first
        this.second = second
    }

    /**
     * Argument order in the forwarded calls does not always follow field order. Kinds 7, 15, 16
     * and 22 pass second before first.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 needs a BaseItemListActivity target, with first as the title and second
                // as the message. The positive button dismisses the dialog, which triggers
                // DialogOnDismissHandler with kind 0.
                val activity = target as BaseItemListActivity
                val title = first as String
                val message = second as String
                val dialog: Dialog = AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message).setPositiveButton(
                        R.string.Ok
                    ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                    .create()
                // The handler is registered before show, so it is already in place whenever the
                // dialog closes.
                dialog.setOnDismissListener(DialogOnDismissHandler(dialog, 0))
                dialog.show()
            }

            1 -> {
                // Kinds 1 and 2 both take a String in first. Kind 1 casts second to an array and
                // kind 2 casts it to an ArrayList, so swapping the kinds throws.
                QueryInterceptorDatabase.e0(
                    target as QueryInterceptorDatabase,
                    first as String,
                    second as Array<Any?>
                )
            }

            2 -> {
                QueryInterceptorDatabase.a(
                    target as QueryInterceptorDatabase,
                    first as String,
                    second as ArrayList<*>
                )
            }

            3 -> {
                // Kinds 3 and 4 pass WorkManager objects to library helpers, with the future as
                // target in kind 4 but as first in kind 3.
                Processor.c(
                    target as Processor,
                    first as ListenableFuture<*>,
                    second as WorkerWrapper
                )
            }

            4 -> WorkerUpdater.b(
                target as SettableFuture<*>,
                first as WorkManagerImpl,
                second as WorkRequest
            )

            5 -> {
                // The c field of target is read as a nullable CallHandle. It goes, together with
                // the Throwable in second, to the callback's onFailure, so a null handle still
                // reaches the callback.
                val call = (target as k1_2).c as CallHandle?
                (first as CallCallback).onFailure(call, second as Throwable)
            }

            // First may be null in this branch, but second must be a non-null String.
            6 -> com.applovin.impl.adview.a_2.n(
                target as com.applovin.impl.adview.a_2,
                first as String?,
                second as String
            )

            7 -> AdmobBannerImpl.a(
                target as AdmobBannerImpl,
                second as AdmobBannerAuctionParams,
                first as String
            )

            8 -> {
                val notifier = target as I3_2
                val adRequest = first as y2
                val adObject = second as Y1_2
                val handler: Handler = b2_2.a
                // The thread keeps this name after the branch returns, because nothing restores
                // the old name.
                Thread.currentThread().name = "ApdNotifyAdClosed"
                notifier.a.d(adRequest, adObject)
            }

            // Kinds 9 to 12 forward to exoplayer2 event dispatchers. Kinds 9 and 12 accept a null
            // format and evaluation, while kinds 10 and 11 need a non-null listener and payload.
            9 -> AudioRendererEventListener.EventDispatcher.d(
                target as AudioRendererEventListener.EventDispatcher,
                first as Format?,
                second as DecoderReuseEvaluation?
            )

            10 -> DrmSessionEventListener.EventDispatcher.e(
                target as DrmSessionEventListener.EventDispatcher,
                first as DrmSessionEventListener,
                second as Exception
            )

            11 -> MediaSourceEventListener.EventDispatcher.e(
                target as MediaSourceEventListener.EventDispatcher,
                first as MediaSourceEventListener,
                second as MediaLoadData
            )

            12 -> VideoRendererEventListener.EventDispatcher.i(
                target as VideoRendererEventListener.EventDispatcher,
                first as Format?,
                second as DecoderReuseEvaluation?
            )

            // Kind 13 accepts a null helper and request. Kind 14 casts both to non-null types and
            // throws if either is null.
            13 -> InterstitialAdsHelperAdMob.loadInterstitialAd(
                target as Context,
                first as InterstitialAdsHelperAdMob?,
                second as AdRequest?
            )

            14 -> RewardedAdsHelperAdMob.loadRewardedAd(
                target as Context,
                first as RewardedAdsHelperAdMob,
                second as AdRequest
            )

            // Kinds 15 and 16 pass the nullable error from second before the String in first.
            15 -> LoadOperationState.b(
                target as LoadOperationState,
                second as UnityAds.UnityAdsLoadError?,
                first as String
            )

            16 -> SdkProperties.a(
                target as IUnityAdsInitializationListener,
                second as UnityAds.UnityAdsInitializationError?,
                first as String
            )

            17 -> WebView.a(
                target as WebView,
                first as String,
                second as ValueCallback<*>
            )

            // Kinds 18 and 19 call two helpers on the same nested object with roles swapped. Kind
            // 18 takes a Throwable in first and the entry in second, and kind 19 takes the entry
            // in first.
            18 -> d.a.a(
                target as d,
                first as Throwable,
                second as AdLoadEntry
            )

            19 -> d.a.b(
                target as d,
                first as AdLoadEntry,
                second as com.vungle.ads.internal.network.d
            )

            // Here target is cast to the downloader type, not to f_2, whose helper is being
            // called.
            20 -> f_2.a.a(
                target as com.vungle.ads.internal.downloader.a_2,
                first as com.vungle.ads.internal.downloader.i_2,
                second as File
            )

            21 -> com.vungle.ads.internal.network.e.b(
                target as com.vungle.ads.internal.network.e,
                first as String,
                second as String
            )

            22 -> GAMLoader.a_2.a(
                target as GAMLoader.a_2,
                second as AdsFormat,
                first as GAMLoader.b
            )

            // Kinds 23 to 26 cover two GAM adapter families. The fullscreen kinds 24 and 26 accept
            // a null present listener, and kind 24 also accepts a null activity.
            23 -> InternalGAMAd.b(
                target as InternalGAMAd,
                first as Context,
                second as InternalLoadListener
            )

            24 -> InternalGAMFullscreenAd.h(
                target as InternalGAMFullscreenAd,
                first as Activity?,
                second as InternalGAMFullscreenAdPresentListener?
            )

            25 -> InternalAd.e(
                target as InternalAd,
                first as Context,
                second as io.bidmachine.ads.networks.gam_dynamic.InternalLoadListener
            )

            26 -> InternalFullscreenAd.i(
                target as InternalFullscreenAd,
                first as Activity,
                second as InternalFullscreenAdPresentListener?
            )

            // Second is passed without a cast, so any value, including null, gets through.
            27 -> Util.e(
                target as com.google.common.util.concurrent.SettableFuture<*>,
                first as Runnable,
                second
            )

            28 -> Util.d(
                target as ListenableFuture<*>,
                first as com.google.common.util.concurrent.SettableFuture<*>,
                second as AsyncFunction<*, *>
            )

            else -> io.bidmachine.media3.exoplayer.A_2.a(
                target as io.bidmachine.media3.exoplayer.A_2,
                first as ImmutableList.Builder<*>,
                second as MediaSource.MediaPeriodId
            )
        }
    }
}
