/*
 * Keeps the error and message and formats them only when invoked; kind picks the prefix.
 */
package com.appodeal.ads

/**
 * Log message for a failed error report, picked by kind; built only when the error is logged.
 * Kind 2 (the one used): "Can't report <message>: <error>".
 */
class s2(private val error: Throwable?, private val message: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // A null error prints as "null", as in "Can't report x: null".
        2 -> "Can't report $message: $error"
        else -> "$message: $error"
    }
}
