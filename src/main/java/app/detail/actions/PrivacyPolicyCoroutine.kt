/*
 * Opens the consent manager's privacy policy dialog for the activity. It passes a lambda that runs
 * a DeferredAction built with code 12, and a PrivacyCallback built with code 2 that wraps the
 * caller's code.
 */
package app.detail.actions

import app.consent.PrivacyCallback
import app.db.tasks.DeferredAction
import com.sylerel.medical.app.ads.ConsentManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal suspend fun privacyPolicyCoroutine(
    activity: ItemsListActivity,
    code: () -> Unit
) {
    ConsentManager.getInstance(activity).showPrivacyPolicyDialog(
        activity,
        { DeferredAction(activity, 12)() },
        PrivacyCallback(2, code)
    )
}
