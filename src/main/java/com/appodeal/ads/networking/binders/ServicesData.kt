/*
 * A plain class rather than a data class, so instances compare by identity and get no generated
 * copy or toString.
 */
package com.appodeal.ads.networking.binders

class ServicesData(val servicesData: ArrayList<*>) : BinderData
