/*
 * Shows the privacy policy dialog, passing a callback that runs DeferredAction with code 11,
 * followed by onDismiss.
 */
package app.gallery

import app.db.tasks.DeferredAction
import com.sylerel.medical.app.ads.ConsentManager
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity

suspend fun GalleryActivity.privacyPolicyAction(onDismiss: () -> Unit) {

    ConsentManager.getInstance(this).showPrivacyPolicyDialog(
        this,
        { DeferredAction(this, 11)() },
        onDismiss
    )
}
