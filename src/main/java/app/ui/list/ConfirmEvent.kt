/*
 * Wraps the holder's current link in an IdType with null as its first argument and forwards it.
 */
package app.ui.list

import android.view.View
import app.detail.actions.ValueForwarder

/** Opens the link of a read-later row; kind 0 is the title, 1 the description. */
class ConfirmEvent(val clickCallback: ValueForwarder, val holder: WatchLaterRowViewHolder, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // With no link bound yet, the click is ignored.
        holder.linkInfo?.let { clickCallback.invoke(IdType(null, it)) }
    }
}
