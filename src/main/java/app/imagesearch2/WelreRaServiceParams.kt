/*
 * Holds the image-search settings the repository reads: the polling interval and attempt limit,
 * how many titles to keep, and the minimum score a title must have.
 */
package app.imagesearch2

import com.google.gson.annotations.SerializedName

data class WelreRaServiceParams(
    @SerializedName("service_url") val serviceUrl: String = "",
    @SerializedName("interval_for_get_result_ms") val intervalForGetResultMs: Long = 5_000L,
    @SerializedName("max_count_get_result") val maxCountGetResult: Int = 5,
    @SerializedName("top_n") val topN: Int = 15,
    @SerializedName("threshold") val threshold: Double = 0.6,
    @SerializedName("service_version") val serviceVersion: Int? = null
)
