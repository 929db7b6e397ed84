package exportimport

/** What an export or import reports to the dialog: progress, success or [Error]. */
sealed class TransferEvent

/** [current] of [total] entries processed. */
data class ProgressEvent(val current: Int, val total: Int) : TransferEvent()

/** The transfer finished. */
object SuccessResult : TransferEvent()
