/*
 * Marks a failed transfer; the dialog shows its message.
 */
package exportimport

data class Error(val errorMessage: String) : TransferEvent()
