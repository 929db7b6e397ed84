/*
 * Ensures the activity's progress bar through AbstractDetailActivity.ensureProgressBar.
 */
package app.detail

fun AbstractDetailActivity.ResetStateCoroutine() {

    // ensureProgressBar
    AbstractDetailActivity.ensureProgressBar(this)

}
