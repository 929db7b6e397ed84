/*
 * Source-only IntDef that lists theme color ids 0 through 8 so lint can flag any other Int; at
 * runtime the values are plain ints and nothing checks them.
 */
package com.sylerel.medical.app.data.models

import androidx.annotation.IntDef

@IntDef(
    ThemeColor.MARINE_0,
    ThemeColor.EVERGREEN_1,
    ThemeColor.BRICK_2,
    ThemeColor.CARAMEL_BROWN_3,
    ThemeColor.TURQUOISE_GREEN_4,
    ThemeColor.RASPBERRY_5,
    ThemeColor.DARK_OLIVE_6,
    ThemeColor.LILAC_7,
    ThemeColor.PURPLE_BLUE_8,
)
@Retention(AnnotationRetention.SOURCE)
annotation class ThemeColor {
    companion object {
        const val MARINE_0 = 0
        const val EVERGREEN_1 = 1
        const val BRICK_2 = 2
        const val CARAMEL_BROWN_3 = 3
        const val TURQUOISE_GREEN_4 = 4
        const val RASPBERRY_5 = 5
        const val DARK_OLIVE_6 = 6
        const val LILAC_7 = 7
        const val PURPLE_BLUE_8 = 8
    }
}
