/*
 * Returns the fragment's arguments when kind is 0, throwing if they are null; for every other kind
 * it returns the fragment itself.
 */
package app.detail2

import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment

class ArgumentsLookupLambda(private val fragment: DetailFragment, private val kind: Int) :
    Function0<Any> {
    override operator fun invoke(): Any =
        when (kind) {
            0 -> checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }
            else -> fragment
        }
}
