/*
 * Removes the launch spinner from the screen and clears the activity's reference to it.
 */
package app.detail

import android.view.ViewGroup

/**
 * Runs on the main thread once a link (kind 0) or the gallery (kind 1) has been launched: takes
 * away the progress bar that ensureProgressBar put up, so the next launch puts up a new one.
 */
class LaunchLinkRunnable(private val activity: AbstractDetailActivity, private val kind: Int) : Runnable {
    override fun run() {
        val bar = activity.progressBar ?: return
        // The bar's parent group is what gets removed, from its own parent; without such parents
        // nothing leaves the screen, but the field is still cleared.
        val group = bar.parent as? ViewGroup
        (group?.parent as? ViewGroup)?.removeView(group)
        activity.progressBar = null
    }
}
