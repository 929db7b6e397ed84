/*
 * Exposes the generated styleable array as a field that Java code can read, with attributes in the
 * index order above.
 */
package styleable

import com.soft24hours.encyclopedia.butterflies.free.offline.R

/** Attributes of [com.sylerel.medical.app.ui.common.ViewPagerWithDots]: dot size, dot spacing, selected and unselected dot colour, at indices 0 to 3. */
object DotsStyleable {
    @JvmField
    val attrs: IntArray = R.styleable.ViewPagerWithDots
}
