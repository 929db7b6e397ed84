package app.detail

/**
 * Runs on the main thread when called from the gallery launch.
 */
fun BaseDetailActivity.ResetStateCoroutine() {

    // ensureProgressBar
    ensureProgressBar(this)

}
