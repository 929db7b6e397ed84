/*
 * The JSON body for verifyPurchase, sending a product id and purchase token under snake_case keys.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseVerificationRequest(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("purchase_token")
    val purchaseToken: String
)
