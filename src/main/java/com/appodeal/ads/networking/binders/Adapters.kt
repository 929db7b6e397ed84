/*
 * Wraps a star-projected LinkedHashMap, so entries keep insertion order and are read as Any?.
 */
package com.appodeal.ads.networking.binders

data class Adapters(val adapters: LinkedHashMap<*, *>) : BinderData
