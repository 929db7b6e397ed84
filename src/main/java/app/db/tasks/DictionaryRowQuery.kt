/*
 * Selects dictionary rows by EntityId and tags each one with the DICTIONARY row type as TypeRowId.
 * invoke clones the lambda through create and runs the non-suspending body at once.
 */
package app.db.tasks

import app.ui.list.RowType
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class DictionaryRowQuery(
    private val entityId: Int,
    private val owner: DictionaryDatabaseHelper,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        DictionaryRowQuery(entityId, owner, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as CoroutineScope, completion as Continuation<*>) as DictionaryRowQuery).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        // With entityId 7 the text reads SELECT  _id, Name, Ext, SmallId, is_favorites,
        // <DICTIONARY id> as TypeRowId FROM dictionary WHERE EntityId=7.
        val query = String.format(
            "SELECT  %s, %s, %s, %s, %s, " + RowType.DICTIONARY.id + " as TypeRowId FROM %s WHERE %s=%s",
            "_id",
            "Name",
            "Ext",
            "SmallId",
            "is_favorites",
            "dictionary",
            "EntityId",
            entityId,
        )
        // A null baseDatabase throws NullPointerException here, rather than the
        // IllegalStateException the other lookups throw.
        return owner.baseDatabase!!.rawQuery(query, null)
    }
}
