package app.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.db.tasks.DeferredAction
import app.detail.actions.BaseItemListActivity
import app.detail.actions.DownloadFeatureError
import app.ui.list.WatchLaterErrorCoroutine
import app.ui.list.WatchLaterRowViewHolder
import com.sylerel.medical.app.data.databases.RepoItems
import kotlinx.coroutines.launch

/**
 * Click handler of the main list; [kind] picks the action:
 * 4 the full-text chip after a failed index download ([target] the list screen, [arg] the
 * error): shows the error message; 6 the "remove from read later" button of a row ([target] its
 * holder, [arg] the row view): removes the link, then refreshes the list or tells the failure.
 */
class ClickListener(private val target: Any, private val arg: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                val activity = target as BaseItemListActivity
                activity.viewModel.showMessage((arg as DownloadFeatureError).message)
            }
            6 -> {
                val holder = target as WatchLaterRowViewHolder
                val rowView = arg as View
                val linkInfo = holder.linkInfo ?: return
                val scope = lifecycle.EventBus.coroutineScope(rowView)
                scope.launch {
                    RepoItems.toggleWatchLater(linkInfo.id, { DeferredAction(rowView, 13)() }) { error: Throwable ->
                        scope.launchWhenResumed { WatchLaterErrorCoroutine(error)() }
                    }
                }
            }
        }
    }
}
