/*
 * Pairs adapterVersion and adapterSdkVersion strings; unlike the other records here, it does not
 * implement BinderData.
 */
package com.appodeal.ads.networking.binders

data class ModuleInfo(
    val adapterVersion: String,
    val adapterSdkVersion: String
)
