@file:JvmName("ResultExtKt")
package com.appodeal.ads.ext

/** Stand-in for the ad-mediation SDK's result helpers: only the members this app's code calls. */
fun <T> T.asSuccess(): Result<T> = Result.success(this)

fun <T> Throwable.asFailure(): Result<T> = Result.failure(this)
