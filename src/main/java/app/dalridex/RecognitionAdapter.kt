/*
 * Shows recognition entries in a RecyclerView. ListAdapter diffs submitted lists with
 * RecognitionDiffCallback. Each row is inflated from one layout into a RecognitionViewHolder.
 * Binding fills the text, the image and two click handlers from the item at that position. Both
 * handlers receive the bound DalriDexTitleUI item: one fires for the whole row and one for its
 * delete button.
 */
package app.dalridex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.photo.recognition.DalriDexTitleUI
import com.bumptech.glide.Glide
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class RecognitionAdapter(
    private val itemClickListener: RecognitionActionHandler,
    private val deleteClickListener: RecognitionActionHandler
) : ListAdapter<DalriDexTitleUI, RecyclerView.ViewHolder>(
    RecognitionDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ir_list_recognition_item_list, parent, false)
        return RecognitionViewHolder(view, itemClickListener, deleteClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds because onCreateViewHolder only ever returns a RecognitionViewHolder.
        val h = holder as RecognitionViewHolder
        h.descriptionView.text = item.description
        h.dateView.text = MyApplication.appContext.getString(R.string.search_by_image_v2_text_created_at, item.createdAt)

        // Загрузка изображения
        item.imagePath?.let { path ->
            Glide.with(h.itemView.context)
                .load(path)
                .placeholder(R.drawable.appbar_image)
                .into(h.imageView)
        } ?: run {
            // A recycled row may still show an earlier image, so a row with no path is reset to
            // the placeholder.
            h.imageView.setImageResource(R.drawable.appbar_image)
        }

        // Обработчики кликов
        h.itemView.setOnClickListener { itemClickListener.invoke(item) }
        h.itemView.findViewById<View>(R.id.buttonDelete).setOnClickListener {
            deleteClickListener.invoke(item)
        }
    }
}
