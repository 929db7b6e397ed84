/*
 * A Glide listener for the detail activity's header bitmap. On failure it hides the header image,
 * and on success it starts asynchronous Palette generation with a VolumeState callback bound to
 * the activity. Both methods return false, so Glide still applies its normal result to the target.
 */
package app.detail

import android.graphics.Bitmap
import android.view.View
import androidx.palette.graphics.Palette
import app.billing.VolumeState
import app.messages.ClickCallback
import app.util3.Logger2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(private val activity: AbstractDetailActivity) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        activity.headerImage!!.visibility = View.GONE
        return false
    }

    public override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Palette errors are logged and swallowed, so a color failure does not stop the method
        // from returning false.
        try {
            val resourceBitmap = resource!!
            Palette.from(resourceBitmap)
                .generate(VolumeState(/* activity= */ activity, 3))
        } catch (e: Exception) {
            Logger2.logE("BaseDetailActivity_V2", e, ClickCallback(9))
        }
        return false
    }
}
