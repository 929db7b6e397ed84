/*
 * Suspends the caller until every startup step has finished, moving each step to the dispatcher it
 * needs: lifecycle registration on Main, data loading on IO and Default.
 */
package app.splash

import android.os.Build
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.sylerel.medical.app.application.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

// Records the device ABIs, runs the startup steps in order (the last two in parallel), then flags readiness.
suspend inline fun FirstPrepareViewModel.AppInitTask(scope: CoroutineScope) {
    Firebase.crashlytics.setCustomKey("ABI", Build.SUPPORTED_ABIS.joinToString())
    val appContext = MyApplication.locator.context()
    withContext(Dispatchers.Main) { registerProcessLifecycleObserver() }
    withContext(Dispatchers.IO) { preloadData(appContext) }
    // awaitAll waits for both jobs and rethrows the first failure, in which case ready is never
    // posted.
    awaitAll(
        scope.async(Dispatchers.IO) { loadLinks(appContext) },
        scope.async(Dispatchers.Default) { startupTasks(appContext) }
    )
    // postValue may be called from a background thread.
    ready.postValue(true)
}
