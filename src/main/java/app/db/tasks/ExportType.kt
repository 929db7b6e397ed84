/*
 * Three exportable lists; header and typeName both return key, so FAVORITES gives favorites for
 * each.
 */
package app.db.tasks

/**
 * The user lists that can be exported to and imported from a text file. [key] is the file's
 * first line (header) and the name kept in saved state.
 */
enum class ExportType(val key: String) {
    HISTORY("history"),
    FAVORITES("favorites"),
    WATCH_LATER("watch_later");

    val header: String get() = key

    val typeName: String get() = key
}
