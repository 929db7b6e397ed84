/*
 * Switches the list to another category. It records the category visit for analytics and stores
 * the category on the activity's view model. It then restarts loader 0 with an empty Bundle and
 * the activity as callbacks, and returns that loader.
 */
package app.detail.actions

import android.os.Bundle
import android.util.Log
import androidx.loader.content.Loader
import app.util3.Logger2 as DebugLogger
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.utils.analytics.TrackerUtils

internal suspend fun categoryGoCoroutine(
    info: CategoryInfo,
    activity: BaseItemListActivity,
): Loader<*> {
    val TAG = BaseItemListActivity.NONE_FLAG
    if (DebugLogger.isLoggable(Log.DEBUG)) {
        val cat = info.toString()
    }
    TrackerUtils.goInCategory(info.id, info.name)
    val viewModel = activity.viewModel
    viewModel.category = info
    return activity.supportLoaderManager.restartLoader(0, Bundle(), activity)
}
