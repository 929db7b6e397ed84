/*
 * Loads the static data, then returns whatever MyApplication.afterStaticDataLoaded() reports once
 * loading is done.
 */
package app.splash

import android.content.Context
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData

    // I. Prepare all static data
    suspend fun preloadData(context: Context): Any? {
        StaticData.loadData(context)
        return MyApplication.afterStaticDataLoaded()
    }
