/*
 * Holds the views of a definition row that also shows a preview image. Title and definition clicks
 * go to DefinitionDetailClickListener, with kinds 0 and 1. It reads the title stored here and
 * forwards its id through the ValueForwarder. Thumbnail clicks go to ActionClickListener with code
 * 18.
 */
package app.ui.list

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.detail.actions.ValueForwarder
import app.misc.ActionClickListener
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.data.models.Title
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class DefinitionWithPreviewViewHolder(view: ConstraintLayout, preloadSizeProvider: ViewPreloadSizeProvider<Title>, clickItem: ValueForwarder) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textTitle)
    val definitionView: TextView = view.findViewById(R.id.textDefinition)
    val thumbnailView: ImageView = view.findViewById(R.id.imageViewTitleList)
    val previewView: ImageView = view.findViewById(R.id.imgPreview)
    /**
     * Must be set when the row is bound, because DefinitionDetailClickListener dereferences it
     * with !!.
     */
    var title: Title? = null
    init {
        // Lets Glide's preload size provider take its dimensions from the preview image. The
        // preview itself has no click listener here.
        preloadSizeProvider.setView(previewView)
        thumbnailView.setOnClickListener(ActionClickListener(this, 18))
        titleView.setOnClickListener(DefinitionDetailClickListener(clickItem, this, 0))
        definitionView.setOnClickListener(DefinitionDetailClickListener(clickItem, this, 1))
    }

    override fun toString(): String {
        return super.toString() + " '" + titleView.text + "'"
    }
}
