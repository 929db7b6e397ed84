/*
 * Binds each classification result to a row built by ClassificationViewHolder. A row shows both
 * names and a confidence label and value, tinted green for high-confidence items and orange
 * otherwise. It also shows the Markdown description, rendered by the holder's own Markwon
 * instance, an entity button and a Glide-loaded image. The holder reads the same items list back
 * when its button is clicked, so list and positions must stay in step.
 */
package app.detail2

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.photo.recognition.EntityClassificationUI
import com.bumptech.glide.Glide
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class ClassificationAdapter(
    val context: Context,
    val onEntityClick: ClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller has to request a refresh for
     * the rows to change.
     */
    var items: List<EntityClassificationUI> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ir_result_item_classification, parent, false)
        return ClassificationViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // This cast always holds because onCreateViewHolder only ever creates
        // ClassificationViewHolder.
        with(holder as ClassificationViewHolder) {

            nameText.text = item.name
            nameTranslationText.text = item.nameEn

            // This label uses the adapter's context for its colour, while the value below resolves
            // context from the TextView itself.
            confidenceText.apply {
                setTextColor(
                    ContextCompat.getColor(
                        this@ClassificationAdapter.context,
                        if (item.isHighConfidence) android.R.color.holo_green_dark else android.R.color.holo_orange_dark
                    )
                )
            }
            confidenceValueText.apply {
                text = item.confidencePercentage
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (item.isHighConfidence) android.R.color.holo_green_dark else android.R.color.holo_orange_dark
                    )
                )
            }

            // The movement method is set on every bind, which lets a long description scroll
            // inside its TextView.
            descriptionText.movementMethod = ScrollingMovementMethod()

            descriptionText.text = this.renderer.toMarkdown(item.description)

            // An itemId of -1 means the item has no linked entity. GONE hides the button and frees
            // its space in the layout.
            if (item.itemId != -1) {
                gotoEntityButton.visibility = View.VISIBLE
            } else {
                gotoEntityButton.visibility = View.GONE
            }

            // When there is no URL, the placeholder is set directly. This also replaces any image
            // left over from the row's previous binding.
            item.entityImageUrl?.let {
                Glide.with(context)
                    .load(it)
                    .fitCenter()
                    .placeholder(R.drawable.image_icon)
                    .into(entityImage)
            }
                ?: run {
                    entityImage.setImageResource(R.drawable.image_icon)
                }
        }
    }
}
