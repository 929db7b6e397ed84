/*
 * Copies a whole cursor into memory at construction, then serves it row by row like a small
 * cursor. The init block reads every cell into rows, maps column names to indexes, and builds a
 * section list from the first letter of column 1. Callers pick a row with moveToPosition, then
 * read it through getInt or getString. Those go through the companion helpers, which read a null
 * cell as 0 or an empty string. A null cursor leaves the object empty, with rowCount -1 and
 * isClosed still true.
 */
package app.db.tasks

import android.database.Cursor
import android.database.DataSetObservable
import androidx.core.os.CancellationSignal

class DataUpdateEvent(cursor: Cursor?, cancellationSignal: CancellationSignal?){
    val rows: Array<Array<Any?>>
    val columnCount: Int
    val rowCount: Int
    val observers = DataSetObservable()
    val columnIndex: LinkedHashMap<String, Int>
    /**
     * Each pair is a section letter and a row index; when a cursor was read, the list starts with
     * '#' at 0.
     */
    val sections: List<Pair<Char, Int>>
    /**
     * -1 means no row is selected; currentRow fails until moveToPosition succeeds.
     */
    var position: Int = -1
    var isClosed = true
    var hasData = false

    init {
        val t1 = System.currentTimeMillis()
        val columnIndexBuffer = LinkedHashMap<String, Int>()
        val rowsBuffer: Int = cursor?.count ?: 0
        columnCount = cursor?.columnCount ?: -1
        // With a null cursor rowsBuffer is 0, so the inner Array(-1) is never built.
        rows = Array(rowsBuffer) { Array<Any?>(columnCount) { null } }
        val mapRangeResults: MutableList<Pair<Char, Int>>
        if (cursor != null && columnCount != -1) {
            mapRangeResults = mutableListOf()
            var currentSection = "#".first().uppercaseChar()
            mapRangeResults.add(Pair(currentSection, 0))
            if (cursor.moveToFirst()) {
                for (i in 0 until cursor.columnCount)
                    columnIndexBuffer[cursor.getColumnName(i)] = i
                do {
                    // Cancellation is checked before each row and each cell and aborts with a
                    // plain Exception, so no partly filled object is returned.
                    if( cancellationSignal!=null && cancellationSignal.isCanceled ) throw Exception("cancellationSignal")
                    // Reset for each row; a row whose column 1 is not a string counts as section
                    // '0'.
                    var section: Char = '0'
                    for (i in 0 until cursor.columnCount) {
                        if( cancellationSignal!=null && cancellationSignal.isCanceled ) throw Exception("cancellationSignal")
                        when (cursor.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> null
                            Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(i)
                            Cursor.FIELD_TYPE_STRING -> {
                                val text = cursor.getString(i)
                                if (i == 1) section = text.first().uppercaseChar()
                                text
                            }
                            Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                            else -> null
                        }.let { rows[cursor.position][i] = it }
                    }
                    // A section is recorded only when the letter changes, so sorted input gives
                    // one entry per letter; for example, rows Ant, Bee, Bug add B once.
                    if (section != currentSection) {
                        mapRangeResults.add(Pair(section, cursor.position+1))
                        currentSection = section
                    }
                } while (cursor.moveToNext())
            }
            sections = mapRangeResults
            rowCount = cursor.count
            isClosed = false
            hasData = true
        } else {
            // With rowCount -1 the range in moveToPosition is empty, so every move fails.
            rowCount = -1
            sections = emptyList()
        }
        columnIndex = columnIndexBuffer
        val t2 = System.currentTimeMillis()
    }

    fun getInt(columnIndex: Int): Int { return getIntValue(columnIndex, currentRow()
    ) }

    fun currentRow(): Array<Any?> { return rows[position] }

    fun getString(columnIndex: Int): String { return getStringValue(columnIndex, currentRow()
    ) }

    fun moveToPosition(position: Int): Boolean {
        return when (position) {
            in 0..<rowCount -> {
                this.position = position
                true
            }
            else -> false
        }
    }
    companion object {
        fun getIntValue(columnIndex: Int, row: Array<Any?>): Int {
            // Null reads as 0; a Long is narrowed with toInt, and a Float or any other type
            // throws.
            val value = row[columnIndex] ?: 0
            return when (value) {
                is Int -> value
                is Long -> value.toInt()
                else -> throw ClassCastException("Value at column $columnIndex is not of type Int (Type: ${value.javaClass.simpleName})")
            }
        }
        fun getStringValue(columnIndex: Int, row: Array<Any?>): String {
            val value = row[columnIndex] ?: ""
            if (value !is String) throw ClassCastException("Value at column $columnIndex is not of type String (Type: ${value.javaClass.simpleName})")
            return value
        }
    }
}
