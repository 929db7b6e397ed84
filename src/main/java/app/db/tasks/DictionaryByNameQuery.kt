package app.db.tasks

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class DictionaryByNameQuery(
    private val name: String,
    private val owner: DictionaryDatabaseHelper,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        DictionaryByNameQuery(name, owner, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as CoroutineScope, completion as Continuation<*>) as DictionaryByNameQuery).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        // Turns single quotes into double quotes so the name cannot close the quoted literal
        // below; a name "O'Neil" is searched as "O\"Neil".
        val safeName = name.replace("'", "\"")
        val query = """
            SELECT _id, Name, Ext, SmallId, is_favorites
            FROM dictionary
            WHERE lowerStr(Name) = lowerStr('$safeName')
            LIMIT 1
            """.trimIndent()
        return owner.baseDatabase?.query(query)
            ?: throw IllegalStateException("Database is not initialized")
    }
}
