/*
 * Wraps the suspending loadCategory call with a null argument so that non-suspend code can launch
 * it.
 */
package app.detail.actions

class RetryContinuation(val activity: BaseItemListActivity) {

    suspend fun run() {
        activity.loadCategory(null)
    }
}
