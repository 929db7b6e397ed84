/*
 * Turns a click on a TitleWithPreviewViewHolder into an IdType that holds the bound title's id and
 * a null LinkInfo, and passes it to the ValueForwarder.
 */
package app.ui.list

import android.view.View
import app.detail.LinkInfo
import app.detail.actions.ValueForwarder

class TitleClickListener(val clickCallback : ValueForwarder, val holder: TitleWithPreviewViewHolder, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both branches are identical, so kind 0 and any other kind send the same IdType.
        when (kind){
            0 -> {
                // A title must be bound before a click arrives, or !! throws a
                // NullPointerException.
                holder.title!!.let { item ->
                    val id = item.id
                    val linkInfo: LinkInfo? = null
                    clickCallback.invoke(IdType(id,linkInfo))
                }
            }
            else -> {
                holder.title!!.let { item ->
                    val id = item.id
                    val linkInfo: LinkInfo? = null
                    clickCallback.invoke(IdType(id,linkInfo))
                }
            }
        }
    }

}
