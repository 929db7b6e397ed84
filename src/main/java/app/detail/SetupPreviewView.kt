package app.detail

import app.ads.setOnClick
import app.ads.setOnThrottledClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FragmentHost.setupPreviewView(appEvent: ItemModel){

    this.buttonOpen.setOnClick(ClickDispatcher(this, 2))

    this.buttonAddFavorite.setOnThrottledClick(
        5000,
        ClickDispatcher(this, 3)
    )

    // Listeners attach on the caller's dispatcher. Only view binding is forced onto the main
    // thread.
    withContext(Dispatchers.Main.immediate) {
        this@setupPreviewView.bindPreviewContent(appEvent)
    }
}
