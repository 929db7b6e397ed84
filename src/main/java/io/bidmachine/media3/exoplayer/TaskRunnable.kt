/*
 * Carries one deferred task as a target plus two arguments, payload and extra, and runs it in
 * run() according to kind. Most kinds only cast the three values and forward them to a static
 * helper from the player, rendering or ad code. The rest do their work inline: running a wrapped
 * task and logging its failure, finishing a masked replay frame, serializing a replay recording,
 * writing trace data, and creating and loading a banner view for two ad networks. Nothing checks
 * that the values suit the kind, so a wrong type throws ClassCastException only when the task
 * runs.
 */
package io.bidmachine.media3.exoplayer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Handler
import android.util.Pair
import com.google.common.collect.ImmutableMap
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.vungle.ads.P_2
import io.bidmachine.media3.common.AdPlaybackState
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.Timeline
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.source.MediaLoadData
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource
import io.bidmachine.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener
import io.bidmachine.rendering.measurer.BaseCompositeMeasurer
import io.sentry.K0_2
import io.sentry.R1_2
import io.sentry.ReplayRecording
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.T1_2
import io.sentry.android.replay.r_2
import java.io.BufferedWriter
import java.io.IOException
import java.io.StringWriter
import org.zaldetra.sdk.adapter.AdEvent
import org.zaldetra.sdk.ads.Ad
import org.zaldetra.sdk.ads.banner.BannerFormat
import org.zaldetra.sdk.ads.banner.BannerManager
import org.zaldetra.sdk.ads.banner.`BannerManager$showAd$1$1`
import org.zaldetra.sdk.ads.banner.helper.DeviceInfo
import org.zaldetra.sdk.auction.ext.getHeight
import org.zaldetra.sdk.auction.ext.getWidth
import org.zaldetra.sdk.config.BidonError
import org.zaldetra.sdk.logs.analytic.AdValue
import org.zaldetra.sdk.stats.models.BidType

/**
 * Runnable that performs one of several deferred tasks, selected by [kind].
 */
class TaskRunnable(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
) : Runnable {
    override fun run() {
        // Kinds 0 to 8 and 14 pass target, payload and extra in that order to their helper, each
        // cast to a nullable type, so null values reach the helper unchanged.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                MediaSourceList.a_2.b(
                    target as MediaSourceList.a_2?,
                    payload as Pair<Int, MediaSource.MediaPeriodId?>?,
                    extra as Exception?,
                )
            }
            1 -> AudioRendererEventListener.EventDispatcher.c(
                target as AudioRendererEventListener.EventDispatcher?,
                payload as Format?,
                extra as DecoderReuseEvaluation?,
            )
            2 -> DrmSessionEventListener.EventDispatcher.c(
                target as DrmSessionEventListener.EventDispatcher?,
                payload as DrmSessionEventListener?,
                extra as Exception?,
            )
            3 -> MediaSourceEventListener.EventDispatcher.d(
                target as MediaSourceEventListener.EventDispatcher?,
                payload as MediaSourceEventListener?,
                extra as MediaLoadData?,
            )
            4 -> AdsMediaSource.b.b(
                target as AdsMediaSource.b?,
                payload as MediaSource.MediaPeriodId?,
                extra as IOException?,
            )
            5 -> @Suppress("UNCHECKED_CAST") ServerSideAdInsertionMediaSource.a(
                target as ServerSideAdInsertionMediaSource?,
                payload as ImmutableMap<Any, AdPlaybackState>?,
                extra as Timeline?,
            )
            6 -> VideoRendererEventListener.EventDispatcher.b(
                target as VideoRendererEventListener.EventDispatcher?,
                payload as Format?,
                extra as DecoderReuseEvaluation?,
            )
            7 -> io.bidmachine.rendering.internal.adform.html.a_2.h(
                target as io.bidmachine.rendering.internal.adform.html.a_2?,
                payload as F.p_2?,
                extra as String?,
            )
            8 -> {
                val handler = payload as Handler?
                val job = extra as Runnable?
                BaseCompositeMeasurer.a(target as BaseCompositeMeasurer?, handler, job)
            }
            9 -> {
                val runnable = payload as Runnable?
                val operation = extra as String?
                val sentryAndroidClientMode = target as io.sentry.android.core.d
                try {
                    // A null payload throws here and is caught like any other failure.
                    runnable!!.run()
                } catch (t: Throwable) {
                    // With a null operation name, the failure passes without a log line.
                    operation?.let {
                        sentryAndroidClientMode.b.logger.j(SentryLevel.WARNING, "Failed to execute $it")
                    }
                }
            }
            10 -> {
                val source = target as Bitmap
                val mask = payload as io.sentry.android.replay.u_2
                val job = extra as io.sentry.android.replay.viewhierarchy.f_2
                // Drawing goes straight into the source bitmap, with the canvas using the matrix
                // held in mask.m.
                val canvas = Canvas(source)
                canvas.matrix = mask.m.value as Matrix
                job.c(r_2(mask, source, canvas))
                // The copy must be made before source is recycled at the end; it is immutable and
                // in ARGB_8888 whatever the source config was.
                val bitmap = source.copy(Bitmap.Config.ARGB_8888, false)
                mask.f.c0(bitmap)
                // The previous copy is recycled before being replaced, so only the newest frame
                // stays alive in mask.p.
                mask.p?.recycle()
                mask.p = bitmap
                mask.n.set(false)
                // Source is recycled last, so the code that queued this task must not use that
                // bitmap afterwards.
                source.recycle()
            }
            // This works like kind 9, but with non-null casts made before the try, so a wrong or
            // null value throws uncaught; failures inside the task are logged at ERROR with the
            // throwable attached.
            11 -> {
                val runnable = target as Runnable
                val options = payload as SentryOptions
                val name = extra as String
                try {
                    runnable.run()
                } catch (throwable: Throwable) {
                    options.logger.f(SentryLevel.ERROR, "Failed to execute task $name", throwable)
                }
            }
            12 -> {
                val job = target as io.sentry.android.replay.util.c_2
                val event = payload as ReplayRecording
                val cache = extra as io.sentry.android.replay.j_2
                // The recording is serialized into memory first, and the whole text is then handed
                // to cache.Z together with job.b.
                val stringWriter = StringWriter()
                job.c.serializer.f(event, BufferedWriter(stringWriter))
                cache.Z(job.b, stringWriter.toString())
            }
            13 -> {
                val sampler = target as io.sentry.cache.e
                val event = payload as R1_2?
                // Without a span context, build a default one from the scope's trace data
                val packet = if (event == null) {
                    // extra is read only on this path and must be a K0_2; its q.a and q.b become
                    // the first two constructor arguments.
                    val propagation = (extra as K0_2).q
                    val scopesTrace = propagation.a as io.sentry.protocol.t_2
                    val traceContext = propagation.b as T1_2
                    R1_2(
                        scopesTrace,
                        traceContext,
                        "default",
                        null,
                        null,
                    ).apply {
                        k = "auto"
                    }
                } else {
                    event
                }
                // Either the given or the built object is written under the name trace.json.
                sampler.i(packet, "trace.json")
            }
            14 -> `BannerManager$showAd$1$1`.d(
                target as BannerManager?,
                payload as Ad?,
                extra as AdValue?,
            )
            15 -> {
                val adParams = target as org.zaldetra.unityads.impl.d
                val placementId = payload as String
                val adapter = extra as org.zaldetra.unityads.impl.c_2
                // Width and height both come from the stored banner format, adParams.b.
                val width = getWidth(adParams.b)
                val height = getHeight(adParams.b)
                val bannerSize = UnityBannerSize(width, height)
                val bannerView = BannerView(adParams.a, placementId, bannerSize)
                // The view is stored on the adapter and its listener set before load() starts the
                // request.
                adapter.c = bannerView
                bannerView.setListener(org.zaldetra.unityads.impl.b(adapter))
                bannerView.load()
            }
            else -> {
                val adParams = target as org.zaldetra.vungle.impl.b
                val placementId = payload as String
                val adapter = extra as org.zaldetra.vungle.impl.e
                // The match covers every BannerFormat; Adaptive picks the leaderboard size on
                // tablets and the standard banner elsewhere, e.g. a phone requesting Adaptive gets
                // P_2.BANNER.
                val adSize = when (adParams.b) {
                    BannerFormat.MRec -> P_2.MREC
                    BannerFormat.LeaderBoard -> P_2.BANNER_LEADERBOARD
                    BannerFormat.Banner -> P_2.BANNER
                    BannerFormat.Adaptive -> if (DeviceInfo.isTablet()) P_2.BANNER_LEADERBOARD else P_2.BANNER
                }
                val bannerView = com.vungle.ads.j_2(adParams.a, placementId, adSize).apply {
                    adListener = org.zaldetra.vungle.impl.d(adapter, adParams)
                }
                adapter.c = bannerView
                // RTB bids need markup in adParams.f; other bid types load without it.
                if (adParams.c.bidType == BidType.RTB) {
                    val markup = adParams.f
                    if (markup != null) {
                        bannerView.load(markup)
                    } else {
                        // Without markup no load is attempted: the adapter emits LoadFailed with
                        // an IncorrectAdUnit error naming the demand and the missing payload.
                        val demandId = adapter.b.demandId
                        val error =
                            BidonError.IncorrectAdUnit(demandId, "payload")
                        adapter.emitEvent(AdEvent.LoadFailed(error))
                    }
                } else {
                    bannerView.load()
                }
            }
        }
    }
}
