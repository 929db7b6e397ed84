/*
 * Attaches ClickDispatcher handlers to the open and favorite buttons, the favorite one through a
 * throttled click with a 5000 interval. It then binds the preview content on the main dispatcher.
 */
package app.detail

import app.ads.setOnClick
import app.ads.setOnThrottledClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LinkPreviewBottomSheet.setupPreviewView(appEvent: StateLinkPreview){

    this.openButton.setOnClick(ClickDispatcher(this, 2))

    this.addFavoriteButton.setOnThrottledClick(
        5000,
        ClickDispatcher(this, 3)
    )

    withContext(Dispatchers.Main.immediate) {
        this@setupPreviewView.bindPreviewContent(appEvent)
    }
}
