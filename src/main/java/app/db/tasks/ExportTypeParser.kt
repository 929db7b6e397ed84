/*
 * Maps the three exact lowercase keys to ExportType values; any other string, including a
 * different case, throws.
 */
package app.db.tasks

object ExportTypeParser {
    fun parseListType(type: String): ExportType {
        return when (type) {
            "watch_later" -> ExportType.WATCH_LATER
            "history" -> ExportType.HISTORY
            "favorites" -> ExportType.FAVORITES
            else -> throw Exception("unknown type: $type")
        }
    }
}
