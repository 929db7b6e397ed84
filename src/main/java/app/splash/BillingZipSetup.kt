package app.splash

import androidx.lifecycle.viewModelScope
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import kotlinx.coroutines.launch
import pairs.zipWith

class BillingZipSetup(private val prepare: FirstPrepare) {

    fun start() = with(prepare){
        lateinit var task: AppInitTask;
        with(firstPrepareViewModel) {
            // The init task runs in the view model scope so it outlives configuration changes of
            // the activity.
            task = AppInitTask(this)
            viewModelScope.launch {
                task.start()
            }
        }
        val billingPair = zipWith(
            billingViewModel.startupMessage,
            firstPrepareViewModel.prepared
        )

        // Each emission of the zipped pair runs the launcher.
        billingPair.observe(this@with, PrepareLauncher(this@with))
    }
}
