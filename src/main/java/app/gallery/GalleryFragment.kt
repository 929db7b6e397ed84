/*
 * A gallery page that inflates its layout and fills it from the ImageInfo stored in its arguments
 * under "image_info". The description is rendered from HTML, the source is shown as plain text,
 * and the image is loaded into a zoomable view with Glide.
 */
package app.gallery

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.sylerel.medical.app.data.models.ImageInfo
import com.ortiz.touch.TouchImageView
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class GalleryFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.galleryscreen_fragment, container, false)

        val image = view.findViewById<TouchImageView>(R.id.imgDisplay)
        val description = view.findViewById<TextView>(R.id.gallery_description_text)
        val source = view.findViewById<TextView>(R.id.gallery_source)

        // With no arguments the unfilled layout is returned. If the arguments lack image_info, the
        // non-null assertion throws.
        val b = arguments ?: return view
        val imageInfo: ImageInfo = b.getParcelable<ImageInfo>("image_info")!!

        description.text = Html.fromHtml(imageInfo.description)
        source.text = imageInfo.source

        val glide = Glide.with(this)
        // The image is loaded into the view, showing the not-found drawable as a placeholder and
        // scaling the image to fit inside the view without cropping.
        glide.load(imageInfo.url)
            .placeholder(R.drawable.ic_image_not_found)
            .centerInside()
            .into(image)

        return view
    }
}
