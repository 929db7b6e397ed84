/*
 * Maps a click to a host activity action by a fixed integer kind. The actions are toggling name
 * search, requesting the photo search flow, switching or disabling full-text mode, and loading
 * categories. Unknown kinds do nothing.
 */
package app.detail.actions

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClickHandler(private val fragment: BaseItemListActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.viewModel.toggleNameSearch()
            1 -> {
                fragment.onWelreRaRequested()
            }
            2 -> fragment.viewModel.updateFulltextMode()
            3 -> {
                // The update copies the current state and changes only the full-text filter, so
                // other fields keep their values.
                fragment.viewModel.state.update {
                    it.copy(
                        filterFulltext = FilterFulltextUiState.FulltextDisabledState
                    )
                }
            }
            // The coroutine runs in the activity's lifecycle scope and is cancelled when the
            // activity is destroyed.
            4 -> fragment.lifecycleScope.launch {
                fragment.loadCategoryCoroutine()
            }
            5 -> {
                // Kind 5 differs from kind 1 only by recording the analytics event first.
                TrackerUtils.buttonSearchByPhotoClick()
                fragment.onWelreRaRequested()
            }
            else -> {}
        }
    }
}
