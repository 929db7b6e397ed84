/*
 * Opens the consent manager's privacy-policy dialog, passing a DeferredAction(activity, 3)
 * callback and the caller's onDismiss.
 */
package app.detail

import app.db.tasks.DeferredAction
import com.sylerel.medical.app.ads.ConsentManager
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class DetailPrivacyPolicyShower(private val activity: DetailActivity , private val onDismiss : ()->Unit) {
    suspend fun show(){
       ConsentManager.getInstance(activity).showPrivacyPolicyDialog(activity, { DeferredAction(activity, 3)() }, onDismiss)
    }
}
