/*
 * Hides the activity's header image, removing it from layout entirely.
 */
package app.detail

import android.view.View

class HideImageAction(private val activity: AbstractDetailActivity) {
    suspend operator fun invoke() {
        activity.headerImage!!.visibility = View.GONE
    }
}
