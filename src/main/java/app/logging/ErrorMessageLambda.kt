package app.logging

/**
 * Messages for the database copy errors, picked by kind; built only when the error is logged.
 */
class ErrorMessageLambda(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        27 -> "failed copy copyFromZipFile"
        28 -> "failed copy copyFromZipFile delete file "
        else -> "copy fts database failed"
    }
}
