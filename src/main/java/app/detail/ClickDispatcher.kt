/*
 * Routes a one-argument callback to a LinkPreviewBottomSheet by a fixed id: 0 sets up the preview
 * from a state, 1 shows an error, and any other id handles a view click.
 */
package app.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ClickDispatcher(private val dsp: LinkPreviewBottomSheet, private val id: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                // Each branch casts the argument and throws if it has another type.
                val state = p1 as StateLinkPreview
                dsp.lifecycleScope.launch { dsp.setupPreviewView(state) }
            }
            1 -> {
                val error = p1 as Throwable
                dsp.lifecycleScope.launch { ShowErrorLambda(error).run() }
            }
            2 -> dsp.onButtonClick(p1 as View)
            else -> dsp.onButtonClick(p1 as View)
        }
    }
}
