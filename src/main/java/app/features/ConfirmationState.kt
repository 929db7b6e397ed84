/*
 * Wraps a split-install session state that needs the user's confirmation as a LangState, printed
 * as RequiresUserConfirmation(state=...).
 */
package app.features

import com.google.android.play.core.splitinstall.SplitInstallSessionState

data class ConfirmationState(val state: SplitInstallSessionState) : LangState {

    override fun toString(): String = "RequiresUserConfirmation(state=$state)"
}
