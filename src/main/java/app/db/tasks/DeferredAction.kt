/*
 * Packs fourteen numbered actions plus a fallback into one callable, chosen by kind and applied to
 * an untyped target. Branches build log messages (0, 1, 7 and the fallback), finish activities (3,
 * 11, 12), post a read-later toast from a coroutine (2, 5, 13), re-enable buttons (8), fetch a
 * view model (4), create Retrofit services (6, 9) or take a time mark (10). Each branch casts
 * target to the type it needs, so a mismatched target throws ClassCastException when invoked.
 */
package app.db.tasks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.sylerel.medical.app.application.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one of several small actions on [target]; [kind] selects which one.
 */
class DeferredAction(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * The result type depends on kind: a String, Unit, a view model, a service proxy or a
     * TimeMark. Callers must therefore know which kind they built.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> "openFTS - name:${DictionaryDatabaseHelper.getFtsDbName()},  m_fts?.close() failed"
        1 -> {
            val uri = target as android.net.Uri?
            "query uri$uri"
        }
        2 -> {
            // The caller (handleReadLaterAction) passes its activity.
            val fragment = target as LifecycleOwner
            // Starts the coroutine on the owner's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed.
            fragment.lifecycleScope.launch { showWatchLaterAdded() }
            // Unit is returned rather than the Job, so callers cannot cancel or join the launched
            // toast coroutine.
            Unit
        }
        3 -> {
            val activity = (target as com.sylerel.medical.app.ui.detailscreen.DetailActivity).finishAndRemoveTask()
            Unit
        }
        4 -> {
            // The provider is scoped to the hosting activity, so fragments of the same activity
            // share one DetailViewModel. requireActivity throws IllegalStateException when the
            // fragment is not attached.
            val viewModelProvider = ViewModelProvider((target as androidx.fragment.app.Fragment).requireActivity())
            viewModelProvider[app.detail.DetailViewModel::class.java]
        }
        5 -> {
            val fragment = target as app.detail.LinkPreviewBottomSheet
            fragment.lifecycleScope.launch { showWatchLaterAdded() }
            Unit
        }
        6 -> {
            val client = app.auth.OkHttpClientProvider.client()
            // Retrofit needs a base URL ending in a slash, otherwise baseUrl throws
            // IllegalArgumentException. Here the URL comes from the AuthManager target.
            val builder = retrofit2.Retrofit.Builder()
            builder.baseUrl((target as app.auth.AuthManager).baseUrl)
            builder.client(client)
            val gson = com.google.gson.Gson()
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            val retrofit = builder.build()
            retrofit.create(com.sylerel.medical.app.ui.features.common.network.AuthApiService::class.java)
        }
        7 -> {
            val error = target as IllegalArgumentException
            "Navigation failed: ${error.message}"
        }
        8 -> {
            val fragment = target as com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
            // binding is force-unwrapped, so this throws NullPointerException if the fragment's
            // view has already been destroyed.
            fragment.binding!!.retryButton.isEnabled = true
            fragment.binding!!.cancelButton.isEnabled = true
            Unit
        }
        9 -> {
            val client = app.auth.OkHttpClientProvider.client()
            val builder = retrofit2.Retrofit.Builder()
            // Unlike kind 6, the base URL comes from the service URL in the application's data
            // source config rather than from target.
            val baseUrl = com.appodeal.ads.utils.reflection.AppLocator.application().getDataSource().welreRaConfig.serviceUrl
            builder.baseUrl(baseUrl)
            builder.client(client)
            val gson = com.google.gson.Gson()
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            val retrofit = builder.build()
            retrofit.create(com.sylerel.medical.app.ui.features.search_by_images.network.ApiImageClassifyService::class.java)
        }
        10 -> {
            val source = target as kotlin.time.AbstractLongTimeSource
            // The library's own lambda reads the protected read(); markNow() is the public reading.
            source.markNow()
        }
        11 -> {
            val activity = (target as android.app.Activity).finishAndRemoveTask()
            Unit
        }
        12 -> {
            val activity = (target as com.sylerel.medical.app.ui.mainscreen.ItemsListActivity).finishAndRemoveTask()
            Unit
        }
        13 -> {
            val layout = target as androidx.constraintlayout.widget.ConstraintLayout
            lifecycle.EventBus.coroutineScope(layout)
                .launchWhenResumed { app.ui.list.RefreshWatchLaterCoroutine()() }
            Unit
        }
        else -> {
            val throwable = target as Throwable?
            "exception crashlyticsRecordException ${throwable?.message ?: "unknown error"}}"
        }
    }

    /** Tells on the main thread that the link was added to read later. */
    private suspend fun showWatchLaterAdded() = withContext(Dispatchers.Main.immediate) {
        AppLocator.toast(MyApplication.locator, AppLocator.context().resources.getString(R.string.links_added_to_watch_later))
    }
}
