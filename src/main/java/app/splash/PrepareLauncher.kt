/*
 * Reacts to each pair delivered by the observer and ignores the pair's contents. First it gets the
 * ConsentManager on the IO dispatcher and starts consent for the prepare screen. Then, still on
 * IO, it checks the split-install modules and records in StaticData whether the language asset
 * module is present. If the base must be installed or upgraded, it enqueues the unzip work and
 * passes along whether the full-text module is installed. Otherwise it sets ready and tries to
 * open the next screen.
 */
package app.splash

import androidx.lifecycle.lifecycleScope
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.ads.ConsentManager
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabaseService
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Pair

class PrepareLauncher(private val prepare: FirstPrepare) : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>): Unit = with(prepare) {
            lifecycleScope.launch {
                // Only getInstance runs on Dispatchers.IO. Execution resumes on lifecycleScope's
                // dispatcher before initConsent is called.
                val consentManager = withContext(Dispatchers.IO) {
                    ConsentManager.getInstance(this@with)
                }

                // This reference holds the screen only weakly.
                consentManager.initConsent(WeakReference(this@with))

                // Elapsed time is the current milliseconds minus SplashActivity.INITIAL_STEP.
                Logger2.log("App Start ConsentManager received ${System.currentTimeMillis() - SplashActivity.INITIAL_STEP} mls")

                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        val featuresName =
                            AppLocator.context()
                                .resources.getString(
                                    R.string.features_name_template,
                                    StaticData.lang
                                )
                        val splitInstallManager =
                            AppLocator.application().getLangRepository().splitInstallManager
                        // This is true only when the installed modules contain the name built from
                        // features_name_template and the current StaticData.lang.
                        StaticData.module_assets =
                            splitInstallManager.installedModules.contains(featuresName)
                        // This flag goes to the unzip work, so the database setup knows whether
                        // the full-text module is present.
                        val fts =
                            splitInstallManager.installedModules
                                .contains(
                                    AppLocator.context().getString(R.string.features_fts_name_template),
                                )
                        Logger2.log(
                            "installed SplitInstallManager modules ${
                                splitInstallManager.installedModules.joinToString()
                            }"
                        )
                        Logger2.log(
                            "installed SplitInstallManager Languages ${
                                splitInstallManager.installedLanguages.joinToString()
                            }"
                        )
                        if (RepoItems.needInstallOrUpgradeBase()) {
                            try {
                                // In this branch ready is not set here. An enqueue failure is only
                                // logged, and the exception does not leave the coroutine.
                                UnzipAndCopyDatabaseService.enqueueWork(
                                    baseContext, fts
                                )

                            } catch (error: Exception) {
                                Logger2.logError("SplitMsg", err = error) {
                                    "UnzipAndCopyDatabaseService.enqueueWork error"
                                }
                            }
                        } else {
                            Logger2.log("is installed Base Module: $featuresName")
                            // These two lines run inside withContext(Dispatchers.IO), not on the
                            // main thread.
                            ready = true
                            openNextScreenIfReady()
                        }
                    }
                }
            }
        }
}
