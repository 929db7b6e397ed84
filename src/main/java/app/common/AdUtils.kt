/*
 * Builds an email intent and launches it through a chooser.
 */
package app.common

import android.content.Context
import android.content.Intent
import android.net.Uri

object AdUtils {
    /**
     * Opens the user's mail app on a new message to [email]; the subject is [subject] followed by
     * [origin] (where in the app the user wrote from). [chooserTitle] heads the app chooser.
     */
    @JvmStatic
    fun sendEmail(context: Context, email: String, subject: String, origin: String, chooserTitle: String) {
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps, and the recipient goes
        // into EXTRA_EMAIL as an array. For example, subject Feedback with origin Settings gives
        // the subject Feedback: Settings.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, "$subject: $origin")
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
