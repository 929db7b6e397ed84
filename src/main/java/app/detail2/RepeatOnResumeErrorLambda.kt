/*
 * Watches the view model's feedback flow while the fragment's view is resumed, enabling or
 * disabling the two buttons and toasting any message, then resets feedbackState to null after
 * handling each value.
 */
package app.detail2

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.auth.Error as ErrorState
import app.auth.ApiResultLoading as IdleResultState
import app.auth.ApiResult as RecognitionState
import app.auth.Result as ResultState
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
import kotlinx.coroutines.flow.collectLatest

class RepeatOnResumeErrorLambda(private val fragment: DetailFragment) {
    suspend operator fun invoke() {
        Logger2.isLoggable(Log.DEBUG)
        // repeatOnLifecycle cancels collection when the view drops below RESUMED and restarts it
        // on the next resume, so this block may run many times.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // collectLatest cancels handling of a value if a newer one arrives before it finishes.
            fragment.viewModel.feedback.collectLatest { recognitionState ->
                if (Logger2.isLoggable(Log.DEBUG)) {
                    recognitionState.toString()
                }
                when (recognitionState) {
                    is ErrorState -> {
                        // Errors re-enable both buttons so the user can act again, and show the
                        // message as a toast.
                        fragment.binding!!.run {
                            primaryButton.isEnabled = true
                            secondaryButton.isEnabled = true

                            AppLocator.toast(MyApplication.locator, recognitionState.message)
                        }
                    }

                    // The loading state disables both buttons until a result, error or null state
                    // re-enables them.
                    IdleResultState -> {
                        fragment.binding!!.run {
                            primaryButton.isEnabled = false
                            secondaryButton.isEnabled = false
                        }
                    }

                    is ResultState -> {
                        fragment.binding!!.run {
                            primaryButton.isEnabled = true
                            secondaryButton.isEnabled = true

                            AppLocator.toast(MyApplication.locator, recognitionState.message)
                        }
                    }

                    // A null value re-enables the buttons without a toast.
                    null -> {
                        fragment.binding!!.run {
                            primaryButton.isEnabled = true
                            secondaryButton.isEnabled = true
                        }
                    }
                }

                // Clear the handled feedback state
                val value = fragment.viewModel.feedbackState
                // Compare-and-set retries until null is stored, even if another writer changes the
                // value between the read and the write.
                while (true) {
                    val oldValue = value.value
                    val newValue: RecognitionState? = null
                    if (value.compareAndSet(oldValue, newValue)) {
                        break
                    }
                }

            }
        }
    }
}
