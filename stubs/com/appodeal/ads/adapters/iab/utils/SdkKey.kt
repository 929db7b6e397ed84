// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Sets no key.
package com.appodeal.ads.adapters.iab.utils

import android.content.Context

fun transformKey(key: String): String = key

fun applyKey(context: Context, key: String) {}
