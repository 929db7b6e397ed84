// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Does nothing.
package com.appodeal.ads.utils.session

internal class TimeoutAction(private val controller: SessionController) {
    suspend operator fun invoke() {}
}
