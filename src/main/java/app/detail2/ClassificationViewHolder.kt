/*
 * Looks up a row's views once per holder and gives each holder its own Markwon renderer. The
 * description view uses a no-copy spannable factory, so spans from rendered Markdown are set
 * without being copied. The entity button resolves its item only when clicked, from the adapter's
 * current list at the holder's binding position.
 */
package app.detail2

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import io.noties.markwon.Markwon
import io.noties.markwon.utils.NoCopySpannableFactory

class ClassificationViewHolder(val adapter: ClassificationAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val entityImage: ImageView = itemView.findViewById(R.id.entityImage)
    val nameText: TextView = itemView.findViewById(R.id.nameText)
    val nameTranslationText: TextView = itemView.findViewById(R.id.nameTranslationText)
    val confidenceText: TextView = itemView.findViewById(R.id.confidenceText)
    val confidenceValueText: TextView = itemView.findViewById(R.id.confidenceValueText)
    val descriptionText: TextView = itemView.findViewById<TextView>(R.id.descriptionText).apply {
        setSpannableFactory(NoCopySpannableFactory.getInstance())
    }
    val gotoEntityButton: Button = itemView.findViewById<Button>(R.id.gotoEntity).apply {
        setOnClickListener {
            // getOrNull drops the click when the position is NO_POSITION (-1) or outside the
            // current list.
            adapter.items.getOrNull(bindingAdapterPosition)?.let { adapter.onEntityClick(it) }
        }
    }

    val renderer: Markwon

    init {
        val context = itemView.context
        renderer = Markwon.builder(context).build()
    }
}
