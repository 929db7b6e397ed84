/*
 * Builds a LinkPreviewBottomSheet with the link URL and the current title, attaches a CancelEvent
 * listener for dismissal, and shows it under a fixed tag.
 */
package app.detail

import app.events.ExternalLinkEvent

fun AbstractDetailActivity.ShowPreviewSheetCoroutine(linkData: ExternalLinkEvent) {
    // Get URL from the event and show modal bottom sheet
    val url = linkData.url

    val nameArticleFromNow = printTitle ?: ""

    val modalBottomSheet = LinkPreviewBottomSheet().apply {
        this.url = url
        this.nameArticleFrom = nameArticleFromNow
    }

    modalBottomSheet.listener = CancelEvent(this)

    modalBottomSheet.show(supportFragmentManager,
        "PreviewLinkModalBottomSheet")
}
