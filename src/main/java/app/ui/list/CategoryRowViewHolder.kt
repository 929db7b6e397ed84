/*
 * Holds the title and preview views of one category row in a RecyclerView list. Clicks on the
 * preview and on the title each go to a CategoryClickListener built from this holder and the
 * shared ValueForwarder, with 0 and 1 as the last argument.
 */
package app.ui.list

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.actions.ValueForwarder
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.data.models.CategoryInfo
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class CategoryRowViewHolder(view: FrameLayout, preloadSizeProvider: ViewPreloadSizeProvider<CategoryInfo>, clickItem: ValueForwarder) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textTitle)

    val previewView: ImageView = view.findViewById(R.id.imgPreview)
    var category: CategoryInfo? = null
    init {
        // Registers the preview image with Glide's size provider so preloading can use its
        // measured dimensions.
        preloadSizeProvider.setView(previewView)

        previewView .setOnClickListener(CategoryClickListener(this,clickItem,0))
        titleView    .setOnClickListener(CategoryClickListener(this,clickItem,1))

    }

    override fun toString(): String {
        return super.toString() + " '" + titleView.text + "'"
    }
}
