/*
 * findById searches the entries by id, and any id that matches none counts as DICTIONARY.
 */
package app.ui.list

/**
 * Kind of a list row; queries return its [id] in the TypeRowId column and the list adapter picks
 * the row holder by it.
 */
enum class RowType(val id: Int) {
    DICTIONARY(0),
    NAME(1),
    DEFINITION(2),
    CATEGORY_VIEW(3),
    WATCH_LATER(4);

    companion object {
        /** Row type of a plain dictionary entry (lists, categories, favourites, history). */
        fun entryType(): RowType = DICTIONARY

        /**
         * For example, findById(7) returns DICTIONARY, the same as findById(0).
         */
        fun findById(id: Int): RowType = entries.firstOrNull { it.id == id } ?: DICTIONARY
    }
}
