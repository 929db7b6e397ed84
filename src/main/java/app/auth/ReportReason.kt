/*
 * Four report reasons, each carrying the lowercase string sent for it.
 */
package app.auth

/**
 * Why a recognition result was reported; [value] is the string sent to the service.
 */
enum class ReportReason(val value: String) {
    INCORRECT("incorrect"),
    MISLEADING("misleading"),
    OFFENSIVE("offensive"),
    OTHER("other"),
}
