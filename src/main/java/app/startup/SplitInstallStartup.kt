/*
 * Serves as a startup task: invoke returns either the dictionary database helper or a set-up
 * LangRepository, chosen by taskKind. For any nonzero kind it sets the Logger2 level, installs
 * SplitCompat, builds the repository on LocalSplitInstallManager with the Default dispatcher, and
 * registers it as an observer of the process lifecycle on the main thread. The result is typed
 * Any, so callers cast it.
 */
package app.startup

import app.db.tasks.DictionaryDatabaseHelper
import app.features.LangRepository
import app.util3.Logger2
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.testing.LocalSplitInstallManager
import com.sylerel.medical.app.application.MyApplication
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplitInstallStartup(
    private val application: MyApplication,
    private val taskKind: Int
) : Function0<Any> {

    // taskKind: 0 = database helper instance, otherwise = split install setup returning the LangRepository

    override fun invoke(): Any {
        // apply makes the application the receiver for both branches, and the return inside it
        // leaves invoke.
        application.apply {
            return when (taskKind) {
                0 -> {
                    DictionaryDatabaseHelper.getInstance(this)
                }

                else -> {
                    Logger2.setLevel(3)
                    // Installed before the repository is created so split code and resources are
                    // available to it.
                    SplitCompat.install(this)
                    val langRepository = LangRepository(
                        // No Play Store here: the stand-in installs the packs that ship with the app.
                        LocalSplitInstallManager.create(this),
                        Dispatchers.Default
                    )
                    val lifecycleOwner = ProcessLifecycleOwner.get()
                    // Observers must be added on the main thread; because this is launched, the
                    // repository is returned before it is registered.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        lifecycleOwner.lifecycle.addObserver(langRepository)
                    }
                    // Returned as Any.
                    langRepository
                }
            }
        }
    }
}
