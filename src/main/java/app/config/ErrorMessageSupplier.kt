/*
 * Lazy message builder: kind 1 names fetchAndActivate and any other kind gives a generic text; a
 * missing message prints as null.
 */
package app.config

/**
 * Message for a remote-config error, built only when the error is logged.
 */
class ErrorMessageSupplier(private val t: Throwable, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> "fetchAndActivate failed: ${t.message}"
        else -> "remote config error: ${t.message}"
    }
}
