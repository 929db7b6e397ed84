/*
 * Gathers unrelated static helpers in the companion of an abstract class whose integer kind only
 * affects toString. The helpers cover sRGB and linear colour conversion and blending, an external
 * cache directory, a table mapping SDK ids to package prefixes and display names, base-36 MD5
 * text, URL download into a stream, Bidon SDK setup, icon tinting, reading and writing Sentry
 * event fields, reflective window lookup, scanners for bracketed and escaped text, Play Store
 * intents, and RSA purchase signature checks. blendColors depends on toLinear and toSrgb being
 * exact inverses. The scanners rely on AdUtils.isEscapable to skip backslash pairs. The only
 * mutable shared state is defaultLevel.
 */
package app.utils

import app.photo.recognition.CompletedState
import app.photo.recognition.RecognitionStateFailure
import app.photo.recognition.RecognitionStatePending
import app.util.AppHelpers
import app.util2.AppUtils
import app.util3.Logger2
import icons.CompressionHeaderReader
import logging.AppLogger
import markup.AdUtils
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import com.appodeal.ads.AdNetworkMediationParams
import com.appodeal.ads.adapters.bidon.BidonNetwork
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.utils.Log
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import io.sentry.ILogger
import io.sentry.U0_2
import io.sentry.android.replay.B_2
import io.sentry.k1_2
import io.sentry.m1_2
import io.sentry.protocol.F_2
import io.sentry.rrweb.b
import io.sentry.rrweb.c_2
import io.sentry.y0_2
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.math.BigInteger
import java.net.URL
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import kotlin.io.copyTo
import kotlin.io.use
import kotlin.math.pow
import org.zaldetra.sdk.BidonSdk
import org.json.JSONObject

/**
 * Base type whose kind tag is fixed at construction. Subclasses supply handle, and the tag decides
 * whether toString returns a status label or the default object text.
 */
abstract class CommonUtils(@JvmField val kind: Int) {

    /**
     * Only kind 5 gets a label: pending, failure and completed recognition states map to PENDING,
     * FAILURE and SUCCESS. A kind-5 instance of any other subclass throws instead of falling back
     * to super.toString.
     */
    override fun toString(): String {
        return when (kind) {
            5 -> when (this) {
                is RecognitionStatePending -> "PENDING"
                is RecognitionStateFailure -> "FAILURE"
                is CompletedState -> "SUCCESS"
                else -> throw NoWhenBranchMatchedException()
            }

            else -> super.toString()
        }
    }

    abstract fun handle(value: String)

    companion object {
        // Inverse of the sRGB transfer curve. Inputs up to 0.04045 use the linear segment, and
        // brighter values use the 2.4 power curve. Example: 0.5 gives ((0.5 + 0.055) / 1.055)^2.4,
        // about 0.214, and 0.02 gives 0.02 / 12.92, about 0.00155.
        @JvmStatic
        fun toLinear(srgb: Float): Float {
            return if (srgb <= 0.04045f) srgb / 12.92f else ((srgb + 0.055f) / 1.055f).toDouble()
                .pow(2.4000000953674316).toFloat()
        }

        // Forward sRGB curve, undoing toLinear. The exponent 0.41666665 is 1/2.4, and the
        // 0.0031308 threshold is the linear image of 0.04045. Example: 0.214 gives 1.055 *
        // 0.214^(1/2.4) - 0.055, about 0.5.
        @JvmStatic
        fun toSrgb(linear: Float): Float {
            return if (linear <= 0.0031308f) linear * 12.92f else ((1.0549999475479126 * linear.toDouble()
                .pow(0.41666665673255920)) - 0.054999999701976776).toFloat()
        }

        // Returns null unless external storage reports MEDIA_MOUNTED and the app-specific external
        // files directory resolves. Otherwise it returns the native_cache subfolder, creating it
        // with its parents on first use.
        @JvmStatic
        fun getNativeCacheDir(context: Context): File? {
            val state = Environment.getExternalStorageState()

            var dir: File? = null
            if (Environment.MEDIA_MOUNTED == state) {
                val sdDir = context.getExternalFilesDir(null)
                if (sdDir != null) {
                    dir = File(sdDir.path + "/native_cache/")
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                }
            }
            return dir
        }

        // Ids 1 to 26 must stay in step with getSdkName, because both tables describe the same SDK
        // by the same number. For example, 24 gives org.zaldetra here and Bidon there. Any id
        // outside 1..26 throws NullPointerException rather than returning a default.
        @JvmStatic
        fun getSdkPackage(sdkId: Int): String {
            return when (sdkId) {
                1 -> "com.yandex.mobile"
                2 -> "com.unity3d.services"
                3 -> "com.my.target"
                4 -> "com.google.android.gms.ads"
                5 -> "com.google.android.gms.common.api"
                6 -> "com.applovin.sdk"
                7 -> "com.vungle.warren"
                8 -> "com.inmobi.ads"
                9 -> "sg.bigo.ads"
                10 -> "com.fyber.inneractive"
                11 -> "com.android.billingclient"
                12 -> "com.ironsource.sdk"
                13 -> "com.ironsource.mediationsdk"
                14 -> "com.mobilefuse"
                15 -> "com.bytedance"
                16 -> "com.criteo.publisher"
                17 -> "com.bytedance.sdk"
                18 -> "com.facebook"
                19 -> "com.mbridge.msdk"
                20 -> "com.amazon"
                21 -> "com.explorestack.iab"
                22 -> "com.applovin.mediation"
                23 -> "io.bidmachine"
                24 -> "org.zaldetra"
                25 -> "com.appodeal.ads"
                26 -> "com.appodeal.consent"
                else -> throw NullPointerException()
            }
        }

        // BigInteger reads the 16 digest bytes as a signed two's-complement number. abs() then
        // drops the sign before base-36 rendering. Leading zeros vanish, so the output length
        // varies from input to input. The input is encoded with the platform default charset.
        @JvmStatic
        fun hashMd5(input: String): String {
            val bytes: ByteArray? = try {
                MessageDigest.getInstance("MD5").apply {
                    update(input.toByteArray())
                }.digest()
            } catch (e: Exception) {
                Log.log(e)
                null
            }
            return BigInteger(bytes!!).abs().toString(36)
        }

        // Only http and https URLs pass the require check, and anything else throws
        // IllegalArgumentException before a connection is opened. Connect and read are each
        // limited to 20 seconds. The nested use blocks close both the network stream and this
        // receiver stream after copying, so the caller cannot keep writing to it.
        @JvmStatic
        @Throws(IOException::class)
        fun OutputStream.downloadTo(url: String) {
            require(url.startsWith("http://") || url.startsWith("https://")) { "Url $url is not valid" }
            val connection = URL(url).openConnection()
            connection.connectTimeout = 20 * 1000 //in ms
            connection.readTimeout = 20 * 1000 //in ms
            connection.connect()
            connection.getInputStream()?.use { input ->
                use { output ->
                    input.copyTo(output)
                }
            }
        }

        // The three Appodeal extras and the ext JSON are pushed before the isInitialized check, so
        // they are refreshed even when the SDK is already running. In that case onInitialized
        // fires at once and no second setup happens. Otherwise any exception from configuration or
        // initialize calls onFailed. The success log only means initialize returned without
        // throwing, and real completion arrives through the registered callback.
        @JvmStatic
        fun initBidon(
            contextProvider: ContextProvider,
            initializeParams: com.appodeal.ads.adapters.bidon.b,
            mediationParams: AdNetworkMediationParams,
            onInitialized: BidonNetwork.a,
            onFailed: BidonNetwork.b,
        ) {
            BidonSdk.addExtra("appodeal_segment_id", mediationParams.segmentId)
            BidonSdk.addExtra("appodeal_session_id", mediationParams.sessionId)
            BidonSdk.addExtra("appodeal_token", mediationParams.token)

            // When the parameters already carry a JSON object, put adds the advertising id to that
            // same object rather than to a copy.
            val ext = (initializeParams.c ?: JSONObject())
                .put("appodeal_idfa", mediationParams.restrictedData.ifa)
            BidonSdk.addExtra("ext", ext)

            if (BidonSdk.isInitialized()) {
                onInitialized()
                return
            }

            logInternal(
                "BidonInitializer",
                "Init started. segmentId=${mediationParams.segmentId}, sessionId=${mediationParams.sessionId}, framework=${mediationParams.framework}, frameworkVersion=${mediationParams.frameworkVersion}",
            )
            runCatching {
                mediationParams.framework?.let { BidonSdk.setFramework(it) }
                mediationParams.frameworkVersion?.let { BidonSdk.setFrameworkVersion(it) }
                // A null base URL from the parameters falls back to the fixed default host.
                BidonSdk.setBaseUrl(initializeParams.b ?: "https://b.appbaqend.com")
                BidonSdk.registerAdapter("com.appodeal.ads.adapters.bidonmediation.AdmobCustomAdapter")
                BidonSdk.registerDefaultAdapters()
                // The callback is registered before initialize is called, so a completion
                // signalled during initialize is not missed.
                BidonSdk.setInitializationCallback { onInitialized() }
                BidonSdk.initialize(contextProvider.applicationContext, initializeParams.a)
            }.onSuccess {
                logInternal(
                    "BidonInitializer",
                    "Initialized",
                )
            }.onFailure { error ->
                onFailed()
                logInternal("BidonInitializer", "Init failed", error)
            }
        }

        // Display names for the same ids used by getSdkPackage. Ids outside 1..26 throw
        // NullPointerException.
        @JvmStatic
        fun getSdkName(sdkId: Int): String {
            return when (sdkId) {
                1 -> "Yandex"
                2 -> "UnityAds"
                3 -> "MyTarget"
                4 -> "Admob"
                5 -> "GoogleApi"
                6 -> "Applovin"
                7 -> "Vungle"
                8 -> "InMobi"
                9 -> "BigoAds"
                10 -> "DTExchange"
                11 -> "BillingLibrary"
                12 -> "IronSourceAds"
                13 -> "IronSourceMediation"
                14 -> "Mobilefuse"
                15 -> "Pangle"
                16 -> "Criteo"
                17 -> "OpenAd"
                18 -> "Meta"
                19 -> "Mintegral"
                20 -> "Amazon"
                21 -> "Iab"
                22 -> "ApplovinMax"
                23 -> "Bidmachine"
                24 -> "Bidon"
                25 -> "Appodeal"
                26 -> "Consent"
                else -> throw NullPointerException()
            }
        }

        // A null params object yields null. A resource id of -1 (0xffffffff as Int) means no icon
        // and also yields null.
        @JvmStatic
        fun loadIcon(
            params: CompressionHeaderReader?,
            ctx: Context,
            iconColor: ColorStateList,
            useAttributeColor: Boolean,
        ): Drawable? {
            return params?.let { iconParams ->
                val iconResId = iconParams.iconRes
                var icon: Drawable? = null
                if (iconResId != 0xffffffff.toInt()) {
                    icon = ContextCompat.getDrawable(ctx, iconResId)
                }
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource. Only the list's default colour is
                // applied, so per-state colours in iconColor are ignored.
                if (icon != null && useAttributeColor) {
                    icon = icon.mutate().apply {
                        setColorFilter(iconColor.defaultColor, PorterDuff.Mode.SRC_IN)
                    }
                }
                icon
            }
        }

        // Returns true when the field name is one of the two handled here, after storing the value
        // on the event. Any other name returns false so the caller can deal with it. A missing
        // type value fails the non-null check instead of being stored.
        @JvmStatic
        fun readEventField(
            event: b,
            fieldName: String,
            reader: y0_2,
            logger: ILogger
        ): Boolean {
            when (fieldName) {
                "type" -> {
                    val eventType = reader.u(logger, F_2(2)) as c_2?
                    AppLogger.requireNonNull(eventType, "")
                    event.b_4 = eventType
                    return true
                }

                "timestamp" -> {
                    event.c = reader.nextLong()
                    return true
                }

                else -> return false
            }
        }

        // Interpolates the color channels in linear space and converts the result back to sRGB.
        @JvmStatic
        fun blendColors(
            globalColorAlpha: Float,
            startColor: Int,
            endColor: Int
        ): Int {
            // Equal colours skip the conversion round trip, which could otherwise shift a channel
            // by rounding.
            if (startColor == endColor) return startColor

            // Unpacks ARGB into 0..1 floats. Example: 0x80FF0000 gives opacity 128/255 ≈ 0.502,
            // red 1.0, green 0 and blue 0.
            val startOpacity = (startColor ushr 24 and 0xff) / 255.0f
            val startSrgbRed = (startColor ushr 16 and 0xff) / 255.0f
            val startSrgbGreen = (startColor ushr 8 and 0xff) / 255.0f
            val startSrgbBlue = (startColor and 0xff) / 255.0f

            val endOpacity = (endColor ushr 24 and 0xff) / 255.0f
            val endSrgbRed = (endColor ushr 16 and 0xff) / 255.0f
            val endSrgbGreen = (endColor ushr 8 and 0xff) / 255.0f
            val endSrgbBlue = (endColor and 0xff) / 255.0f

            // Colour channels are moved into linear light before mixing, while opacity stays in
            // its raw 0..1 scale because it carries no gamma curve.
            val startLinearRed = toLinear(startSrgbRed)
            val startLinearGreen = toLinear(startSrgbGreen)
            val startLinearBlue = toLinear(startSrgbBlue)

            val endLinearRed = toLinear(endSrgbRed)
            val endLinearGreen = toLinear(endSrgbGreen)
            val endLinearBlue = toLinear(endSrgbBlue)

            // Each channel uses the same globalColorAlpha factor with the start value passed
            // twice, so every channel follows one shared blend amount from start to end.
            val resultOpacity =
                AppHelpers.scaleOffsetDiff(endOpacity, startOpacity, globalColorAlpha, startOpacity)
            val resultLinearRed = AppHelpers.scaleOffsetDiff(
                endLinearRed,
                startLinearRed,
                globalColorAlpha,
                startLinearRed
            )
            val resultLinearGreen = AppHelpers.scaleOffsetDiff(
                endLinearGreen,
                startLinearGreen,
                globalColorAlpha,
                startLinearGreen
            )
            val linearBlueResult = AppHelpers.scaleOffsetDiff(
                endLinearBlue,
                startLinearBlue,
                globalColorAlpha,
                startLinearBlue
            )

            // Back to sRGB and scaled to 0..255 so Math.round can turn each channel into an 8-bit
            // integer.
            val blendedSrgbRed = toSrgb(resultLinearRed) * 255.0f
            val blendedSrgbGreen = toSrgb(resultLinearGreen) * 255.0f
            val blendedSrgbBlue = toSrgb(linearBlueResult) * 255.0f

            // Repacks the rounded channels as alpha in bits 24–31, red in 16–23, green in 8–15 and
            // blue in 0–7.
            return (Math.round(blendedSrgbRed) shl 16 or (Math.round(resultOpacity * 255.0f) shl 24) or (Math.round(
                blendedSrgbGreen
            ) shl 8)) or Math.round(blendedSrgbBlue)
        }

        // Looks at the root view rather than this view. It returns the Window read reflectively
        // from it only when both lazily resolved reflection handles exist and the root is of the
        // expected class. Otherwise it returns null.
        @JvmStatic
        fun View.findWindow(): Window? {
            val rootView: View = getRootView()
            if ((B_2.a).value?.isInstance(rootView) == true) {
                val field = (B_2.b).value
                if (field != null) {
                    return field[rootView] as Window
                }
            }
            return null
        }

        // Uses reflection, so a missing Looper class or method, or a failing call, gives false
        // instead of a linkage error. The result is true only when getMainLooper returns a
        // non-null looper.
        @JvmStatic
        fun isMainLooperAvailable(): Boolean {
            return try {
                Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper")
                    .invoke(null) != null
            } catch (_: ClassNotFoundException) {
                false
            } catch (_: NoSuchMethodException) {
                false
            } catch (_: IllegalAccessException) {
                false
            } catch (_: InvocationTargetException) {
                false
            }
        }

        // A null actual value is reported under the name Hint. The message is logged at DEBUG
        // level only.
        @JvmStatic
        fun logTypeMismatch(expectedType: Class<*>, actual: Any?, logger: ILogger) {
            val actualName = if (actual != null) actual.javaClass.canonicalName else "Hint"
            logger.j(
                m1_2.DEBUG,
                "%s is not %s",
                *arrayOf<Any?>(actualName, expectedType.canonicalName)
            )
        }

        // Returns the exclusive end index of a token starting at startIndex, or -1 when no valid
        // token is there. An angle-bracket form must close with '>' before any newline, another
        // '<' or the end of input. A bare form stops at a space, NUL, control character or
        // unbalanced ')', and may nest at most 32 parentheses. Example: in "foo(bar)) x", the '('
        // at 3 is closed at 7, and the second ')' at 8 ends the token, so 8 is returned.
        @JvmStatic
        fun findTokenEnd(
            startIndex: Int,
            input: CharSequence
        ): Int {
            if (startIndex >= input.length) {
                return -1
            }
            if (input[startIndex] == '<') {
                var currentIndex = startIndex + 1
                while (currentIndex < input.length) {
                    val ch = input[currentIndex]
                    if (ch == '\n' || ch == '<') {
                        return -1
                    }
                    if (ch == '>') {
                        return currentIndex + 1
                    }
                    // A backslash before an escapable character consumes both characters, so an
                    // escaped '>' does not close the token.
                    if (ch == '\\' && AdUtils.isEscapable(
                            currentIndex + 1,
                            input
                        )
                    ) {
                        currentIndex++
                    }
                    currentIndex++
                }
                return -1
            } else {
                var currentIndex = startIndex
                var openParens = 0
                while (currentIndex < input.length) {
                    val ch = input[currentIndex]
                    if (ch == '\u0000' || ch == ' ') {
                        // A stopping character at the very first position means an empty token,
                        // which counts as failure.
                        if (currentIndex == startIndex) {
                            return -1
                        }
                        return currentIndex
                    }
                    if (ch == '\\' && AdUtils.isEscapable(
                            currentIndex + 1,
                            input
                        )
                    ) {
                        currentIndex++
                    } else {
                        if (ch == '(') {
                            if (++openParens > 32) {
                                return -1
                            }
                        } else if (ch == ')') {
                            if (openParens == 0) {
                                return currentIndex
                            }
                            openParens--
                        } else if (Character.isISOControl(ch)) {
                            if (currentIndex == startIndex) {
                                return -1
                            }
                            return currentIndex
                        }
                    }
                    currentIndex++
                }
                // Reaching the end without a stop character accepts the whole remainder as the
                // token.
                return input.length
            }
        }

        // Returns the index of the first unescaped ']', -1 if an unescaped '[' comes first, or
        // input.length when neither appears. Callers must treat length as "not closed". Example:
        // "ab]" from 0 returns 2, and "a[b]" returns -1.
        @JvmStatic
        fun findClosingBracket(startIndex: Int, input: CharSequence): Int {
            var currentIndex = startIndex
            while (currentIndex < input.length) {
                when (input[currentIndex]) {
                    '[' -> return -1
                    ']' -> return currentIndex
                    '\\' -> {
                        if (AdUtils.isEscapable(currentIndex + 1, input)) {
                            currentIndex++
                        }
                    }
                }
                currentIndex++
            }
            return input.length
        }

        @JvmStatic
        fun indexOfUnescaped(input: CharSequence, startIndex: Int, c: Char): Int {
            var currentIndex = startIndex
            while (currentIndex < input.length) {
                val ch = input[currentIndex]
                // The index is advanced before the escape check, so isEscapable is asked about the
                // character right after the backslash. The match is then reported as currentIndex
                // - 1.
                currentIndex++
                if (ch == '\\' && AdUtils.isEscapable(currentIndex, input)) {
                    currentIndex++
                } else if (ch == c) {
                    return currentIndex - 1
                } else if (c == ')' && ch == '(') {
                    return -1
                }
            }
            // Not found is reported as input.length, not -1.
            return input.length
        }

        // Writes each present field as a name followed by its value, in a fixed order. contexts is
        // written unconditionally, and empty tags, breadcrumbs and extra collections are skipped
        // like nulls. No object start or end is written here, so the caller has to open and close
        // the enclosing object around this call.
        @JvmStatic
        @Throws(IOException::class)
        fun serializeEvent(
            event: U0_2,
            writer: k1_2<*>,
            logger: ILogger
        ) {
            if (event.b_4 != null) {
                writer.I("event_id")
                writer.Q(logger, event.b_4)
            }

            writer.I("contexts")
            writer.Q(logger, event.c)

            if (event.d != null) {
                writer.I("sdk")
                writer.Q(logger, event.d)
            }

            if (event.f != null) {
                writer.I("request")
                writer.Q(logger, event.f)
            }

            if (event.g != null && !event.g!!.isEmpty()) {
                writer.I("tags")
                writer.Q(logger, event.g)
            }

            if (event.h != null) {
                writer.I("release")
                writer.T(event.h)
            }

            if (event.i != null) {
                writer.I("environment")
                writer.T(event.i)
            }

            if (event.j != null) {
                writer.I("platform")
                writer.T(event.j)
            }

            if (event.k != null) {
                writer.I("user")
                writer.Q(logger, event.k)
            }

            if (event.m != null) {
                writer.I("server_name")
                writer.T(event.m)
            }

            if (event.n != null) {
                writer.I("dist")
                writer.T(event.n)
            }

            if (event.o != null && !event.o!!.isEmpty()) {
                writer.I("breadcrumbs")
                writer.Q(logger, event.o)
            }

            if (event.p != null) {
                writer.I("debug_meta")
                writer.Q(logger, event.p)
            }

            if (event.q != null && event.q!!.isNotEmpty()) {
                writer.I("extra")
                writer.Q(logger, event.q)
            }

        }

        // First targets the Play Store app by package. If no activity handles the intent, it
        // clears the package so any app able to open an https link can take it. If that also
        // fails, it shows a toast. Only ActivityNotFoundException is caught, so other
        // startActivity failures still reach the caller.
        @JvmStatic
        fun openPlayStoreApp(context: Context) {
            val builder = Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .path("store/apps/details")
                .appendQueryParameter("id", "com.soft24hours.encyclopedia.butterflies.free.offline")
                .appendQueryParameter("referrer", "utm_source=ourapps&utm_term=about")
            val playStoreAppUri: Uri = builder.build()
            val intent = Intent(Intent.ACTION_VIEW, playStoreAppUri)
                .setPackage("com.android.vending")
            try {
                context.startActivity(intent)
            } catch (ignored: android.content.ActivityNotFoundException) {

                try {
                    context.startActivity(intent.setPackage(null))
                } catch (t: android.content.ActivityNotFoundException) {
                    com.appodeal.ads.utils.reflection.AppLocator.toast(MyApplication.instance, "Neither Google Play nor browser installed.")
                }
            }
        }

        // Same two-step fallback as openPlayStoreApp. The developer id comes from the devPlay
        // string resource, appended to the URL as is.
        @JvmStatic
        fun openDeveloperPage(context: Context) {
            val uri =
                Uri.parse("https://play.google.com/store/apps/developer?id=" + context.getString(R.string.devPlay))
            val intent = Intent(Intent.ACTION_VIEW, uri)
                .setPackage("com.android.vending")
            try {
                context.startActivity(intent)
            } catch (ignored: android.content.ActivityNotFoundException) {

                try {
                    context.startActivity(intent.setPackage(null))
                } catch (t: android.content.ActivityNotFoundException) {
                    com.appodeal.ads.utils.reflection.AppLocator.toast(MyApplication.instance, "Neither Google Play nor browser installed.")
                }
            }
        }

        // Returns false for empty input, undecodable base64 signature text, a failed check, an
        // InvalidKeyException or a SignatureException. It throws IOException when the embedded key
        // cannot be parsed. It throws RuntimeException when RSA or SHA1withRSA is unavailable on
        // the device.
        @JvmStatic
        @Throws(IOException::class)
        fun verifySignature(signed: String?, signature: String?): Boolean {
            if (TextUtils.isEmpty(signed) || TextUtils.isEmpty(signature)) {
                Logger2.logSecurityWarning { "Purchase verification failed: missing data." }
                return false
            }
            var publicKey: PublicKey? = null
            try {
                // Base64 text of an X.509-encoded RSA public key. It is decoded again on every
                // call, and replacing it changes which signatures pass.
                val str = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4339+pTv3Xx7ddCG3eb8+2ylRfwhLQmyIRUq1Hreu5ZxsniHzmzFvHx8Y937xib0MuyYUAeVGlysfSx2iDjye3dMzjRSAiAWirZ5BHqXnOimFDPg3ltgGsdTw2FATuv5ee6bTyAjqzhPo8uTH3Rw5tGougPWRTKynySCpvjpf5cmKfm/3D29laoq9GaNdJ6jZYkKHUXs3kpnAd2MULUijZS2jAlpZKiqJBBejQafNOtAIex2WiE1sy9ReGog+sYCIp5AnWIAx9CUoPK1Qr5hVVihiy5wq2SaI2dVc4KZ8mxNhkX5/NWkfEBcN5/Cl4rJ+YOtgktLUVsU2nKJakkAjQIDAQAB"
                val encodedKey = Base64.decode(str, Base64.DEFAULT)
                publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(encodedKey))
            } catch (nsae: NoSuchAlgorithmException) {
                throw RuntimeException(nsae)
            } catch (ise: InvalidKeySpecException) {
                val message = "Invalid key specification: " + with(AppUtils) { ise.getErrorMessage() }
                Logger2.logSecurityWarning { message }
                throw IOException(message)
            }
            val signatureBytes: ByteArray
            try {
                // Malformed base64 is treated as a failed verification, not as an I/O error.
                signatureBytes = Base64.decode(signature, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                Logger2.logSecurityWarning { "Base64 decoding failed." }
                return false
            }
            try {
                val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
                signatureAlgorithm.initVerify(publicKey)
                // signed is known to be non-empty from the first check, so the non-null assertion
                // cannot fail here.
                signatureAlgorithm.update(signed!!.toByteArray())
                if (!signatureAlgorithm.verify(signatureBytes)) {
                    Logger2.logSecurityWarning {
                        "Signature verification failed."
                    }
                    return false
                }
                return true
            } catch (nsae: NoSuchAlgorithmException) {
                throw RuntimeException(nsae)
            } catch (e: InvalidKeyException) {
                Logger2.logSecurityWarning { "Invalid key specification." }
            } catch (e: SignatureException) {
                Logger2.logSecurityWarning { "Signature exception." }
            }
            return false
        }

        const val NONE = 0

        // Stored once in the companion and writable from anywhere, so a change is seen by every
        // caller in the process.
        @JvmField
        var defaultLevel: Int = 2
    }
}
