/*
 * Lets one Function1 class serve as several different UI callbacks. Both target and p1 are cast to
 * the types the chosen branch needs, so a mismatched pairing throws ClassCastException. Kinds 0,
 * 5, 6, 7 and 8 have their own branches, and every other value runs the offline-images branch.
 */
package imagerecognition

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.ImageRecognitionActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.settingscreen.preferences.fontsize.FontSizePreference
import com.sylerel.medical.app.ui.settingscreen.preferences.offlineimages.OfflineImagesPreference
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import events.EventBus
import app.ui.language.LanguageDialogFragment
import app.ui.language.loadLanguageFeatures
import app.util3.Logger2
import app.dalridex.ImageRecognitionNavAction
import premium.Quadruple
import app.db.tasks.DeferredAction
import app.ui.list.WatchLaterErrorCoroutine

/** A single [Function1] whose [kind] selects the action performed on [target]. */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
class DispatchingFunction1(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    /**
     * For example, kind 3 has no branch of its own and persists a Boolean on an
     * OfflineImagesPreference.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as View
            val activity = target as ImageRecognitionActivity
            val currentDestinationId = activity.navController.currentDestination?.id
            // Navigation starts only from the list fragment. A null destination or any other
            // destination only logs a warning, and only when WARN is loggable.
            if (currentDestinationId == null || currentDestinationId != R.id.irListFragment) {
                if (Logger2.isLoggable(Log.WARN)) {
                    Log.w("ImageRecognitionActivity", "Unexpected current destination: $currentDestinationId")
                }
            } else {
                try {
                    val action = ImageRecognitionNavAction(-1L)
                    activity.navController.navigate(action)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("ImageRecognitionActivity", e, DeferredAction(e, 7))
                }
            }
            Unit
        }
        5 -> {
            val throwable = p1 as Throwable
            // launchWhenResumed holds the coroutine until the scope's lifecycle is at least
            // resumed.
            EventBus.lifecycleScope(target as ConstraintLayout).launchWhenResumed { WatchLaterErrorCoroutine(throwable)() }
            Unit
        }
        // Unlike the other branches, this one returns whatever setupBillViewModel returns.
        6 -> PremiumBayActivity.setupBillViewModel(target as PremiumBayActivity, p1 as Quadruple?)
        7 -> {
            val fontSize = p1 as Int
            val preference = target as FontSizePreference
            // The value is saved first, then notifyChanged makes the preference re-render with the
            // stored value.
            preference.persistInt(fontSize)
            preference.notifyChanged()
            Unit
        }
        8 -> {
            // A false argument does nothing.
            if (p1 as Boolean) {
                val fragment = target as LanguageDialogFragment
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                // The fragment's view lifecycle is used, so the work stops when the fragment's
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed { fragment.loadLanguageFeatures() }
            }
            Unit
        }
        else -> {
            val enabled = p1 as Boolean
            val preference = target as OfflineImagesPreference
            preference.persistBoolean(enabled)
            preference.notifyChanged()
            Unit
        }
    }
}
