/*
 * Gates Android logging on one numeric level: initLevels turns level into an on/off map per
 * priority, and every write to Log checks isLoggable first. Most entry points take a lambda, which
 * runs only when its priority is on, and most aliases end in println or logError. Writing level
 * directly changes nothing until initLevels runs again, which setLevel and start do.
 */
package app.util3

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

object Logger2 {
    /**
     * Keys are android.util.Log priorities; a priority not in the map, such as ASSERT, counts as
     * off.
     */
    private val levelMap = ConcurrentHashMap<Int, Boolean>()
    /**
     * The default of 5 turns on every priority from VERBOSE up to ERROR.
     */
    @JvmField
    var level = 5


    init {
        initLevels()
    }

    const val DEBUG = Log.DEBUG
    private const val TAG = "Logger2"

    /** Set at application start; nothing reads it. */
    @JvmField
    var mode = 0

    /** Marks the level that [logIf] writes at. */
    open class Level(val priority: Int)
    object Debug : Level(Log.DEBUG)

    /** A tag taken from a class, for `by(cls).log(level) { ... }`. */
    class ClassLogger(private val tag: String) {
        fun log(priority: Int, message: () -> Any?) = Logger2.println(priority, tag, message)
    }

    /**
     * The throwable goes to Log.e, which appends its stack trace to the message.
     */
    @JvmStatic
    fun logError(tag: String, err: Throwable?, message: () -> Any?) {
        if (isLoggable(Log.ERROR))
            Log.e(tag, message().toString(), err)
    }

    @JvmStatic
    fun logBillingError(message: () -> Any?) {
        if (isLoggable(Log.ERROR))
            Log.e("BillingRepository", message().toString())
    }

    @JvmStatic
    fun logBillingDebug(message: () -> Any?) {
        if (isLoggable(Log.INFO)) {
            val msg = message()
        }
    }

    @JvmStatic
    fun logSecurityWarning(message: () -> Any?) {
        if (isLoggable(Log.WARN))
            Log.w("IABUtil/Security", message().toString())
    }

    /**
     * message is called only after the check passes, so a disabled message costs no string
     * building.
     */
    fun println(priority: Int, tag: String, message: () -> Any?) {
        if (isLoggable(priority))
            Log.println(priority, tag, message().toString())
    }

    fun v(message: String) = println(Log.VERBOSE, TAG) { message }

    fun d(tag: Any, message: () -> Any?) = println(Log.DEBUG, tag.toString(), message)
    fun d(tag: String, message: String) = println(Log.DEBUG, tag) { message }
    fun logD(tag: String, message: () -> Any?) = println(Log.DEBUG, tag, message)
    fun debug(tag: String, message: String) = println(Log.DEBUG, tag) { message }
    fun logDebug(message: String) = println(Log.DEBUG, TAG) { message }
    fun logDebug(tag: String, message: () -> Any?) = println(Log.DEBUG, tag, message)

    fun i(tag: String, message: () -> Any?) = println(Log.INFO, tag, message)
    fun i(tag: String, message: String) = println(Log.INFO, tag) { message }
    fun log(message: String) = println(Log.INFO, TAG) { message }
    fun log(message: () -> Any?) = println(Log.INFO, TAG, message)

    fun e(message: () -> Any?) = println(Log.ERROR, TAG, message)
    fun e(tag: String, message: () -> Any?) = println(Log.ERROR, tag, message)
    fun e(tag: String, message: String) = println(Log.ERROR, tag) { message }
    fun e(tag: String, err: Throwable?, message: () -> Any?) = logError(tag, err, message)
    fun logE(tag: String, err: Throwable?, message: () -> Any?) = logError(tag, err, message)
    fun error(tag: String, message: String, err: Throwable?, report: Boolean) = logError(tag, err) { message }
    fun error(tag: String, err: Throwable?, message: () -> Any?) = logError(tag, err, message)

    /** The level checks left where a message was built but not written: answer whether it is on. */
    fun d(level: Int) = isLoggable(level)
    fun log(level: Int) = isLoggable(level)
    fun trace(level: Int) = isLoggable(level)
    fun logLevel(level: Int) = isLoggable(level)

    /** Logs the calling class and method with the given values. */
    fun classLog(vararg values: Any?) = classLogAt(Log.DEBUG, values)
    fun classLogE(vararg values: Any?) = classLogAt(Log.ERROR, values)

    private fun classLogAt(priority: Int, values: Array<out Any?>) {
        if (!isLoggable(priority)) return
        // Frame 0 is classLogAt and 1 the classLog or classLogE wrapper, so 2 is their caller; its
        // class name after the last dot becomes the tag, or TAG if there is no such frame.
        val caller = Throwable().stackTrace.getOrNull(2)
        Log.println(priority, caller?.className?.substringAfterLast('.') ?: TAG,
            "${caller?.methodName} ${values.joinToString()}")
    }

    fun by(cls: Class<*>) = ClassLogger(cls.simpleName)

    /**
     * L must be a Kotlin object such as Debug, since its single instance is read from the static
     * INSTANCE field; the tag is C's simple name.
     */
    inline fun <reified L : Level, reified C : Any> logIf(noinline message: () -> Any?) =
        println((L::class.java.getField("INSTANCE").get(null) as Level).priority, C::class.java.simpleName, message)

    /**
     * For example setLevel(2) leaves ERROR and WARN on and turns INFO, DEBUG and VERBOSE off.
     */
    fun setLevel(level: Int) {
        this.level = level
        initLevels()
    }

    fun start() = initLevels()

    @JvmStatic
    fun isLoggable(level: Int): Boolean {
        return levelMap[level] ?: false
    }

    /**
     * A priority is on when level reaches its threshold, from 1 for ERROR up to 5 for VERBOSE.
     */
    fun initLevels() {
        levelMap[Log.ERROR] = level >= 1
        levelMap[Log.WARN] = level >= 2
        levelMap[Log.INFO] = level >= 3
        levelMap[Log.DEBUG] = level >= 4
        levelMap[Log.VERBOSE] = level >= 5
    }
}
