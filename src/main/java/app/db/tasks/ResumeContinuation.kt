/*
 * Continuation that prepareAsync resumes through: it stores the result, sets the label's high bit
 * and re-enters owner.prepareAsync, passing itself.
 */
package app.db.tasks

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    private val owner: DictionaryDatabaseHelper,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The high bit marks that execution resumes inside prepareAsync.
        this.label = this.label or (1 shl 31)
        return owner.prepareAsync(0, this)
    }
}
