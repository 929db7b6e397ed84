package io.sentry

/**
 * Holder of one value that [b_4] makes on first use; [c] keeps it, and is null again once
 * dropped, so that the next use makes a new one.
 */
class k1_2<T : Any> {
    var b_4: (() -> T)? = null

    @Volatile
    var c: T? = null

    fun A(): T = c ?: synchronized(this) { c ?: b_4!!().also { c = it } }
}
