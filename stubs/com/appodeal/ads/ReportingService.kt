// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Reports nothing.
package com.appodeal.ads

object ReportingService {
    suspend fun report() {}
}
