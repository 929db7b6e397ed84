@file:JvmName("LogExt")
package com.appodeal.ads.ext

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Logs nothing. */
fun logInternal(tag: String, message: String, error: Throwable? = null) {}

fun logInternal(text: String) {}
