package app.db.tasks

/**
 * One step of unpacking the full-text database: progress in percent (0 or 100), or a failure with
 * its message.
 */
data class FileCopyProgress(
    val progress: Long,
    val failed: Boolean = false,
    val errorMessage: String = "",
    val failedUnzip: Long = 0L,
)
