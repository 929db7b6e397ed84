package app.db.tasks

import app.detail.postWatchLaterAddedMessage

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Runs one of several small actions on [target]; [kind] selects which one.
 */
class DeferredAction(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * Each branch casts target to its own type, so a kind paired with the wrong target throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        // Returns a log message only; nothing is closed here and target is ignored.
        0 -> "openFTS - name:${DictionaryDatabaseHelper.getFtsDbName()},  m_fts?.close() failed"
        1 -> {
            // A null target is allowed and prints as "null".
            val uri = target as android.net.Uri?
            "query uri$uri"
        }
        2 -> {
            val fragment = target as app.detail.DetailFragment2
            // Starts the coroutine on the fragment's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed.
            fragment.lifecycleScope.launch { app.detail.MainDispatchLambda().run() }
            Unit
        }
        3 -> {
            // Ends the task and removes it from the recents list, not just this activity.
            val activity = (target as com.sylerel.medical.app.ui.detailscreen.DetailActivity).finishAndRemoveTask()
            Unit
        }
        4 -> {
            // Scoped to the host activity, so every fragment of that activity shares one
            // DetailViewModel.
            val viewModelProvider = ViewModelProvider((target as app.detail.DetailFragment2).requireActivity())
            viewModelProvider[app.detail.DetailViewModel::class.java]
        }
        5 -> {
            val fragment = target as app.detail.LinkPreviewBottomSheet
            fragment.lifecycleScope.launch { fragment.postWatchLaterAddedMessage() }
            Unit
        }
        // Builds a fresh Retrofit service on each call; callers should keep the result instead of
        // invoking repeatedly.
        6 -> {
            val client = app.auth.OkHttpClientProvider.client()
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
            // Throws if binding is null, so this must run only while the fragment's view exists.
            fragment.binding!!.retryButton.isEnabled = true
            fragment.binding!!.cancelButton.isEnabled = true
            Unit
        }
        9 -> {
            val client = app.auth.OkHttpClientProvider.client()
            val builder = retrofit2.Retrofit.Builder()
            val baseUrl = com.appodeal.ads.utils.reflection.a_2.d().getDataSource().welreRaConfig.serviceUrl
            builder.baseUrl(baseUrl)
            builder.client(client)
            val gson = com.google.gson.Gson()
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            val retrofit = builder.build()
            retrofit.create(com.sylerel.medical.app.ui.features.search_by_images.network.ApiImageClassifyService::class.java)
        }
        10 -> {
            val source = target as kotlin.time.AbstractLongTimeSource
            kotlin.time.AbstractLongTimeSource.a(source)
        }
        11 -> {
            val activity = (target as com.sylerel.medical.app.ui.galleryscreen.GalleryActivity).finishAndRemoveTask()
            Unit
        }
        12 -> {
            val activity = (target as com.sylerel.medical.app.ui.mainscreen.ItemsListActivity).finishAndRemoveTask()
            Unit
        }
        13 -> {
            val layout = target as androidx.constraintlayout.widget.ConstraintLayout
            // launchWhenResumed suspends the block whenever the lifecycle drops below RESUMED.
            app.view.ViewScopeUtils.getLifecycleScope(layout)
                .launchWhenResumed(com.sylerel.medical.app.ui.list.ResumeLaunchLambda(2, null))
            Unit
        }
        else -> {
            // Any kind outside 0..13 lands here; a null throwable yields "unknown error".
            val throwable = target as Throwable?
            "exception crashlyticsRecordException ${throwable?.message ?: "unknown error"}}"
        }
    }
}
