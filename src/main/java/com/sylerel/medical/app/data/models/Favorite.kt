/*
 * Flips the favorite flag of one entry through the favorites content provider and mirrors the
 * change in CursorBinderAdapter.selectedIds. Returns true only when the entry has just become a
 * favorite.
 */
package com.sylerel.medical.app.data.models

import app.ui.list.CursorBinderAdapter
import android.content.ContentUris
import android.content.Context
import app.provider.FavoriteContract

object Favorite {
    fun toggleFavorite(
        id: Int,
        context: Context,
    ): Boolean {
        val resolver = context.contentResolver
        val entryUri = ContentUris.withAppendedId(FavoriteContract.CONTENT_URI, id.toLong())

        var isNowFavorite = false
        // If the query returns null or no row, nothing changes and false is returned; otherwise a
        // value above zero in column 0 marks a favorite, which is then removed.
        resolver.query(entryUri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val currentValue = cursor.getInt(0)
                if (currentValue > 0) {
                    resolver.delete(entryUri, null, null)
                    CursorBinderAdapter.selectedIds.remove(id)
                } else {
                    resolver.insert(entryUri, null)
                    CursorBinderAdapter.selectedIds.add(id)
                    isNowFavorite = true
                }
            }
        }
        return isNowFavorite
    }
}
