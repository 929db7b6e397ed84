package com.appodeal.ads.adapters.admobmediation.customevent

/**
 * Compares [d] with the given number using the comparison selected by [c]:
 * 0 - [d] equals the number, 1 - [d] is greater, 2 - [d] is greater or equal,
 * 3 - [d] is less, any other value - [d] is less or equal.
 */
class c_2(@JvmField val d: Double, @JvmField val c: Int) :
        (Number) -> Boolean {
    /**
     * Example: with d = 5.0 and c = 1, invoking with 3 gives true because 5.0 > 3.0.
     */
    override fun invoke(number: Number): Boolean = with(number.toDouble()) {
        when (c) {
            0 -> d == this
            1 -> d > this
            2 -> d >= this
            3 -> d < this
            else -> d <= this
        }
    }
}
