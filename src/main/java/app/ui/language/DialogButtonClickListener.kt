/*
 * On click, runs loadLanguageFeatures in the lifecycle scope of the fragment's view.
 */
package app.ui.language

import android.view.View
import androidx.lifecycle.lifecycleScope

/** Kind 2: the download button of [LanguageDialogFragment]; loads the language's features. */
class DialogButtonClickListener(
    private val fragment: LanguageDialogFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The work waits until that view is resumed and is cancelled when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            fragment.loadLanguageFeatures()
        }
    }
}
