/*
 * Collects unrelated static helpers: VAST XML parsing, conversion of an auction result into
 * impression data, word-boundary truncation, view visibility diagnostics, a JavaScript-bridge
 * key-value and file store for TouchHostView, ordered comparisons on CountdownHolder values,
 * Sentry configuration loading and event field reading, session replay frame sizing, recognition
 * state parsing, component unwrapping and a suspending award dialog. The native storage helpers
 * all follow one path. failIfInvalid first guards the host and inputs, then the work runs inside a
 * catch-all. Results go back to the page through fireNativeEvent or fireInternalError, which both
 * build nativeStorage JavaScript calls. Apart from the two abstract dispatch methods that
 * subclasses implement, every member is a stateless companion function.
 */
package app.utils

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.util.Xml
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.awards.AwardScreenSupplier
import app.core.NativeKeys
import app.core.SharedHolder
import app.core.StreamUtils
import app.expandable.TextHolder
import app.features.ValueFunction
import app.gesture.TouchHostView
import app.gesture.WebViewLog
import app.photo.recognition.CompletedState
import app.photo.recognition.RecognitionState
import app.photo.recognition.RecognitionStateFailure
import app.photo.recognition.RecognitionStatePending
import app.util3.Logger2
import vast.PlaybackLog
import app.vast.VastParser
import app.vast.XmlNames
import award.dialog.AwardDescriptionDialog
import ads.BaseCustomEvent
import checks.Checks
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.revenue.RevenuePrecision
import com.appodeal.ads.s2
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.Version
import com.appodeal.ads.utils.h_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import components.GeneratedComponent
import components.GeneratedComponentManager
import io.bidmachine.models.AuctionResult
import io.sentry.H1_2
import io.sentry.ILogger
import io.sentry.U0_2
import io.sentry.Y1_2
import io.sentry.android.replay.v_2
import io.sentry.m1_2
import io.sentry.protocol.D_2
import io.sentry.protocol.d
import io.sentry.protocol.n_2
import io.sentry.protocol.r_2
import io.sentry.protocol.t_2
import io.sentry.y0_2
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Locale
import java.util.Properties
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine
import org.xmlpull.v1.XmlPullParser
import params.RequestParams
import rules.CountdownHolder

/**
 * Abstract holder whose instances only carry the two dispatch methods; all shared logic lives in
 * the companion object and needs no instance.
 */
abstract class FragmentUtils {
    abstract fun dispatchDebugEvent(
        context: Context,
        key: String,
        params: RequestParams,
        textHolder: TextHolder,
        loader: io.sentry.internal.debugmeta.c_2,
    )

    abstract fun dispatchDebugInit(
        context: Context,
        params: RequestParams,
        textHolder: TextHolder,
        loader: io.sentry.internal.debugmeta.c_2,
    )

    companion object {
        const val NO_FLAGS: Int = 0

        @JvmStatic
        @Throws(Exception::class)
        fun parseVast(stream: InputStream?): VastParser? {
            if (stream == null) {
                throw Exception()
            } else {
                val parser: XmlPullParser = Xml.newPullParser()
                // With namespace processing off, tag names are compared as written, prefix
                // included, so a prefixed VAST tag does not match.
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
                // A null encoding lets the pull parser detect the encoding from the document
                // itself.
                parser.setInput(stream, null)
                var i: Int = parser.next()
                // Event 1 is XmlPullParser.END_DOCUMENT, so an input that yields no events is
                // rejected rather than returning null.
                if (i == 1) {
                    throw Exception()
                } else {
                    var result: VastParser? = null
                    // The loop exits on END_TAG (3) or END_DOCUMENT (1). The check uses the event
                    // just read, so the very first event can already be the VAST start tag.
                    while (i != 3 && i != 1) {
                        if (parser.eventType == 2 && XmlNames.isNamed(parser.name, "VAST")) {
                            result = VastParser(parser, 0)
                            break
                        } else {
                            i = parser.next()
                        }
                    }
                    return result
                }
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun parseVastString(xml: String?): VastParser? {
            if (TextUtils.isEmpty(xml)) {
                throw Exception()
            } else {
                val stream: InputStream = try {
                    ByteArrayInputStream(xml!!.toByteArray(Charset.defaultCharset()))
                } catch (e: Exception) {
                    PlaybackLog.log.logThrowable("VastXmlParser", e)
                    throw Exception()
                }

                val parsed: VastParser?
                try {
                    parsed = parseVast(stream)
                } catch (e: Exception) {
                    PlaybackLog.log.logThrowable("VastXmlParser", e)
                    throw Exception()
                } finally {
                    // The stream is closed in finally; a close failure is only logged, so a
                    // successful parse result is still returned.
                    try {
                        stream.close()
                    } catch (e: Exception) {
                        PlaybackLog.log.logThrowable("VastXmlParser", e)
                    }
                }

                // This can be null when the document has no VAST element before the first end tag.
                return parsed
            }
        }

        @JvmStatic
        fun createImpressionLevelData(result: AuctionResult?): ImpressionLevelData? {
            var data: ImpressionLevelData? = null
            if (result != null) {
                try {
                    val appodealId: String? = result.getNetworkParams()["appodeal_id"] as String?
                    val price: Double = result.getPrice()
                    // Revenue is the price divided by 1000, so a price of 2.5 gives a revenue of
                    // 0.0025; the undivided price is passed alongside it.
                    val revenue: Double = result.getPrice() / 1000.0
                    val demandSource: String = result.getDemandSource()
                    val precision = RevenuePrecision.Exact
                    data = ImpressionLevelData(appodealId, price, revenue, null, precision, demandSource, null)
                } catch (e: Exception) {
                    Log.log(e)
                }
            }

            return data
        }

        @JvmStatic
        fun truncateWithEllipsis(maxLength: Int, text: String): String {
            if (text.length <= maxLength) {
                return text
            } else {
                var truncated = text.substring(0, maxLength)
                // cut back to a word boundary unless the text already breaks at maxLength
                if (text[maxLength] != ' ' && truncated.lastIndexOf(" ") > 0) {
                    // This is skipped when the prefix has no space, or only one at index 0, and
                    // the hard cut is kept. With maxLength 0 the result is just "…".
                    truncated = truncated.substring(0, truncated.lastIndexOf(" "))
                }
                return truncated + "\u2026"
            }
        }

        @JvmStatic
        fun getViewVisibilityReason(view: View): String? {
            return if (!view.isAttachedToWindow()) {
                "notAttached"
            } else {
                val visibility: Int = view.getVisibility()
                if (visibility == View.GONE) {
                    "viewGone"
                } else if (visibility == View.INVISIBLE) {
                    "viewInvisible"
                } else if (visibility != View.VISIBLE) {
                    "viewNotVisible"
                } else {
                    if (view.getAlpha() == 0.0f) "viewAlphaZero" else null
                }
            }
        }

        @JvmStatic
        fun fireInternalError(view: TouchHostView?) {
            if (view != null) {
                view.evaluateJavascript("nativeStorage.fireErrorEvent('internal error');")
            }
        }

        @JvmStatic
        fun failIfInvalid(host: TouchHostView?, vararg parts: String?): Boolean {
            if (host != null && !host.isReleased && host.getContext() != null) {
                for (part: String? in parts) {
                    if (TextUtils.isEmpty(part)) {
                        fireInternalError(host)
                        return true
                    }
                }

                return false
            } else {
                fireInternalError(host)
                return true
            }
        }

        @JvmStatic
        fun readNativeDefault(host: TouchHostView?, callId: String?) {
            if (!failIfInvalid(host, callId)) {
                try {
                    val parts = NativeKeys.normalize(URLDecoder.decode(callId, "UTF-8"))
                        .split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val pair = Pair(parts[0], parts[1])
                    if (!failIfInvalid(host, pair.first, pair.second)) {
                        val value = host!!.getContext().applicationContext
                            .getSharedPreferences(pair.first, Context.MODE_PRIVATE).getAll()[pair.second]
                        // A missing key is reported as an internal error, not as a success with an
                        // empty payload.
                        if (value == null) {
                            fireInternalError(host)
                            return
                        }

                        val text = value.toString()
                        // A stored value whose string form is empty is also treated as a failure.
                        if (!failIfInvalid(host, text)) {
                            // The success event carries the callId exactly as received, still
                            // URL-encoded, so the page can match it to its request. Flag 2 is
                            // Base64.NO_WRAP, which keeps the payload on one line inside the
                            // JavaScript string literal.
                            fireNativeEvent(
                                host,
                                "fireReadDefaultsSuccessEvent",
                                callId,
                                Base64.encodeToString(text.toByteArray(Charset.defaultCharset()), 2)
                            )
                        }
                    }
                } catch (e: Throwable) {
                    fireInternalError(host)
                    WebViewLog.logger.logThrowable("NativeStorage", e)
                }
            }
        }

        @JvmStatic
        fun writeNativeDefault(host: TouchHostView?, callId: String?, value: String?) {
            if (failIfInvalid(host, callId, value)) {
                return
            } else {
                try {
                    val key = NativeKeys.normalize(URLDecoder.decode(callId, "UTF-8"))
                    val raw = Base64.decode(URLDecoder.decode(value, "UTF-8"), 2)
                    val parts = key.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Same split rule as readNativeDefault: fewer than two non-empty leading
                    // segments throws, and the catch reports it as an internal error.
                    val pair = Pair(parts[0], parts[1])
                    if (failIfInvalid(host, pair.first, pair.second)) {
                        return
                    }

                    host!!.getContext().applicationContext.getSharedPreferences(pair.first, Context.MODE_PRIVATE).edit()
                        .putString(pair.second, String(raw, Charset.defaultCharset()))
                        .apply()
                } catch (e: Throwable) {
                    fireInternalError(host)
                    WebViewLog.logger.logThrowable("NativeStorage", e)
                }
            }
        }

        @JvmStatic
        fun fireNativeEvent(host: TouchHostView?, name: String?, callbackId: String?, payloadBase64: String?) {
            if (host != null) {
                host.evaluateJavascript(
                    StringBuilder()
                        .append("nativeStorage.")
                        .append(name)
                        .append("(\"")
                        .append(callbackId)
                        .append("\", \"")
                        .append(payloadBase64)
                        .append("\");")
                        .toString()
                )
            }
        }

        @JvmStatic
        fun logOmidError(message: String?, cause: Exception?) {
            android.util.Log.e("OMIDLIB", message, cause)
        }

        @JvmStatic
        fun isEqualTo(holder: CountdownHolder, other: Any?): Boolean {
            val type = holder.type
            // type codes start at 1; 0 means the holder has no type
            if (type == 0) {
                throw NullPointerException()
            }
            return when (type - 1) {
                0 -> (holder.value as Version).compareTo(other as Version) == 0
                1 -> (holder.value as h_2).a(other as h_2) == 0
                2, 4, 6, 7 -> other!!.equals(holder.value)
                else -> false
            }
        }

        @JvmStatic
        fun isGreaterThan(holder: CountdownHolder, other: Any?): Boolean {
            val type = holder.type
            if (type == 7) {
                return (holder.value as Float) > (other as Float)
            }
            if (type == 5) {
                return (holder.value as Int) > (other as Int)
            }
            if (type == 1) {
                return (holder.value as Version).compareTo(other as Version) > 0
            }
            return type == 2 && (holder.value as h_2).a(other as h_2) > 0
        }

        @JvmStatic
        fun isLessThan(holder: CountdownHolder, other: Any?): Boolean {
            val type = holder.type
            if (type == 7) {
                return (holder.value as Float) < (other as Float)
            }
            if (type == 5) {
                return (holder.value as Int) < (other as Int)
            }
            if (type == 1) {
                return (holder.value as Version).compareTo(other as Version) < 0
            }
            return type == 2 && (holder.value as h_2).a(other as h_2) < 0
        }

        @JvmStatic
        fun readNativeFile(host: TouchHostView?, keyPath: String?) {
            if (!failIfInvalid(host, keyPath)) {
                var input: FileInputStream? = null
                var output: ByteArrayOutputStream? = null
                try {
                    val path = NativeKeys.normalize(URLDecoder.decode(keyPath, "UTF-8"))
                    val context = host!!.getContext().applicationContext
                    val file: File? = if (path.contains("/")) {
                        File(path)
                    } else {
                        context.getFileStreamPath(path)
                    }

                    if (file != null && file.exists()) {
                        input = FileInputStream(file)
                        output = ByteArrayOutputStream()
                        val buffer = ByteArray(8192)
                        if (input != null) {
                            while (true) {
                                val readResult: Int = input.read(buffer)
                                if (-1 == readResult) {
                                    break
                                }

                                output.write(buffer, 0, readResult)
                            }
                        }

                        val bytes: ByteArray = output.toByteArray()
                        // A zero-byte file counts as a failure, so the page never receives an
                        // empty success payload.
                        if (bytes.size > 0) {
                            fireNativeEvent(host, "fireReadFileSuccessEvent", keyPath, Base64.encodeToString(bytes, 2))
                            return
                        }
                    }

                    fireInternalError(host)
                } catch (e: Throwable) {
                    fireInternalError(host)
                    WebViewLog.logger.logThrowable("NativeStorage", e)
                } finally {
                    StreamUtils.closeQuietly(input)
                    StreamUtils.closeQuietly(output)
                }
            }
        }

        @JvmStatic
        fun getRootCause(throwable: Throwable?): Throwable {
            Checks.requireNotNull(throwable, "throwable cannot be null")
            var rootCause: Throwable = throwable!!

            while (rootCause.cause != null && rootCause.cause !== rootCause) {
                rootCause = rootCause.cause!!
            }

            return rootCause
        }

        @JvmStatic
        fun writeNativeFile(host: TouchHostView?, callId: String?, value: String?) {
            if (!failIfInvalid(host, callId, value)) {
                var os: FileOutputStream? = null
                try {
                    val path = NativeKeys.normalize(URLDecoder.decode(callId, "UTF-8"))
                    val decodedBytes: ByteArray = Base64.decode(URLDecoder.decode(value, "UTF-8"), 2)
                    if (!failIfInvalid(host, path, String(decodedBytes, Charset.defaultCharset()))) {
                        val context = host!!.getContext().applicationContext
                        os = if (path.contains("/")) {
                            // Canonicalizing resolves ".." segments and symbolic links before the
                            // check, so a path that only looks like it is under filesDir is judged
                            // by where it really leads.
                            val target = File(path).canonicalFile
                            val base = context.filesDir.canonicalFile
                            // Appending the separator means the target must sit strictly inside
                            // filesDir. A sibling such as ".../files2/x" does not match the prefix
                            // ".../files", and filesDir itself is rejected. The IOException falls
                            // into the catch and fires the internal error event.
                            if (!target.path.startsWith(base.path + File.separator)) {
                                throw IOException("Path outside of files directory")
                            }
                            FileOutputStream(target)
                        } else {
                            // A name without "/" always goes to the private files directory, where
                            // MODE_PRIVATE truncates an existing file.
                            context.openFileOutput(path, Context.MODE_PRIVATE)
                        }

                        os.write(decodedBytes)
                    }
                } catch (e: Throwable) {
                    fireInternalError(host)
                    WebViewLog.logger.logThrowable("NativeStorage", e)
                } finally {
                    StreamUtils.flushQuietly(os)
                    StreamUtils.closeQuietly(os)
                }
            }
        }

        @JvmStatic
        fun loadSentryOptions(): io.sentry.config.b {
            val logger = Y1_2(0)
            val list = ArrayList<Any>()

            list.add(io.sentry.config.e("sentry.", System.getProperties()))
            list.add(io.sentry.config.c_2())
            val sentryPropertiesFileName = System.getProperty("sentry.properties.file")
            if (sentryPropertiesFileName != null) {
                val sentryPropertiesProps = SharedHolder(sentryPropertiesFileName, logger, 9).loadProperties()
                if (sentryPropertiesProps != null) {
                    list.add(io.sentry.config.e(sentryPropertiesProps))
                }
            }

            val sentryPropsFileNameFromEnv = System.getenv("SENTRY_PROPERTIES_FILE")
            if (sentryPropsFileNameFromEnv != null) {
                val sentryPropertiesProps = SharedHolder(sentryPropsFileNameFromEnv, logger, 9).loadProperties()
                if (sentryPropertiesProps != null) {
                    list.add(io.sentry.config.e(sentryPropertiesProps))
                }
            }

            // A class loaded by the bootstrap loader reports a null class loader, so the system
            // loader is used instead.
            val classLoader = io.sentry.config.a_2::class.java.classLoader ?: ClassLoader.getSystemClassLoader()

            var propertiesFromClasspath: Properties? = null
            try {
                val resourceStream: InputStream? = classLoader.getResourceAsStream("sentry.properties")
                if (resourceStream != null) {
                    // Both use blocks close their stream even when Properties.load throws. The
                    // IOException is then logged and the classpath source is left out.
                    propertiesFromClasspath = resourceStream.use { resource ->
                        BufferedInputStream(resource).use { stream ->
                            val loaded = Properties()
                            loaded.load(stream)
                            loaded
                        }
                    }
                }
            } catch (exception: IOException) {
                logger.e(m1_2.ERROR, exception, "Failed to load Sentry configuration from classpath resource: %s", "sentry.properties")
            }

            if (propertiesFromClasspath != null) {
                list.add(io.sentry.config.e(propertiesFromClasspath))
            }

            val propertiesFromFile: Properties? = SharedHolder("sentry.properties", logger, 9).loadProperties()
            if (propertiesFromFile != null) {
                list.add(io.sentry.config.e(propertiesFromFile))
            }

            // The cast only changes the static type for the constructor call; the list keeps its
            // mixed elements at runtime.
            @Suppress("UNCHECKED_CAST")
            return io.sentry.config.b(list as List<Nothing>)
        }

        @JvmStatic
        fun applyEventField(event: U0_2, name: String, reader: y0_2, logger: ILogger): Boolean {
            return when (name) {
                "debug_meta" -> {
                    event.p = reader.u(logger, io.sentry.clientreport.a_2(7)) as d?
                    true
                }

                "server_name" -> {
                    event.m = reader.I()
                    true
                }

                "contexts" -> {
                    val contexts = io.sentry.clientreport.a_2.c(reader, logger)
                    event.c.putAll(contexts)
                    true
                }

                "environment" -> {
                    event.i = reader.I()
                    true
                }

                "breadcrumbs" -> {
                    event.o = reader.W(logger, io.sentry.c_2(0))
                    true
                }

                "sdk" -> {
                    event.d = reader.u(logger, io.sentry.clientreport.a_2(19)) as r_2?
                    true
                }

                "dist" -> {
                    event.n = reader.I()
                    true
                }

                "tags" -> {
                    event.g = BaseCustomEvent.wrapMap(reader.T() as Map<*, *>?)
                    true
                }

                "user" -> {
                    event.k = reader.u(logger, io.sentry.clientreport.a_2(28)) as D_2?
                    true
                }

                "extra" -> {
                    event.q = BaseCustomEvent.wrapMap(reader.T() as Map<*, *>?)
                    true
                }

                "event_id" -> {
                    event.b_4 = reader.u(logger, io.sentry.clientreport.e(false)) as t_2?
                    true
                }

                "release" -> {
                    event.h = reader.I()
                    true
                }

                "request" -> {
                    event.f = reader.u(logger, io.sentry.clientreport.a_2(17)) as n_2?
                    true
                }

                "platform" -> {
                    event.j = reader.I()
                    true
                }

                else -> false
            }
        }

        @JvmStatic
        fun createReplayFrameSize(context: Context, sessionReplay: H1_2): v_2 {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val physicalSize: Rect
            // From API 30 the current window's bounds are used; older releases use the full real
            // display size, system bars included.
            if (Build.VERSION.SDK_INT >= 30) {
                physicalSize = wm.getCurrentWindowMetrics().getBounds()
            } else {
                val size = Point()
                wm.getDefaultDisplay().getRealSize(size)
                physicalSize = Rect(0, 0, size.x, size.y)
            }

            // scale the screen to dp and round each side to the nearest multiple of 16
            val roundedHeight: Int = (physicalSize.height() / context.getResources().getDisplayMetrics().density
                    * sessionReplay.e.sizeScale).roundToInt()
            val heightRest: Int = roundedHeight % 16
            val adjustedHeightValue: Int = if (heightRest <= 8) roundedHeight - heightRest else roundedHeight + (16 - heightRest)
            val dpWidth: Float = physicalSize.width() / context.getResources().getDisplayMetrics().density
            val quality = sessionReplay.e
            val roundedWidth: Int = (dpWidth * quality.sizeScale).roundToInt()
            val widthRest: Int = roundedWidth % 16
            val (adjustedHeight, adjustedWidth) = adjustedHeightValue to
                (if (widthRest <= 8) roundedWidth - widthRest else roundedWidth + (16 - widthRest))
            // Each scale maps physical pixels to frame pixels. The sides are rounded
            // independently, so the scales can differ: in the example, 400/1080 ≈ 0.370 and
            // 880/2400 ≈ 0.367.
            val scaleX: Float = adjustedWidth.toFloat() / physicalSize.width()
            val scaleY: Float = adjustedHeight.toFloat() / physicalSize.height()
            val bitrate: Int = quality.bitRate
            val frameRate: Int = sessionReplay.f
            return v_2(adjustedWidth, adjustedHeight, scaleX, scaleY, frameRate, bitrate)
        }

        @JvmStatic
        fun parseState(value: String): RecognitionState {
            // Locale.ROOT keeps the match stable in every locale. A Turkish default locale would
            // otherwise uppercase the "i" in "pending" to a dotted capital, and the PENDING
            // comparison would fail.
            val upperCased = value.uppercase(Locale.ROOT)
            // Matching is case-insensitive. Any other value, including an empty string, maps to
            // the failure state.
            return if (upperCased == "SUCCESS") {
                CompletedState.instance
            } else if (upperCased == "PENDING") {
                RecognitionStatePending.instance
            } else {
                RecognitionStateFailure.instance
            }
        }

        @JvmStatic
        fun <T> unwrapComponent(cls: Class<T>, component: Any?): T {
            if (component is GeneratedComponent) {
                return cls.cast(component)
            } else if (component is GeneratedComponentManager) {
                return unwrapComponent(cls, component.generatedComponent())
            } else {
                throw IllegalStateException(
                    "Given component holder "
                        + component!!.javaClass
                        + " does not implement "
                        + GeneratedComponent::class.java
                        + " or "
                        + GeneratedComponentManager::class.java
                )
            }
        }

        @JvmStatic
        suspend fun showAwardScreen(manager: FragmentManager) {
            Logger2.isLoggable(android.util.Log.DEBUG)
            suspendCancellableCoroutine<Unit> { cont ->
                val onDismissFunc = { cont.resume(Unit) }
                val dialog = AwardDescriptionDialog()
                dialog.onDismissCallback = onDismissFunc
                try {
                    dialog.show(manager, "awardDescriptionScreen")
                    // The cancellation handler is registered only after show succeeds, so a failed
                    // show leaves no handler tied to the dialog.
                    cont.invokeOnCancellation(ValueFunction(dialog, 1))
                } catch (e: Throwable) {
                    Logger2.logError("DialogRouter", e, AwardScreenSupplier.instance)
                    try {
                        if (!TextUtils.isEmpty("DialogRouter.showAwardScreen")) {
                            FirebaseCrashlytics.getInstance().log("DialogRouter.showAwardScreen")
                        }
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (recordError: Throwable) {
                        // A failure while reporting to Crashlytics is logged through Logger2
                        // instead of escaping, so the original error still ends in a resume.
                        Logger2.logError("ExceptionUtils", recordError, s2(e, "DialogRouter.showAwardScreen", 2))
                    }
                    cont.resume(Unit)
                }
            }
        }
    }
}
