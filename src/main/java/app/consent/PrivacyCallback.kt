/*
 * Function wrapper that runs the given action each time it is called.
 */
package app.consent

/** Callback of the privacy policy dialog: runs [action] when the dialog is done. */
class PrivacyCallback(private val kind: Int, private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
