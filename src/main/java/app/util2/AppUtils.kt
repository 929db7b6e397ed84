/*
 * Maps language codes to numeric ids and Locale objects, builds readable messages from throwables,
 * opens and shares links from a Context, and adds a top-level helper that completes a subscription
 * directly when the source is Callable. getLocaleId turns a code into an id, and configuredLocale
 * and localeFromId turn an id back into a Locale. Any id without its own branch falls back to
 * Locale.UK. openUrl reports failures to Crashlytics instead of throwing them.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.appodeal.ads.s2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.data.models.StaticData
import D3.SingleValue
import D3.Terminal
import X3.Source
import a4.Errors
import l3.Downstream
import q3.Mapper
import s3.Checks
import app.util3.Logger2 as Logger
import java.util.Locale
import java.util.concurrent.Callable

object AppUtils {

    /**
     * Throws an [IllegalArgumentException] with [message] when [obj] is `null`.
     */
    fun requireNonNull(obj: Any?, message: String) {
        if (obj == null) throw IllegalArgumentException(message)
    }

    /**
     * Keeps only the part before the first '-' and lowercases it, so "pt-BR" becomes "pt" and
     * gives 4, while "" stays "" and gives 0.
     */
    fun getLocaleIdFromTag(localeCode: String) =
        getLocaleId(localeCode.split('-').first().lowercase())

    private const val ru: String = "ru"
    private const val en: String = "en"
    private const val de: String = "de"
    private const val pt: String = "pt"
    private const val fr: String = "fr"
    private const val it: String = "it"
    private const val es: String = "es"
    private const val ja: String = "ja"
    private const val sv: String = "sv"
    private const val id: String = "id"
    private const val tr: String = "tr"
    private const val no: String = "no"
    private const val pl: String = "pl"

    /**
     * Matching is exact and case-sensitive, and ids 9 and 12 are not used. "en" gives 2, but the
     * Locale mappings have no branch for 2, so English ends up as Locale.UK, the same as unknown
     * codes.
     */
    fun getLocaleId(locale: String) = when (locale) {
        ru -> 1
        en -> 2
        de -> 3
        pt -> 4
        fr -> 5
        it -> 6
        es -> 7
        ja -> 8
        sv -> 10
        id, "in" -> 11
        tr -> 13
        no -> 14
        pl -> 15
        else -> 0
    }

    /**
     * Recomputed on every read. StaticData.lang goes straight to getLocaleId without the tag
     * split, so a value such as "pt-BR" gives id 0 and Locale.UK.
     */
    val configuredLocale: Locale get() =
        when (getLocaleId(StaticData.lang)) {
            1 -> Locale(ru, "RU")
            3 -> Locale.GERMANY
            4 -> Locale("pt", "PT")
            5 -> Locale.FRANCE
            6 -> Locale.ITALY
            7 -> Locale("es", "ES")
            8 -> Locale.JAPAN
            10 -> Locale("sv", "SE")
            11 -> Locale("in", "ID")
            13 -> Locale("tr", "TR")
            14 -> Locale("no", "NO")
            15 -> Locale("pl", "PL")
            else -> Locale.UK
        }

    fun localeFromId(localeId: Int) =
        when (localeId) {
            1 -> Locale(ru, "RU")
            3 -> Locale.GERMANY
            4 -> Locale("pt", "PT")
            5 -> Locale.FRANCE
            6 -> Locale.ITALY
            7 -> Locale("es", "ES")
            8 -> Locale.JAPAN
            10 -> Locale("sv", "SE")
            11 -> Locale("in", "ID")
            13 -> Locale("tr", "TR")
            14 -> Locale("no", "NO")
            15 -> Locale("pl", "PL")
            else -> Locale.UK
        }

    /**
     * Falls back from localizedMessage to message to a generated text. For a null receiver, the
     * class name is null, so the result is "Exception of type null with no message".
     */
    fun Throwable?.getErrorMessage(): String =
        this?.localizedMessage ?: this?.message ?: "Exception of type ".plus(this?.javaClass?.simpleName)
            .plus(" with no message")

    /** Callers pass the receivers of the extensions above as first argument. */
    @JvmName("errorMessageOf")
    fun getErrorMessage(e: Throwable?): String = e.getErrorMessage()
    /**
     * Each member extension compiles to the same JVM signature as its wrapper, for example
     * openUrl(Context, String), so the wrappers need distinct JVM names.
     */
    @JvmName("openUrlIn")
    fun openUrl(context: Context, url: String) = context.openUrl(url)
    @JvmName("shareLinkFrom")
    fun shareLink(context: Context, title: String) = context.shareLink(title)

    fun Context.openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // When no activity can handle the URI, nothing is started and nothing is reported.
            if (intent.resolveActivity(packageManager) != null)
                ContextCompat.startActivity(this, intent, Bundle())
        } catch (e: Throwable) {
            val message = "Context.openUrl url=$url"
            try {
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e2: Throwable) {
                // Used only if Crashlytics itself throws.
                Logger.error("ExceptionUtils", e2, s2(e, message, 2))
            }
        }
    }

    fun Context.shareLink(title: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "https://app-links.example/butterflies")
            putExtra(Intent.EXTRA_TITLE, title)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = "text/plain"
        }

        // The chooser has no title, and the link sent is always the fixed one, while title only
        // fills EXTRA_TITLE.
        val share = Intent.createChooser(sendIntent, null)
        startActivity(share)
    }
}

/**
 * Returns true once it has fully handled a Callable source by sending an error or a completion to
 * downstream, or by subscribing it. Returns false, touching nothing, for any other source.
 */
fun subscribeCatchingErrors(
    source: Source<*>,
    downstream: Downstream,
    mapper: Mapper
): Boolean {
    if (source is Callable<*>) {
        val value = try {source.call()} catch (e: Throwable) {
            Errors.throwIfFatal(e)
            Terminal.error(e, downstream)
            return true
        }

        // A null value is treated as empty, so downstream completes without the mapper running.
        if (value == null) {
            Terminal.complete(downstream)
            return true
        }

        // A null result from the mapper, or a result that is not a Source, throws inside this try
        // and is sent to downstream as an error.
        val r = try {
            val mapped = mapper.apply(value)
            Checks.requireNonNull(mapped, "The mapper returned a null Publisher")
            mapped as Source<*>
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            Terminal.error(e, downstream)
            return true
        }

        // A Callable result is read at once: null completes downstream, and any other value is
        // delivered through a SingleValue handed to onSubscribe.
        if (r is Callable<*>) {
            val u = try {r.call()} catch (e: Throwable) {
                Errors.throwIfFatal(e)
                Terminal.error(e, downstream)
                return true
            }

            if (u == null) Terminal.complete(downstream) else
            downstream.onSubscribe(SingleValue(u, downstream))
        }
        else {r.subscribe(downstream)}
        return true
    }
    return false
}
