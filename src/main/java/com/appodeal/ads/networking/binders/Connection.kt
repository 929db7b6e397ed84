/*
 * Carries connection and connectionSubtype strings, both nullable, as one BinderData value.
 */
package com.appodeal.ads.networking.binders

data class Connection(
    val connection: String?,
    val connectionSubtype: String?
) : BinderData
