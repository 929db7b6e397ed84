/*
 * Handles a purchase button press from AwardDescriptionDialog. It maps the button's id to a
 * feature id, tries to enable that feature, and redraws the dialog's rows, passing the id back
 * only when enabling fails.
 */
package award.dialog

import android.view.View
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R

suspend fun featureActivationCoroutine(
    view: View,
    dialog: AwardDescriptionDialog
) {
    val pendingFeature = when (view.id) {
        R.id.clearHistoryButton -> 1
        R.id.exportImportButton -> 2
        R.id.fullsearchButton -> 10
        R.id.printPdfButton -> 3
        else -> null
    }
    if (pendingFeature == null) {
        dialog.refreshFeatures(null)
        return
    }
    dialog.refreshFeatures(
        if (PreferencesHelper.enableFeature(pendingFeature)) {
            null
        } else {
            // Activation failed: keep the feature to show why
            pendingFeature
        }
    )
}
