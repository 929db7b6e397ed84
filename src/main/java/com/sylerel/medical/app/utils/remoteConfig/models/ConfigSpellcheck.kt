package com.sylerel.medical.app.utils.remoteConfig.models

import androidx.annotation.Keep

/**
 * Настройки spellcheck для языков.
 *
 * @property langs - настройки [ConfigSpellcheckForLang] по ключу; по умолчанию содержит только запись "all"
 */
@Keep
data class ConfigSpellcheck(
    val langs: Map<String, ConfigSpellcheckForLang> = mapOf(
        Pair(
            "all",
            ConfigSpellcheckForLang()
        )
    )
)
