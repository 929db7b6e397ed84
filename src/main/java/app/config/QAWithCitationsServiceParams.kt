/*
 * Holds settings for a question-answer service that Gson reads from JSON by the serialized names.
 * When Gson builds it through the no-argument constructor, a field keeps its initializer default
 * if the JSON lacks that key.
 */
package app.config

import com.google.gson.annotations.SerializedName

class QAWithCitationsServiceParams {

    @SerializedName("service_url")
    private val serviceUrl: String = ""

    @SerializedName("interval_for_get_result_ms")
    private val intervalForGetResultMs: Long = 5000

    @SerializedName("max_count_get_result")
    private val maxCountGetResult: Int = 10


    fun getServiceUrl(): String {
        return serviceUrl
    }

    /**
     * Equality and hashCode both cover all three fields, so two instances parsed from equal JSON
     * compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QAWithCitationsServiceParams) return false

        if (serviceUrl != other.serviceUrl) return false
        if (intervalForGetResultMs != other.intervalForGetResultMs) return false
        if (maxCountGetResult != other.maxCountGetResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = serviceUrl.hashCode()
        result = 31 * result + intervalForGetResultMs.hashCode()
        // The Int field is added as it is, while the Long goes through hashCode first.
        result = 31 * result + maxCountGetResult
        return result
    }

    override fun toString(): String {
        return "QAWithCitationsServiceParams(serviceUrl=$serviceUrl, intervalForGetResultMs=$intervalForGetResultMs, maxCountGetResult=$maxCountGetResult)"
    }


}
