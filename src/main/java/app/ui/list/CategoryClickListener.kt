/*
 * Reads the holder's category at click time, so a recycled holder forwards the row it shows now.
 */
package app.ui.list

import android.view.View
import app.detail.actions.ValueForwarder

/** Passes the category of the clicked row on; kind 0 is the preview, 1 the title. */
class CategoryClickListener(val holder: CategoryRowViewHolder, val clickCallback: ValueForwarder, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Before a category is bound, a click does nothing.
        holder.category?.let { clickCallback.invoke(it) }
    }
}
