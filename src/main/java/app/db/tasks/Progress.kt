/*
 * Holds a transfer's byte counts, an optional error message and a completion flag.
 */
package app.db.tasks

data class Progress(
    val currentBytes: Long,
    val totalBytes: Long = 100,
    val error: String = "",
    val isComplete: Boolean = false
)
