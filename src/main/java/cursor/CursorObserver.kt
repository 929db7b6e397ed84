/*
 * Invalidation gets the same full refresh as a change, so the adapter redraws in both cases.
 */
package cursor

import android.database.DataSetObserver

/** Tells the adapter to redraw when the in-memory cursor it shows changes. */
class CursorObserver(private val adapter: CursorAdapter) : DataSetObserver() {
    override fun onChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun onInvalidated() {
        adapter.notifyDataSetChanged()
    }
}
