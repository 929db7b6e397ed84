/*
 * Removes the activity's progress bar from its parent when that parent is a FrameLayout; the
 * stored reference is cleared whenever it was non-null.
 */
package app.detail.actions

import android.widget.FrameLayout

internal suspend fun bannerRemoveCoroutine(activity: BaseItemListActivity) {
    val progressBar = activity.progressBar
    if (null != progressBar) {
        val adFrame = progressBar.parent as? FrameLayout
        if (adFrame != null) {
            adFrame.removeView(progressBar)
        }
        activity.progressBar = null
    }
}
