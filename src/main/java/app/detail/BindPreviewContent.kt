/*
 * Fills the link preview sheet from a StateLinkPreview. Without link info it only tracks an
 * empty-link event for the sheet's url. With link info it sets the open button label, tracks a
 * show event, loads the preview image and sets the definition text.
 */
package app.detail

import android.graphics.drawable.PictureDrawable
import app.messages.SvgRequestListener
import com.bumptech.glide.Glide
import detail.LinkType
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R

fun LinkPreviewBottomSheet.bindPreviewContent(appEvent: StateLinkPreview?) {

    if (appEvent?.linkInfo == null) {
        this.url?.let { TrackerUtils.previewLinkShowEmptyLink(it) }
    } else {
        val linkInfo = appEvent.linkInfo
        // A null link type, or any type other than in-app web and external app, falls back to the
        // plain open label.
        this.openButton.setText(when (appEvent.linkInfo?.linkType) {
            LinkType.IN_APP_WEB -> R.string.open_in_webview
            LinkType.EXTERNAL_APP -> R.string.open_in_external_app
            else -> R.string.open
        })

        linkInfo.linkType.code.let {
            TrackerUtils.previewLinkShow(
                it,
                linkInfo.linkUrl
            )
        }

        // A url ending in .svg is decoded as a PictureDrawable with SvgRequestListener, and any
        // other url loads as a bitmap. Both show the not-found icon while loading and on error.
        linkInfo.mainImage.let { imgUrl ->

            if (imgUrl.endsWith(".svg")) {
                Glide.with(this)
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgRequestListener())
                    .placeholder(R.drawable.ic_image_not_found)
                    .error(R.drawable.ic_image_not_found)
                    .load(imgUrl)
                    .centerInside()
                    .into(this.previewImage)
            } else {
                Glide.with(this)
                    .asBitmap()
                    .placeholder(R.drawable.ic_image_not_found)
                    .error(R.drawable.ic_image_not_found)
                    .load(imgUrl)
                    .centerInside()
                    .into(this.previewImage)
            }
        }

        this.definitionText.text = linkInfo.abstractText
    }
}
