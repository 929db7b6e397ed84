/*
 * A Gson model for the verifyPurchase reply, holding only the integer "purchaseState" field.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseVerificationResponse(
    @SerializedName("purchaseState")
    val purchaseState: Int
)
