package com.sylerel.medical.app.utils.remoteConfig.models

import androidx.annotation.Keep

/**
 * This class contains the settings for awarding bonuses depending on the [FeatureForReward] feature.
 *
 * @property rewardForEntry - количество бонусов, начисляемых за вход в приложение
 *
 * @property prices - цены для каждой функции, значения задаются map{[FeatureForReward]=price}
 */
@Keep
data class RewardByEnterAppConfig (
    val rewardForEntry: Int,
    val prices: Map<Int, Int>,
)
