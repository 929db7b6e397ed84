package app.dalridex

import androidx.recyclerview.widget.DiffUtil
import app.photo.recognition.DalriDexTitleUI

/**
 * Сравнивает два объекта DalriDexTitleUI для
 * определения различий между старым и новым списками.
 */
class RecognitionDiffCallback : DiffUtil.ItemCallback<DalriDexTitleUI>() {
    /**
     * Identity is the id alone, so an item edited in place animates as a change rather than a
     * remove and insert.
     */
    override fun areItemsTheSame(oldItem: DalriDexTitleUI, newItem: DalriDexTitleUI): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Relies on DalriDexTitleUI equality. Without structural equals every rebind looks
     * like a change.
     */
    override fun areContentsTheSame(oldItem: DalriDexTitleUI, newItem: DalriDexTitleUI): Boolean {
        return oldItem == newItem
    }
}
