/*
 * Adapts a DataUpdateEvent as a RecyclerView data source and keeps a CursorObserver registered on
 * it while the adapter is in use. The observer is registered at construction, dropped on detach or
 * swap, and registered again on the next attach. hasData is refreshed from the event each time an
 * observer is registered.
 */
package cursor

import android.util.Log
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.db.tasks.DataUpdateEvent
import app.util3.Logger2

public abstract class CursorAdapter(
    public val activity: Activity,
    public var cursor: DataUpdateEvent
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val idColumn: String = "_id"
    protected var observer: CursorObserver? = null
    /**
     * A snapshot of cursor.hasData, taken when the observer is registered. While it is false the
     * adapter reports no items.
     */
    protected var hasData = false

    init {
        val obs = CursorObserver(this)
        this.observer = obs
        this.cursor.observers.registerObserver(obs)
        this.hasData = cursor.hasData
    }

    fun swapCursor(newCursor: DataUpdateEvent): DataUpdateEvent? {
        // This is an equality check, so swapping in the same event returns null and changes
        // nothing.
        if (newCursor == this.cursor) return null
        // Must run before cursor is reassigned, because unregisterObserver removes the observer
        // from whatever cursor currently holds.
        unregisterObserver()

        val oldCursor = cursor
        cursor = newCursor

        observer = CursorObserver(this).also {
            cursor.observers.registerObserver(it)
        }
        hasData = cursor.hasData
        notifyDataSetChanged()
        return oldCursor
    }

    fun unregisterObserver() {
        observer?.let {
            cursor.observers.unregisterObserver(it)
        }
        observer = null
    }

    final override fun getItemCount(): Int {
        return if (hasData) {

            cursor.rowCount

        } else {
            0
        }
    }

    final override fun getItemId(position: Int): Long {
        // Returns 0 when there is no data or the move fails. A missing _id column passes index -1
        // to getInt.
        return if (hasData && cursor.moveToPosition(position)) {
            cursor.getInt(
                cursor.columnIndex[idColumn] ?: -1
            ).toLong()
        } else {
            0
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registers the cursor observer again after a detach so updates resume.
        if (observer == null) {
            observer = CursorObserver(this).also {
                cursor.observers.registerObserver(it)
            }
            hasData = cursor.hasData
            notifyDataSetChanged()
        }
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        Logger2.isLoggable(Log.DEBUG)

        unregisterObserver()

    }

    final override fun setHasStableIds(hasStableIds: Boolean) {
        // The argument is ignored and stable ids are always on. The method is final, so subclasses
        // cannot turn them off.
        super.setHasStableIds(true)
    }


}
