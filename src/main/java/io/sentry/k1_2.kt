/*
 * Double-checked lazy holder: A returns c when set; otherwise, under the instance lock, it calls
 * b_4 and stores the result in c. The logging members share only tag, and the writer members share
 * only the json buffer.
 */
package io.sentry

import android.util.Log

/**
 * Holder of one value that [b_4] makes on first use; [c] keeps it, and is null again once
 * dropped, so that the next use makes a new one.
 *
 * The SDK fragments in the tree use this name too, as a log tag ([k1_2] (String), [q],
 * [logThrowable]) and as a JSON writer ([I], [Q], [T]); those members do no job of the app.
 */
class k1_2<T : Any>() {
    /**
     * Must be set before A first runs with c null, or the !! throws NullPointerException.
     */
    var b_4: (() -> T)? = null

    /**
     * Volatile, so a value stored under the lock is seen by A's unlocked first read.
     */
    @Volatile
    var c: T? = null

    fun A(): T = c ?: synchronized(this) { c ?: b_4!!().also { c = it } }

    private var tag = "k1_2"
    private val json = StringBuilder()

    /**
     * Sets only the tag; b_4 stays null.
     */
    constructor(tag: String) : this() {
        this.tag = tag
    }

    /** Logs [message] (a format with [args]) from [from] at [level] (1 debug, 4 error). */
    fun q(from: String, message: String, level: Int, args: Array<Any?>) {
        val text = "$from: " + String.format(message, *args)
        // Levels 4 and above go to Log.e, lower ones to Log.d; for example, level 1 logs at debug.
        if (level >= 4) Log.e(tag, text) else Log.d(tag, text)
    }

    fun logThrowable(message: String, error: Throwable) {
        Log.e(tag, message, error)
    }

    /** Writes an object key. */
    fun I(name: String): k1_2<T> = apply { json.append('"').append(name).append("\":") }

    /** Writes a value. */
    fun Q(logger: ILogger, value: Any?): k1_2<T> = apply { json.append(value).append(',') }

    /** Writes a string value. */
    fun T(value: String?): k1_2<T> = apply { json.append('"').append(value).append("\",") }
}
