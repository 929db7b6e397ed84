/*
 * Holds a nullable Int locationType with nullable Float latitude and longitude as BinderData.
 */
package com.appodeal.ads.networking.binders

data class Location(val locationType: Int?, val latitude: Float?, val longitude: Float?) : BinderData
