/*
 * Runs one of many unrelated deferred one-argument calls through a single Runnable, so one class
 * can be posted to handlers and executors for all of them. The opcode chosen at construction picks
 * the case, and that case casts target and argument to the types it expects. A wrong pairing is
 * not caught when the object is built; it fails with ClassCastException only when run() executes.
 * Most cases hand off to a static helper, while a few do the work inline: a locked setup, guarded
 * tasks that log failures, scope cache writes, a banner ad request, and a gzip envelope upload in
 * sendEnvelope.
 */
package io.bidmachine.media3.exoplayer.offline

import android.app.Activity
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import io.bidmachine.CustomParams
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.media3.common.AdPlaybackState
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.m_2
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import io.bidmachine.media3.extractor.SeekMap
import io.sentry.B_2
import io.sentry.C1_2
import io.sentry.M1_2
import io.sentry.O_2
import io.sentry.SpotlightIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.k1_2
import io.sentry.k_2
import io.sentry.m1_2
import io.sentry.protocol.t_2
import org.zaldetra.sdk.adapter.AdEvent
import org.zaldetra.sdk.ads.banner.BannerManager
import org.zaldetra.sdk.ads.banner.`BannerManager$showAd$1$1`
import org.zaldetra.sdk.ads.banner.`BannerManager$showAd$1$2`
import org.zaldetra.sdk.ads.banner.render.AdRendererImpl
import org.zaldetra.sdk.ads.interstitial.InterstitialImpl
import org.zaldetra.sdk.ads.rewarded.RewardedImpl
import org.zaldetra.sdk.config.BidonError
import org.zaldetra.sdk.stats.models.BidType
import reporting.ReportTarget
import java.io.IOException
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerContext

/**
 * A [Runnable] that performs one of several deferred calls, chosen by [opcode], on [target] with [argument].
 */
class SwitchRunnable(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val opcode: Int,
) : Runnable {
    /**
     * Runs the call selected by [opcode].
     */
    override fun run() {
        // Opcodes 0 through 25 each have their own case, and any other value falls to the final
        // branch, which reports through ReportTarget. A new call therefore needs a new opcode
        // before the else, or it will be treated as a report.
        when (opcode) {
            0 -> DownloadHelper.b(target as DownloadHelper, argument as IOException)
            1 -> DownloadService.a_2.a(target as DownloadService.a_2, argument as DownloadService)
            2 -> m_2.d(target as m_2, argument as SeekMap)
            3 -> AdsMediaSource.b.a(target as AdsMediaSource.b, argument as MediaSource.MediaPeriodId)
            4 -> AdsMediaSource.c_2.a(target as AdsMediaSource.c_2, argument as AdPlaybackState)
            5 -> VideoRendererEventListener.EventDispatcher.f(
                target as VideoRendererEventListener.EventDispatcher,
                argument as Exception
            )
            6 -> VideoRendererEventListener.EventDispatcher.c(
                target as VideoRendererEventListener.EventDispatcher,
                argument as String?
            )
            7 -> VideoRendererEventListener.EventDispatcher.j(
                target as VideoRendererEventListener.EventDispatcher,
                argument as VideoSize
            )
            8 -> SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, argument as SurfaceTexture)
            9 -> io.bidmachine.rendering.internal.adform.video.a_2.b.a(
                target as io.bidmachine.rendering.internal.adform.video.a_2.b,
                argument as Uri
            )
            10 -> with(target as k_2) {
                e(argument as M1_2)
            }
            11 -> with(target as B_2) {
                // The timeout is read from the target when the task runs, not when the runnable is
                // built, so later changes to it take effect.
                val flushTimeoutMs = a_6.shutdownTimeoutMillis
                (argument as O_2).g(flushTimeoutMs)
            }
            12 -> with(target as SpotlightIntegration) {
                sendEnvelope(argument as k1_2)
            }
            13 -> with(target as AnrIntegration) {
                val options = argument as SentryAndroidOptions
                // The check of c and the call to a happen under the lock on d, so a concurrent run
                // on another thread cannot call a while c is still false.
                synchronized(d) {
                    if (!c) {
                        a(options)
                    }
                }
            }
            14 -> with(target as io.bidmachine.rendering.internal.adform.video.b) {
                val options = argument as C1_2
                // Any Throwable from the task is caught and logged at ERROR through the options'
                // logger, so a failure never reaches the thread running this runnable.
                try {
                    run()
                } catch (e: Throwable) {
                    options.logger.f(
                        m1_2.ERROR,
                        "Failed to execute task WindowRecorder.capture",
                        e
                    )
                }
            }
            15 -> with(target as io.bidmachine.rendering.internal.adform.video.b) {
                val options = argument as C1_2
                // This works like case 14 and differs only in the logged task name, so the two
                // messages tell apart which task failed.
                try {
                    run()
                } catch (e: Throwable) {
                    options.logger.f(
                        m1_2.ERROR,
                        "Failed to execute task ReplayIntegration.finalize_previous_replay",
                        e
                    )
                }
            }
            16 -> with(target as io.sentry.cache.e) {
                // This bare cast checks that the argument is a String or null and smart-casts it
                // for the branches below. A value of any other type throws here.
                argument as String?
                if (argument == null) {
                    // A null argument takes a separate path on the same transaction.json name
                    // instead of writing anything through i.
                    io.sentry.cache.a_2.a(a, ".scope-cache", "transaction.json")
                } else {
                    i(argument, "transaction.json")
                }
            }
            17 -> with(target as io.sentry.cache.e) {
                argument as t_2
                // Cases 17 and 18 do no null check, so a non-null value of the expected type is
                // required and is written through i under its own file name.
                i(argument, "replay.json")
            }
            18 -> with(target as io.sentry.cache.e) {
                argument as io.sentry.protocol.c_2
                i(argument, "contexts.json")
            }
            19 -> with(target as CancellableContinuation<*>) {
                val context = argument as HandlerContext
                // The continuation and the handler context are passed as they are to the helper,
                // which decides what happens to them.
                HandlerContext.a(this, context)
            }
            20 -> with(target as org.zaldetra.bidmachine.impl.c_2) {
                val params = argument as org.zaldetra.bidmachine.a_2
                // The view and the ad format are saved on the target before any check, so an RTB
                // request that is rejected below still leaves them set.
                e = io.bidmachine.banner.BannerView(params.c.applicationContext)

                val adFormat = params.d.also {
                    f = it
                }
                val bidType = params.b.bidType

                val requestBuilder = BannerRequest.Builder()
                    .apply {
                        if (bidType == BidType.CPM) {
                            // Only CPM bids call setNetworks. RTB and other bid types leave the
                            // builder's network setting untouched.
                            setNetworks("")
                        }
                    }.setSize(org.zaldetra.bidmachine.ext.b.a(adFormat))
                    .setPriceFloorParams(
                        PriceFloorParams().addPriceFloor(params.a)
                    )
                    .setCustomParams(CustomParams().addParam("mediation_mode", "bidon"))
                    .setLoadingTimeOut(params.e.toInt())
                    .setListener(org.zaldetra.bidmachine.impl.b(this, bidType))

                if (bidType == BidType.RTB) {
                    // When an RTB bid has no payload, LoadFailed is emitted and the return exits
                    // run() itself, because run is inline. For example, an RTB bid with a null f
                    // emits the error and builds no request, while a CPM bid never reaches this
                    // check.
                    val bidPayload = params.f ?: run {
                        emitEvent(
                            AdEvent.LoadFailed(
                                BidonError.IncorrectAdUnit(
                                    c.demandId,
                                    "payload"
                                )
                            )
                        )
                        return
                    }
                    requestBuilder.setBidPayload(bidPayload)
                }

                // d is replaced only when the method reaches this line, so the early return above
                // leaves any earlier request in d unchanged.
                d = requestBuilder.build()
                d?.request(params.c.applicationContext)
            }
            21 -> `BannerManager$showAd$1$1`.b(target as BannerManager, argument as BidonError)
            22 -> `BannerManager$showAd$1$2`.a(
                target as org.zaldetra.sdk.ads.banner.BannerView,
                argument as BannerManager
            )
            23 -> AdRendererImpl.a(target as FrameLayout, argument as View)
            24 -> InterstitialImpl.a(target as InterstitialImpl, argument as Activity)
            25 -> RewardedImpl.a(target as RewardedImpl, argument as Activity)
            else -> ReportTarget.report(target as ReportTarget, argument as String?)
        }
    }

    /**
     * Both failure paths only log through the integration's logger, so a failed send is never
     * reported to the caller.
     */
    private fun SpotlightIntegration.sendEnvelope(envelope: k1_2) {
        try {
            // Missing options throw here, and the outer catch logs the error as a
            // connection-creation failure.
            val options = this.b ?: throw IllegalArgumentException(
                "SentryOptions are required to send envelopes."
            )
            // A configured spotlightConnectionUrl is used when present. Otherwise the flag picks
            // one of two built-in stream endpoints.
            val connection = SpotlightIntegration.B(
                options.spotlightConnectionUrl
                    ?: if (io.sentry.util.f_2.a) {
                        "http://10.0.2.2:8969/stream"
                    } else {
                        "http://localhost:8969/stream"
                    }
            )
            try {
                // The nested use blocks close the gzip stream first, which writes its trailer, and
                // then close the connection's output stream. This order happens even if
                // serialization throws.
                connection.outputStream.use { out ->
                    GZIPOutputStream(out).use { stream ->
                        options.serializer.b(envelope, stream)
                    }
                }
            } catch (e: Throwable) {
                // Write failures are logged here and are not rethrown, so the response code is
                // still read in finally.
                this.c.f(
                    m1_2.ERROR,
                    "An exception occurred while submitting the envelope to the Sentry server.",
                    e
                )
            } finally {
                // The response is read and the connection closed whether or not the write succeeded
                val responseCode = connection.responseCode
                // The response code is logged at DEBUG whatever its value, so a failed status
                // shows up only in the debug log.
                this.c.j(
                    m1_2.DEBUG,
                    "Envelope sent to spotlight: %d",
                    responseCode
                )
                SpotlightIntegration.a(connection)
            }
        } catch (e: Exception) {
            // This catch also covers exceptions thrown inside the finally block, such as from
            // reading responseCode, not only failures while opening the connection.
            this.c.f(
                m1_2.ERROR,
                "An exception occurred while creating the connection to spotlight.",
                e
            )
        }
    }
}
