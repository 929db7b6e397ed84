package app.detail

import android.util.Log
import app.features.ConfirmationState
import app.features.Downloading
import app.features.ErrorState
import app.features.Idle
import app.features.InstallPending
import app.features.Installed
import app.features.Installing
import app.features.ModuleInstallListener
import app.core.StringUtils
import app.util3.Logger2
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.util.Objects

/**
 * Merges two values by mode: mode 0 pairs a Detail with its list, any other mode combines two load
 * states into one.
 */
class DetailStateMerger(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?
) {
    /**
     * Mode 0 casts unchecked; a first value that is not a Detail or a second that is not a List
     * throws ClassCastException.
     */
    fun merge(): Any? {
        return when (mode) {
            0 -> Pair(first as Detail, second as List<*>)
            else -> mergeStates()
        }
    }

    /**
     * Without images_offline the first state is returned unchanged and the second is ignored.
     */
    private fun mergeStates(): Any? {
        var result: Any? = first
        val imgs = second

        // Debug trace of both states
        if (Logger2.isLoggable(Log.DEBUG)) {
            Objects.toString(result)
            Objects.toString(imgs)
        }

        if (StaticData.images_offline) {
            val langs = result

            // Branch order sets priority: both Installed, then not installed (ModuleInstallListener),
            // InstallPending, ErrorState, Idle, Downloading, Installing, ConfirmationState.
            result = when {
                // Installed needs both states installed; one Installed with the other still
                // loading falls through to the later branches.
                langs is Installed && imgs is Installed -> Installed

                langs is ModuleInstallListener || imgs is ModuleInstallListener -> ModuleInstallListener

                langs is InstallPending || imgs is InstallPending -> InstallPending

                // Error texts are joined first then second, so an error in only one state still
                // yields a single ErrorState.
                langs is ErrorState || imgs is ErrorState -> {
                    var s = ""
                    if (langs is ErrorState) {
                        s = StringUtils.concat("", langs.description)
                    }
                    val s1 = if (imgs is ErrorState) StringUtils.append(s, imgs.description) else s
                    ErrorState(s1)
                }

                langs is Idle || imgs is Idle -> Idle

                // The first state's progress wins when both report Downloading; the second's value
                // is then dropped.
                langs is Downloading || imgs is Downloading -> when {
                    langs is Downloading -> {
                        Downloading(langs.progress)
                    }
                    imgs is Downloading -> {
                        Downloading(imgs.progress)
                    }
                    else -> {
                        // The guard above ensures one side is Downloading, so this error (code 5)
                        // is only a fallback.
                        ErrorState(
                            MyApplication.locator.string(
                                R.string.dynamic_features_manager_error_progress_failed,
                                5,
                                "langsState: $langs, offlineImagesState: $imgs"
                            )
                        )
                    }
                }

                // The inner check repeats the outer one, so this always yields Installing and the
                // error with code 1 is never built.
                langs is Installing || imgs is Installing -> when {
                    langs is Installing || imgs is Installing -> Installing
                    else -> {
                        ErrorState(
                            MyApplication.locator.string(
                                R.string.dynamic_features_manager_error_progress_failed,
                                1,
                                "langsState: $langs, offlineImagesState: $imgs"
                            )
                        )
                    }
                }

                langs is ConfirmationState || imgs is ConfirmationState -> when {
                    // Two ConfirmationStates merge into one only when their session states report
                    // the same sessionId; otherwise error code 3.
                    langs is ConfirmationState && imgs is ConfirmationState -> {
                        val li = langs
                        val ii = imgs
                        // Both installs must belong to the same split install session
                        if (li.state.sessionId() != ii.state.sessionId()) {
                            ErrorState(
                                MyApplication.locator.string(
                                    R.string.dynamic_features_manager_error_progress_failed,
                                    3,
                                    "langsState: $langs, offlineImagesState: $imgs"
                                )
                            )
                        } else {
                            // The first state's session state is kept; it carries the same
                            // sessionId as the second.
                            ConfirmationState(li.state)
                        }
                    }

                    langs is ConfirmationState -> ConfirmationState(langs.state)
                    imgs is ConfirmationState -> ConfirmationState(imgs.state)
                    else -> {
                        ErrorState(
                            MyApplication.locator.string(
                                R.string.dynamic_features_manager_error_progress_failed,
                                4,
                                "langsState: $langs, offlineImagesState: $imgs"
                            )
                        )
                    }
                }

                else -> {
                    // Reached when neither state matches any known kind, such as null or an
                    // unknown type; reported as code 2.
                    ErrorState(
                        MyApplication.locator.string(
                            R.string.dynamic_features_manager_error_progress_failed,
                            2,
                            "langsState: $langs, offlineImagesState: $imgs"
                        )
                    )
                }
            }
        }
        return result
    }
}
