/*
 * Holds a title row laid out in a LinearLayout with a preview image. Clicks on the preview and on
 * the title go to TitleClickListener, with kinds 0 and 1. It reads the title stored here and
 * forwards its id through the ValueForwarder. Thumbnail clicks go to ActionClickListener with code
 * 16.
 */
package app.ui.list

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.actions.ValueForwarder
import app.misc.ActionClickListener
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.data.models.Title
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class TitleWithPreviewViewHolder(view: LinearLayout, preloadSizeProvider: ViewPreloadSizeProvider<Title>, clickItem: ValueForwarder) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textTitle)
    val thumbnailView: ImageView = view.findViewById(R.id.imageViewTitleList)
    val previewView: ImageView = view.findViewById(R.id.imgPreview)
    /**
     * Must be set when the row is bound, because TitleClickListener dereferences it with !!.
     */
    var title: Title? = null
    init {

        // Registers the preview image with Glide's size provider so preloading can use its
        // dimensions.
        preloadSizeProvider.setView(previewView)
        thumbnailView.setOnClickListener(ActionClickListener(this, 16))
        previewView.setOnClickListener(TitleClickListener(clickItem, this, 0))
        titleView.setOnClickListener(TitleClickListener(clickItem, this, 1))

    }

    override fun toString(): String {
        return super.toString() + " '" + titleView.text + "'"
    }
}
