/*
 * Holds view and theme helpers that turn dp into pixels, apply the platform ripple background, and
 * read theme colours as ints or hex strings. Pixel math uses the system display metrics, not a
 * per-context value.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.sylerel.medical.app.data.models.StaticData

object ViewUtils {
    val displayMetrics by lazy { Resources.getSystem().displayMetrics }

    val pxCache = mutableMapOf<Int, Int>()

    // Only reads the cache; computed values are not stored.
    @JvmStatic fun dpToPx(dp: Int): Int {
        pxCache[dp]?.let { return it }
        // Truncates toward zero: 3 dp at density 1.5 gives 4.5, which becomes 4.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            displayMetrics
        ).toInt()
        return px
    }

    fun TextView.applyRippleBackground(context: Context) {
        // On low-end devices the ripple is skipped and the existing background stays.
        if (StaticData.isLowEndDevice) return
        with(
            context.obtainStyledAttributes(
                intArrayOf(android.R.attr.selectableItemBackground)
            )
        ) {
            // The resource id defaults to 0 when the attribute is not resolved. The id is read
            // before recycle(), since the TypedArray cannot be used after it is recycled.
            val bg = getResourceId(0, 0)
            recycle()
            setBackgroundResource(bg)
        }
    }

    fun resolveThemeColor(@AttrRes attr: Int, context: Context): Int {
        val themeRes = TypedValue().also {
            context.theme.resolveAttribute(attr, it, true)
        }
        // A nonzero resource id means the attribute points to a colour resource. Otherwise `data`
        // already holds the colour value.
        return when (themeRes.resourceId != 0) {
            true -> ContextCompat.getColor(context, themeRes.resourceId)
            else -> themeRes.data
        }
    }

    fun resolveThemeColorHex(
        @AttrRes attr: Int, context: Context
    ): String {
        // The mask drops the alpha byte, so 0xFF3366CC becomes "#3366cc".
        return "#" + (Integer.toHexString(
            resolveThemeColor(attr, context) and 0xffffff
        ))
    }

    /**
     * Truncates like dpToPx: 10 at density 2.0 gives 20.
     */
    fun scaleByDensity(value: Int) =
        (value * Resources.getSystem().displayMetrics.density).toInt()

}
