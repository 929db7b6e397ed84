package app.detail.actions

import ads.BaseCustomEvent
import com.google.android.play.core.splitinstall.SplitInstallSessionState

/**
 * Event wrapping a split install session state that needs further information.
 */
data class RequiredInformation(val state: SplitInstallSessionState) : BaseCustomEvent()
