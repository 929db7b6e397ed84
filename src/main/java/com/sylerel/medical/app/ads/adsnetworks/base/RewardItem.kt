/*
 * Immutable value describing a reward: an integer amount and a type label.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

data class RewardItem(
    val amount: Int,
    val type: String
)
