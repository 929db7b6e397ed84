/*
 * Suspending wrapper that calls loadCategory with CategoryInfo(0, "").
 */
package app.detail.actions

import com.sylerel.medical.app.data.models.CategoryInfo

internal suspend fun BaseItemListActivity.loadCategoryCoroutine() {
    loadCategory(CategoryInfo(0, ""))
}
