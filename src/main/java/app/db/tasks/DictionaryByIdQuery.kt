/*
 * Runs a one-row lookup in the dictionary table by _id, shaped as a two-argument suspend lambda.
 * invoke makes a fresh copy bound to the given completion through create and runs its body at
 * once. The body never suspends: it returns the cursor from baseDatabase.query, or throws
 * IllegalStateException when baseDatabase is null.
 */
package app.db.tasks

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class DictionaryByIdQuery(
    private val rowId: Int,
    private val owner: DictionaryDatabaseHelper,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        DictionaryByIdQuery(rowId, owner, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as CoroutineScope, completion as Continuation<*>) as DictionaryByIdQuery).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val query = """
            SELECT _id, Name, Ext, SmallId, is_favorites 
            FROM dictionary 
            WHERE _id = ${rowId}
            LIMIT 1
            """.trimIndent()
        return owner.baseDatabase?.query(query)
            ?: throw IllegalStateException("Database is not initialized")
    }
}
