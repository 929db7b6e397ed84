/*
 * Common contract for a banner that can be shown from a coroutine.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

interface CrossPromoBanner {

     suspend fun show()
}
