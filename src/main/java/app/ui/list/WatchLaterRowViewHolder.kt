/*
 * Holds the views of one watch-later row bound to a LinkInfo. Title and definition clicks go to
 * ConfirmEvent, with kinds 0 and 1 and the shared ValueForwarder. The remove icon goes to
 * ClickListener, which receives this holder, the root view and code 6.
 */
package app.ui.list

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.detail.LinkInfo
import app.detail.actions.ValueForwarder
import app.listeners.ClickListener
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class WatchLaterRowViewHolder(view: ConstraintLayout, preloadSizeProvider: ViewPreloadSizeProvider<LinkInfo>, clickItem: ValueForwarder) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textTitle)
    val definitionView: TextView = view.findViewById(R.id.textDefinition)
    val removeFromWatchListView: ImageView = view.findViewById(R.id.imgRemoveFromWatchList)
    val previewView: ImageView = view.findViewById(R.id.imgPreview)
    /**
     * This holder keeps a LinkInfo for the row rather than a Title.
     */
    var linkInfo: LinkInfo? = null
    init {
        // Registers the preview image with Glide's size provider so preloading can use its
        // dimensions.
        preloadSizeProvider.setView(previewView)
        titleView.setOnClickListener(ConfirmEvent(clickItem, this, 0))
        definitionView.setOnClickListener(ConfirmEvent(clickItem, this, 1))

        removeFromWatchListView.setOnClickListener(ClickListener(this,view, 6))

    }

    override fun toString(): String {
        return super.toString() + " '" + titleView.text + "'"
    }
}
