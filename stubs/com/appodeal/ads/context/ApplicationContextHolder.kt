// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls.
package com.appodeal.ads.context

import android.content.Context

class ApplicationContextHolder {
    fun setApplicationContext(applicationContext: Context) {}
}

val applicationContextHolder = ApplicationContextHolder()
