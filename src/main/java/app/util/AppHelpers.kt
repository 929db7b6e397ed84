/*
 * Static helpers with no state of their own: compare-and-set loops on throwable references, small
 * arithmetic and hash steps, string building into a caller's StringBuilder, and thin wrappers over
 * canvas, span, bundle, reflection and ad SDK calls. Several of the builder helpers change the
 * buffer they are given and return its full contents.
 */
package app.util

import android.graphics.Canvas
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.oc
import com.applovin.impl.sdk.n_2
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import io.bidmachine.media3.common.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

object AppHelpers {
    /**
     * compareAndSet compares by reference, so the loop retries. It gives up with false only once
     * the reference holds something other than oldThrow, and returns true when the swap succeeds.
     */
    @JvmStatic fun compareAndSetThrowable(ref: AtomicReference<Throwable?>, oldThrow: Throwable?, newThrow: Throwable?): Boolean {
        while (!ref.compareAndSet(oldThrow, newThrow)) {
            if (ref.get() !== oldThrow) return false
        }
        return true
    }

    @JvmStatic fun logIntMessage(value: Int, prefix: String, tag: String) {
        oc.d(tag, prefix + value)
    }

    /**
     * Maps indexes 1 to 7 onto fixed codes; for example, 4 gives 17. Any other index, including 0,
     * throws NullPointerException.
     */
    @JvmStatic fun indexToCode(index: Int): Int = when (index) {
        1 -> 51; 2 -> 49; 3 -> 53; 4 -> 17; 5 -> 83; 6 -> 81; 7 -> 85
        else -> throw NullPointerException()
    }

    @JvmStatic fun sinScaleOffset(x: Double, a: Double, b: Double): Double = Math.sin(x) * a + b
    /**
     * Examples: scaleOffsetDiff(5f, 1f, 2f, 3f) is (5 - 1) * 2 + 3 = 11, and hashInts(2, 3, 1, 31)
     * is (6 + 1) * 31 = 217.
     */
    @JvmStatic fun scaleOffsetDiff(x: Float, c: Float, a: Float, b: Float): Float = (x - c) * a + b
    /**
     * Uses the float's bit pattern, so 0.0f and -0.0f hash differently; Int overflow wraps.
     */
    @JvmStatic fun hashFloatInt(x: Float, init: Int, prime: Int): Int = (java.lang.Float.floatToIntBits(x) + init) * prime
    @JvmStatic fun hashInts(a: Int, b: Int, init: Int, prime: Int): Int = (a * b + init) * prime
    /**
     * Only the list size counts, not its elements: three items with init 31 and prime 7 give 3 *
     * 31 + 7 = 100.
     */
    @JvmStatic fun hashList(list: List<*>, init: Int, prime: Int): Int = list.size * init + prime
    @JvmStatic fun hashBoolean(cond: Boolean): Int = if (cond) 1231 else 1237

    // Unsigned multiplication on the raw bits of two longs.
    @JvmStatic fun multiplyULong(a: Long, b: Long): Long = (a.toULong() * b.toULong()).toLong()

    /**
     * Reads only key, and returns null when the bundle has no entry for it.
     */
    @JvmStatic fun getBundleValue(bundle: Bundle, bundleName: String, value: String, valueName: String, key: String): Any? = bundle.get(key)
    @JvmStatic fun appendCharToString(ch: Char, expressionName: String, sb: StringBuilder): String { sb.append(ch); return sb.toString() }
    /**
     * Appends the view, its adapter, layout manager and context after a leading space, then
     * returns the whole buffer, earlier text included.
     */
    @JvmStatic fun appendExceptionLabel(exc: RecyclerView, sb: StringBuilder): String { sb.append(" " + exc + ", adapter:" + exc.adapter + ", layout:" + exc.layoutManager + ", context:" + exc.context); return sb.toString() }
    @JvmStatic fun concatFragment(prefix: String, frag: Fragment, suffix: String): String = StringBuilder(prefix).append(frag).append(suffix).toString()
    @JvmStatic fun concatKClass(prefix: String, clazz: KClass<*>, suffix: String): String = StringBuilder(prefix).append(clazz).append(suffix).toString()
    @JvmStatic fun appendObjectAndSuffix(sb: StringBuilder, obj: Any?, suffix: String): String { sb.append(obj); sb.append(suffix); return sb.toString() }
    @JvmStatic fun buildFromSequence(first: CharSequence, firstName: String, second: CharSequence, secondName: String, seq: CharSequence): StringBuilder = StringBuilder().append(seq)
    @JvmStatic fun buildWithFunction(first: CharSequence, firstName: String, fn: Function1<*, *>, fnName: String, seq: CharSequence): StringBuilder = StringBuilder().append(seq)
    @JvmStatic fun buildWithFunctionPair(first: CharSequence, firstName: String, fn: Function2<*, *, *>, fnName: String, seq: CharSequence): StringBuilder = StringBuilder().append(seq)

    /**
     * Wraps a reference built from owner, name and signature, so callers get it typed as
     * KMutableProperty1.
     */
    @JvmStatic fun mutableProperty(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> =
        Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))

    @JvmStatic fun invokeSum(a: Int, b: Int, fn: Function1<Int, *>) { fn.invoke(a + b) }
    @JvmStatic fun restoreCanvas(finallyStartDepth: Int, canvas: Canvas, count: Int, finallyEndDepth: Int) { canvas.restoreToCount(count) }
    @JvmStatic fun applyStyleSpan(type: Int, ssb: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        ssb.setSpan(StyleSpan(type), start, end, flags)
    }
    @JvmStatic fun warnWithCode(code: Int, prefix: String, tag: String) {
        Log.w(tag, prefix + code)
    }
    @JvmStatic fun appendAdFormatLabel(adFormat: MaxAdFormat, sb: StringBuilder, suffix: String) {
        sb.append(adFormat.getLabel())
        sb.append(suffix)
    }
    @JvmStatic fun logConcatenated(prefix: String, message: String, tag: String) {
        oc.d(tag, prefix + message)
    }
    /**
     * Appends the listener's string form, then hands tag and the whole buffer to sdk.a.
     */
    @JvmStatic fun reportListenerEvent(sb: StringBuilder, adListener: MaxAdListener, sdk: n_2, tag: String) {
        sb.append(adListener)
        sdk.a(tag, sb.toString())
    }
    /**
     * The first throwable wins: incomingThrow is stored only while the reference is null, and
     * false is returned once any throwable is already there.
     */
    @JvmStatic fun setFirstThrowable(ref: AtomicReference<Throwable?>, incomingThrow: Throwable?): Boolean {
        while (!ref.compareAndSet(null, incomingThrow)) {
            if (ref.get() != null) return false
        }
        return true
    }
}
