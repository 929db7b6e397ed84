/*
 * Holds one list row's image, description and date views, found once by id, and the handlers for
 * its item and delete taps.
 */
package app.dalridex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class RecognitionViewHolder(
    itemView: View,
    val onItemClick: RecognitionActionHandler,
    val onDeleteClick: RecognitionActionHandler
) : RecyclerView.ViewHolder(itemView) {
    /**
     * A missing id makes construction throw.
     */
    val imageView: ImageView = itemView.findViewById(R.id.imageView)
    val descriptionView: TextView = itemView.findViewById(R.id.descriptionTextView)
    val dateView: TextView = itemView.findViewById(R.id.dateTextView)
}
