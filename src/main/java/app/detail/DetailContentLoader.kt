/*
 * Fills the article's header from a parsed Detail: title text, a Glide-loaded header image with a
 * click launcher, or a hidden image area when no image URL exists.
 */
package app.detail

import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sylerel.medical.app.data.models.Detail
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.util3.LauncherFactory
import app.ui.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailContentLoader(
    private val activity: AbstractDetailActivity,
    private val detail: Detail,
) {
    suspend fun load() {
        // A Detail with any error text leaves the header untouched.
        if (detail.error.isNotEmpty()) return

        // Invalidating rebuilds the menu, so share and PDF appear if shareText is now set.
        activity.invalidateOptionsMenu()
        // Relies on onCreate having found toolbarTitle and headerImage; when data was not loaded
        // they are null, and the asserts throw.
        activity.toolbarTitle!!.text = Html.fromHtml(detail.name)
        val urlImage = detail.mainImage

        if (!TextUtils.isEmpty(urlImage)) {
            // Glide's single-size override requests a square of 220 dp in pixels, and fitCenter
            // fits the bitmap inside it.
            val width = ViewUtils.dpToPx(220)
            val req = Glide.with(activity)
                .asBitmap()
                .load(urlImage)
                .override(width)
                .fitCenter()
                .placeholder(R.drawable.ic_image_not_found)
                .listener(ImageLoadListener(activity))
            req.into(activity.headerImage!!)

            // Clicks pass detail.id to the launcher; its action casts that value to Int for
            // ResumeLoadAction and runs in lifecycleScope.
            val launcher = LauncherFactory.newLauncher(3000L, activity.lifecycleScope) { ResumeLoadAction(activity)(it as Int) }
            activity.headerImage!!.setOnClickListener { launcher(detail.id) }
        } else {
            // Main.immediate runs the hide at once when already on the main thread, as it is when
            // called from DetailLoader.
            withContext(Dispatchers.Main.immediate) { HideImageAction(activity)() }
        }
    }
}
