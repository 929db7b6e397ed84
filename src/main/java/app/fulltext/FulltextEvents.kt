package app.fulltext

import com.google.android.play.core.splitinstall.SplitInstallSessionState

/** Install of the full-text index module, as the main screen follows it. */
object FulltextEvents {
    /** Asks to install the feature module [name]. */
    data class NameRequest(val name: String)

    /** One step of the install. */
    sealed class LangState
    data class Progress(val percent: Int) : LangState()
    data class ErrorState(val message: String) : LangState()
    object IndexFailed : LangState()
    object InstallStarted : LangState()
    object InstallDone : LangState()
    object Ignored : LangState()
    /** The install waits for the user's confirmation, [code] is the session to confirm. */
    data class RequiredInfo(val code: SplitInstallSessionState) : LangState()
    object LangItemCallback : LangState()
    object UploadWaiting : LangState()
}
