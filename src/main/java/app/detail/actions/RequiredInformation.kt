/*
 * A full-text filter UI state that wraps a Play split-install session state.
 */
package app.detail.actions

import com.google.android.play.core.splitinstall.SplitInstallSessionState

data class RequiredInformation(val state: SplitInstallSessionState) : FilterFulltextUiState()
