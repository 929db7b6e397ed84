/*
 * Holds an update that is coalesced until its posted runnable runs.
 */
package app.core

/**
 * An update that runs once per batch of frames: [pending] is set while one is posted, and
 * [updateRunnable] clears it and runs [update].
 */
class DelayedUpdater(private val update: () -> Unit) {
    @JvmField
    var pending = false

    @JvmField
    val updateRunnable = Runnable {
        // Cleared before update runs, so an update that asks for another can post it again.
        pending = false
        update()
    }
}
