/*
 * Holds the title, definition and thumbnail views of one definition row. Clicks on the title and
 * on the definition both go to DefinitionClickListener, with kinds 0 and 1. That listener reads
 * the title stored in this holder and forwards its id. Thumbnail clicks go to ActionClickListener
 * with code 17.
 */
package app.ui.list

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.actions.ValueForwarder
import app.misc.ActionClickListener
import com.sylerel.medical.app.data.models.Title
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class DefinitionRowViewHolder(view: RelativeLayout, clickItem : ValueForwarder) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textTitle)
    val definitionView: TextView = view.findViewById(R.id.textDefinition)
    val thumbnailView: ImageView = view.findViewById(R.id.imageViewTitleList)
    /**
     * Must be set when the row is bound, because DefinitionClickListener dereferences it with !!.
     */
    var title: Title? = null

    init {
        titleView.setOnClickListener(DefinitionClickListener(clickItem,this,0))
        definitionView.setOnClickListener(DefinitionClickListener(clickItem,this,1))
        thumbnailView.setOnClickListener(ActionClickListener(this, 17))
    }

    override fun toString(): String {
        return super.toString() + " '" + titleView.text + "'"
    }
}
