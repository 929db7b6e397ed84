/*
 * Holds a title row laid out in a FrameLayout with a preview image. Clicks on the preview and on
 * the title go to FrameTitleClickListener, with kinds 0 and 1. It reads the title stored here and
 * forwards its id. Thumbnail clicks go to ActionClickListener with code 19.
 */
package app.ui.list

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.actions.ValueForwarder
import app.misc.ActionClickListener
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.data.models.Title
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class TitleWithPreviewFrameViewHolder(view: FrameLayout, preloadSizeProvider: ViewPreloadSizeProvider<Title>, clickItem: ValueForwarder) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textTitle)
    val thumbnailView: ImageView = view.findViewById(R.id.imageViewTitleList)
    val previewView: ImageView = view.findViewById(R.id.imgPreview)
    /**
     * Must be set when the row is bound, because FrameTitleClickListener dereferences it with !!.
     */
    var title: Title? = null
    init {


        // Registers the preview image with Glide's size provider so preloading can use its
        // dimensions.
        preloadSizeProvider.setView(previewView)
        thumbnailView.setOnClickListener(ActionClickListener(this, 19))
        previewView.setOnClickListener(FrameTitleClickListener(clickItem,this,0))
        titleView.setOnClickListener(FrameTitleClickListener(clickItem,this,1))
    }

    override fun toString(): String {
        return super.toString() + " '" + titleView.text + "'"
    }
}
