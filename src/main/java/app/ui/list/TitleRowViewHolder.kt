/*
 * Holds the title and thumbnail views of a plain title row. A title click is handled inline: it
 * wraps the bound title's id and a null LinkInfo in an IdType and passes it to the ValueForwarder.
 * A thumbnail click goes to ActionClickListener with code 15.
 */
package app.ui.list

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.LinkInfo
import app.detail.actions.ValueForwarder
import app.misc.ActionClickListener
import com.sylerel.medical.app.data.models.Title
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class TitleRowViewHolder(view: LinearLayout, clickItem: ValueForwarder) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textTitle)
    val thumbnailView: ImageView = view.findViewById(R.id.imageViewTitleList)
    var title: Title? = null

    init {
        titleView.setOnClickListener {
            // If no title is bound, the click is ignored rather than throwing as the !!-based
            // listeners do.
            title?.let { item ->
                val id = item.id
                val linkInfo: LinkInfo? = null
                clickItem.invoke(IdType(id,linkInfo))
            }
        }
        thumbnailView.setOnClickListener(ActionClickListener(this, 15))
    }

    override fun toString(): String {
        return super.toString() + " '" + titleView.text + "'"
    }
}
