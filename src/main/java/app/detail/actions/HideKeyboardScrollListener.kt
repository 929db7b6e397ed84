/*
 * Attached as a RecyclerView scroll listener, it reacts to scroll-state changes by dismissing the
 * keyboard from the activity's search view, and to scroll offsets by forwarding them to the Glide
 * preloader.
 */
package app.detail.actions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import app.welrera.ActionCallback
import app.util3.Logger2 as Logger

/** Скрывает клавиатуру при прокрутке списка и передаёт прокрутку предзагрузчику. */
class HideKeyboardScrollListener(
    val activity: BaseItemListActivity,
    val preloader: RecyclerViewPreloader<*>
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only a resumed activity touches the input manager; state changes while paused or stopped
        // are ignored.
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view: View = activity.searchView ?: return
            try {
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (e: java.lang.Exception) {
                // Any exception from hiding is logged instead of thrown, so scrolling carries on.
                Logger.logError("BaseItemListActivity", e, ActionCallback(6))
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        preloader.onScrolled(recyclerView, dx, dy)
    }
}
