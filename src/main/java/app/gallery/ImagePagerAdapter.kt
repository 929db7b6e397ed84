/*
 * Pages through a list of images, building a new GalleryFragment for each position with that
 * position's ImageInfo as its only argument; only the visible page is resumed.
 */
package app.gallery

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.sylerel.medical.app.data.models.ImageInfo

/**
 * One GalleryFragment per image, given its ImageInfo under "image_info".
 */
class ImagePagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Assigning a new list does not notify the pager; the caller has to do that.
     */
    var images: List<ImageInfo?> = emptyList()

    override fun getCount(): Int = images.size

    override fun getItem(position: Int): Fragment = GalleryFragment().apply {
        arguments = Bundle().apply { putParcelable("image_info", images[position]) }
    }
}
