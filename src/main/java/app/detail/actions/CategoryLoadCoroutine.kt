/*
 * Has the activity load a category with id 0 and an empty name.
 */
package app.detail.actions

import com.sylerel.medical.app.data.models.CategoryInfo

internal suspend fun categoryLoadCoroutine(activity: BaseItemListActivity) {
    val cat = CategoryInfo(0, "")
    activity.loadCategory(cat)
}
