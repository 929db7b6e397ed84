/*
 * Gson model for a map of per-item parameters, kept through shrinking by @Keep.
 */
package com.sylerel.medical.app.ui.common

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MenuAnimationsParams(
    @SerializedName("items")
    val items: Map<String, MenuItemParams>? = emptyMap()
)
