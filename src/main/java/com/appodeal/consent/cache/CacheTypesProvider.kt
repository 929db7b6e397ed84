/*
 * Returns a new array of six cache types from CacheKeys, in a fixed order, each time it is
 * invoked.
 */
package com.appodeal.consent.cache

internal object CacheTypesProvider: () -> Array<CacheType> {
    override fun invoke() = arrayOf(
            CacheKeys.typeF,
            CacheKeys.typeG,
            CacheKeys.typeH,
            CacheKeys.typeE,
            CacheKeys.typeC,
            CacheKeys.typeD,
    )
}
