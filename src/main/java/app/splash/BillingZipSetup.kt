/*
 * Starts AppInitTask in the view model's scope, then observes the pair built by zipWith from
 * premium startup message and ready, handing it to PrepareLauncher.
 */
package app.splash

import androidx.lifecycle.viewModelScope
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import kotlinx.coroutines.launch
import pairs.zipWith

class BillingZipSetup(private val prepare: FirstPrepare) {

    fun start() = with(prepare){
        with(firstPrepareViewModel) {
            viewModelScope.launch {
                AppInitTask(this)
            }
        }
        val billingPair = zipWith(
            premiumViewModel.startupMessage,
            firstPrepareViewModel.ready
        )

        billingPair.observe(this@with, PrepareLauncher(this@with))
    }
}
