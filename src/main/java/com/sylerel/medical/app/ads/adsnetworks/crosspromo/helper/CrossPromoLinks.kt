/*
 * Retrofit API with a single GET that fetches any absolute URL and returns the raw body.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface CrossPromoLinks {
    @GET
    suspend fun get(@Url url: String): Response<ResponseBody>
}
