// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls.
package com.appodeal.ads.adapters.iab.unified

fun interface IabLoadRunnable {
    fun run()
}
