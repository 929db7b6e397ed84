package app.res

import com.soft24hours.encyclopedia.butterflies.free.offline.R

/** Attribute sets of the app's own views. */
object DotsStyleable {
    /** Side index: 0 the letter colour, 1 the selected letter colour. */
    val sideIndexAttrs: IntArray get() = R.styleable.SideIndexView
}
