package com.sylerel.medical.app.utils.remoteConfig.models

import androidx.annotation.Keep

/**
 * Настройки spellcheck для одного языка.
 *
 * @property isEnabled - включен ли spellcheck (по умолчанию - false)
 *
 * @property maxScore - значение ошибки (по умолчанию - 300)
 *
 * @property top - значение топа вариантов (по умолчанию - 3)
 *
 * @property minLengthWordForSpellcheck - минимальная длина слова для запуска функции spellcheck (по умолчанию - 4)
 *
 * @property isSeparateQuery - использовать ли функцию раздельного написания букв (по умолчанию - false)
 *
 * @property symbolStartSelected - символ начала выделения (по умолчанию - "<font color="#ec407a">")
 *
 * @property symbolEndSelected - символ конца выделения (по умолчанию - "</font>")
 *
 * @property symbolRemovedText - вырезанный текст (по умолчанию - "…")
 */
@Keep
data class ConfigSpellcheckForLang(
    val isEnabled: Boolean = false,
    val maxScore: Int = 300,
    val top: Int = 3,
    val minLengthWordForSpellcheck: Int = 4,
    val isSeparateQuery: Boolean = false,
    val symbolStartSelected: String = "<font color=\"#ec407a\">",
    val symbolEndSelected: String = "</font>",
    val symbolRemovedText: String = "…",
)
