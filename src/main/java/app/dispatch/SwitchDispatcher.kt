/*
 * Implements several unrelated single-method interfaces in one class, with kind selecting which
 * library function each method forwards to. Methods that switch on kind send any value they do not
 * list to their else branch, so a kind meant for one interface still yields a result from the
 * others. onFailure, evaluate and both a overloads ignore kind, and no state is kept besides it.
 */
package app.dispatch

import android.os.Bundle
import android.util.Log
import androidx.arch.core.util.Function
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.PreferenceUtils
import app.util3.Logger2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.applovin.impl.tr
import com.applovin.impl.ub
import com.appodeal.ads.segments.c_2
import com.google.android.gms.tasks.OnFailureListener
import conditions.FilterCondition
import filters.FilterMatcher
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.text.Cue
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.extractor.Extractor
import io.bidmachine.media3.extractor.ExtractorsFactory
import io.bidmachine.media3.extractor.amr.AmrExtractor
import io.bidmachine.media3.extractor.flac.FlacExtractor
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder
import io.bidmachine.media3.extractor.wav.WavExtractor

class SwitchDispatcher(val kind: Int) : Bundleable.Creator<Bundleable>, ExtractorsFactory,
    Id3Decoder.FramePredicate, OnFailureListener,
    Interpolator, Function<Any?, Any?>, ub.b, c_2 {
    /**
     * Logs under the DeepLinkActivity tag only when Logger2 allows warnings; otherwise the
     * exception is dropped.
     */
    override fun onFailure(e: Exception) {
        if (Logger2.isLoggable(Log.WARN)) {
            Log.w("DeepLinkActivity", "getDynamicLink:onFailure", e)
        }
    }

    /**
     * A non-null argument of another type throws ClassCastException at the cast; null passes
     * through to tr.d.
     */
    override fun a(`object`: Any?) {
        tr.d(`object` as com.applovin.impl.adview.b?)
    }

    override fun createExtractors(): Array<Extractor> {
        // Example: kind 2 gives the AMR extractors, 3 the FLAC ones, and every other kind,
        // including 0, the WAV ones.
        return when (kind) {
            2 -> AmrExtractor.a()
            3 -> FlacExtractor.a()
            else -> WavExtractor.a()
        }
    }

    override fun evaluate(
        id3Frame: Int,
        frameId0: Int,
        frameId1: Int,
        frameId2: Int,
        frameId3: Int
    ): Boolean {
        return Id3Decoder.a(id3Frame, frameId0, frameId1, frameId2, frameId3)
    }

    override fun fromBundle(bundle: Bundle?): Bundleable {
        // Only kind 0 restores a Cue; any other kind reads the bundle as a CueGroup.
        return when (kind) {
            0 -> Cue.a(bundle)
            else -> CueGroup.a(bundle)
        }
    }

    override fun getInterpolation(input: Float): Float {
        // Kinds 7 to 12 each pick their own Transition function; every other kind, such as 0 or
        // 13, uses Transition.b.
        return when (kind) {
            7 -> Transition.a(input)
            8 -> Transition.h(input)
            9 -> Transition.f(input)
            10 -> Transition.e(input)
            11 -> Transition.c(input)
            12 -> Transition.g(input)
            else -> Transition.b(input)
        }
    }

    override fun apply(`object`: Any?): Any? {
        // Each branch casts its argument first, so a wrong non-null type throws
        // ClassCastException. Kind 16, and any unlisted kind such as 0, falls to
        // AppLovinNativeAdImpl.x.
        return when (kind) {
            14 -> WorkSpec.a(`object` as List<*>?)
            15 -> PreferenceUtils.a(`object` as Long?)
            17 -> com.applovin.impl.sdk.ad.b.C(`object` as tl?)
            18 -> com.applovin.impl.sdk.ad.b.G(`object` as tl?)
            19 -> com.applovin.impl.sdk.ad.b.x(`object` as tl?)
            20 -> com.applovin.impl.sdk.ad.b.I(`object` as tl?)
            21 -> com.applovin.impl.sdk.ad.b.y(`object` as tl?)
            22 -> com.applovin.impl.sdk.ad.b.R(`object` as tl?)
            23 -> com.applovin.impl.sdk.ad.b.P(`object` as tl?)
            24 -> com.applovin.impl.sdk.ad.b.N(`object` as tl?)
            25 -> com.applovin.impl.sdk.ad.b.O(`object` as tl?)
            26 -> com.applovin.impl.sdk.ad.b.B(`object` as tl?)
            else -> AppLovinNativeAdImpl.x(`object` as tl?)
        }
    }

    /**
     * Ignores kind and returns the answer of FilterMatcher.matchesFilter unchanged.
     */
    override fun a(condition: FilterCondition?, value: Any?): Boolean {
        return FilterMatcher.matchesFilter(condition, value)
    }
}
