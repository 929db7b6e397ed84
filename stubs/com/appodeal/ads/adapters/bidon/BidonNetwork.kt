package com.appodeal.ads.adapters.bidon

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Init callbacks: [a] success, [b] failure. */
class BidonNetwork {
    fun interface a {
        operator fun invoke()
    }

    fun interface b {
        operator fun invoke()
    }
}
