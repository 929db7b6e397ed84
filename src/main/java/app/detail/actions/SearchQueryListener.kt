/*
 * Turns search view input into restarts of loader 0, the loader InitialPageLoader starts, with
 * arguments from SearchViewModel.buildSearchArgs and the activity as loader callbacks.
 */
package app.detail.actions

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class SearchQueryListener(val activity: BaseItemListActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {

        activity.apply {
            val args = viewModel.buildSearchArgs(query)
            supportLoaderManager.restartLoader(0, args, this)
        }
        // Returning true marks the submit handled, so SearchView performs no default action.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        activity.lifecycleScope.launch {
            // A null text launches a coroutine that restarts nothing.
            if (newText != null) {
                flowOf(newText)
                    .debounce(500)
                    .collect { filter ->
                        activity.apply {
                            supportLoaderManager.restartLoader(0, viewModel.buildSearchArgs(filter), this)
                        }
                    }

            }
        }
        return true
    }

}
