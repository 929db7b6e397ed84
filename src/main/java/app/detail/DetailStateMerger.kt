package app.detail

import android.util.Log
import app.features.LoadStates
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

            // Branch order sets priority: LangItemCallback on the first state, then both Ready,
            // Offline, Busy, ErrorState, Idle, Progress, Empty, Installing.
            result = when {
                langs is LoadStates.LangItemCallback -> LoadStates.LangItemCallback.INSTANCE

                // Ready needs both states ready; one Ready with the other still loading falls
                // through to the later branches.
                langs is LoadStates.Ready && imgs is LoadStates.Ready -> LoadStates.Ready.INSTANCE

                langs is LoadStates.Offline || imgs is LoadStates.Offline -> LoadStates.Offline.INSTANCE

                langs is LoadStates.Busy || imgs is LoadStates.Busy -> LoadStates.Busy.INSTANCE

                // Error texts are joined first then second, so an error in only one state still
                // yields a single ErrorState.
                langs is LoadStates.ErrorState || imgs is LoadStates.ErrorState -> {
                    var s = ""
                    if (langs is LoadStates.ErrorState) {
                        s = StringUtils.concat("", langs.errors)
                    }
                    val s1 = if (imgs is LoadStates.ErrorState) StringUtils.append(s, imgs.errors) else s
                    LoadStates.ErrorState(s1)
                }

                langs is LoadStates.Idle || imgs is LoadStates.Idle -> LoadStates.Idle.INSTANCE

                // The first state's progress wins when both report Progress; the second's value is
                // then dropped.
                langs is LoadStates.Progress || imgs is LoadStates.Progress -> when {
                    langs is LoadStates.Progress -> {
                        LoadStates.Progress(langs.progress)
                    }
                    imgs is LoadStates.Progress -> {
                        LoadStates.Progress(imgs.progress)
                    }
                    else -> {
                        // The guard above ensures one side is Progress, so this error (code 5) is
                        // only a fallback.
                        LoadStates.ErrorState(
                            MyApplication.reflector.g(
                                R.string.dynamic_features_manager_error_progress_failed,
                                5,
                                "langsState: $langs, offlineImagesState: $imgs"
                            )
                        )
                    }
                }

                // The inner check repeats the outer one, so this always yields Empty and the error
                // with code 1 is never built.
                langs is LoadStates.Empty || imgs is LoadStates.Empty -> when {
                    langs is LoadStates.Empty || imgs is LoadStates.Empty -> LoadStates.Empty.INSTANCE
                    else -> {
                        LoadStates.ErrorState(
                            MyApplication.reflector.g(
                                R.string.dynamic_features_manager_error_progress_failed,
                                1,
                                "langsState: $langs, offlineImagesState: $imgs"
                            )
                        )
                    }
                }

                langs is LoadStates.Installing || imgs is LoadStates.Installing -> when {
                    // Two Installing states merge into one only when their payloads report the
                    // same sessionId; otherwise error code 3.
                    langs is LoadStates.Installing && imgs is LoadStates.Installing -> {
                        val li = langs
                        val ii = imgs
                        // Both installs must belong to the same split install session
                        if (li.payload.sessionId() != ii.payload.sessionId()) {
                            LoadStates.ErrorState(
                                MyApplication.reflector.g(
                                    R.string.dynamic_features_manager_error_progress_failed,
                                    3,
                                    "langsState: $langs, offlineImagesState: $imgs"
                                )
                            )
                        } else {
                            // The first state's payload is kept; it carries the same sessionId as
                            // the second.
                            LoadStates.Installing(li.payload)
                        }
                    }

                    langs is LoadStates.Installing -> LoadStates.Installing(langs.payload)
                    imgs is LoadStates.Installing -> LoadStates.Installing(imgs.payload)
                    else -> {
                        LoadStates.ErrorState(
                            MyApplication.reflector.g(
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
                    LoadStates.ErrorState(
                        MyApplication.reflector.g(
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
