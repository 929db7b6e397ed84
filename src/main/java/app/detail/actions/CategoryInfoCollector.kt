/*
 * Loads the given category once the activity's lifecycle reaches the resumed state.
 */
package app.detail.actions

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.data.models.CategoryInfo

suspend fun BaseItemListActivity.categoryInfoCollector(value: CategoryInfo) {
    lifecycleScope.launchWhenResumed { loadCategory(value) }

}
