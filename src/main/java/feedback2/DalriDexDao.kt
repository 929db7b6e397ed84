/*
 * Room data access for photo_recognition, together with its classifications and user feedback.
 * Each read or write is wrapped in a callable, adapter or statement of this package and run
 * through CoroutinesRoom. execute runs it once; createFlow re-runs it whenever one of the listed
 * tables changes. The integer given to each helper picks which of its variants runs. Every helper
 * shares the one database passed in.
 */
package feedback2

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.withTransaction
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl
import kotlinx.coroutines.flow.Flow

/**
 * Dao of photo_recognition, written in the form Room generates: the adapters, shared statements
 * and callables of this package do the work.
 */
class DalriDexDao(@JvmField val __db: DalriDexDatabase_Impl) {
    @JvmField val database: DalriDexDatabase_Impl = __db
    @JvmField val __insertAdapterOfDalriDexEntity: Any = RecognitionInsertAdapter(__db, 1)
    @JvmField val __insertAdapterOfEntityClassificationEntity: Any = RecognitionInsertAdapter(__db, 2)
    @JvmField val insertAdapter: Any = RecognitionInsertAdapter(__db, 3)
    @JvmField val __updateAdapterOfDalriDexEntity: Any = DalriDexUpdateAdapter(__db)
    @JvmField val updateStateStatement: Any = DalriDexStatement(__db, 0)
    @JvmField val deleteStatement: Any = DalriDexStatement(__db, 1)
    @JvmField val clearStatement: Any = DalriDexStatement(__db, 2)

    /**
     * Each call acquires and binds its own query to id. getById runs it through callable variant 0
     * and observeById through variant 1.
     */
    private fun byId(id: Long): RoomSQLiteQuery {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM photo_recognition WHERE id = ?", 1)
        query.bindLong(1, id)
        return query
    }

    /**
     * Runs once, outside a transaction, with a cancellation signal. The cast is to a nullable
     * entity, so the result may be null.
     */
    suspend fun getById(id: Long): DalriDexEntity? =
        CoroutinesRoom.execute(__db, false, createCancellationSignal(), DalriDexQueryCallable(this, byId(id), 0)) as DalriDexEntity?

    suspend fun getDalriDexById(id: Long): DalriDexEntity? = getById(id)

    /**
     * Same lookup as getById. It returns the row itself rather than a Boolean.
     */
    suspend fun isEntityCached(id: Long): DalriDexEntity? = getById(id)

    fun observeById(id: Long): Flow<Any?> =
        // The collector (RecognitionCollector) joins the classifications and the feedback, so their
        // tables are watched too.
        CoroutinesRoom.createFlow(__db, false, arrayOf("photo_recognition", "entity_classification", "user_feedback"), DalriDexQueryCallable(this, byId(id), 1))

    /**
     * Lists every photo newest first, with its top classification. Each correlated subquery sorts
     * that photo's classifications by confidence and keeps the first row: once for the name, once
     * for the confidence. Example: Moth 0.4 and Skipper 0.9 give Skipper and 0.9. A photo with no
     * classifications gets null in both columns. The 0 means the query binds no arguments.
     */
    fun observeAll(): Flow<Any?> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT p.id, p.image_path, p.state, p.created_at, " +
                "(SELECT c.name FROM entity_classification c WHERE c.photo_recognition_id = p.id " +
                "ORDER BY c.confidence DESC LIMIT 1), " +
                "(SELECT c.confidence FROM entity_classification c WHERE c.photo_recognition_id = p.id " +
                "ORDER BY c.confidence DESC LIMIT 1) FROM photo_recognition p ORDER BY p.created_at DESC",
            0
        )
        // Only photo_recognition and entity_classification are watched, since user_feedback is not
        // read by this query.
        return CoroutinesRoom.createFlow(__db, true, arrayOf("photo_recognition", "entity_classification"), DalriDexQueryCallable(this, query, 2))
    }

    /**
     * TransactionCallable variant 1 returns a value cast to Long. saveDalriDex uses variant 0 and
     * returns nothing.
     */
    suspend fun insert(entity: DalriDexEntity): Long =
        CoroutinesRoom.execute(__db, true, TransactionCallable(this, entity, 1)) as Long

    suspend fun saveDalriDex(entity: DalriDexEntity) {
        CoroutinesRoom.execute(__db, true, TransactionCallable(this, entity, 0))
    }

    /**
     * Sets the image path of the row with the given id inside a write transaction.
     */
    suspend fun saveImagePath(imagePath: String?, id: Long) {
        CoroutinesRoom.execute(__db, true, UpdateCallable(this, imagePath, id))
    }

    suspend fun delete(id: Long) {
        CoroutinesRoom.execute(__db, true, DeleteCallable(this, id, 0))
    }

    /**
     * The save, the delete of the entity's old classifications (DeleteCallable variant 1) and the
     * insert of the new list all run in one withTransaction. A failure in any step rolls back the
     * others, and watching flows never see a half-replaced set.
     */
    suspend fun saveDalriDexWithClassifications(entity: DalriDexEntity, classifications: List<EntityClassification>) {
        __db.withTransaction {
            saveDalriDex(entity)
            CoroutinesRoom.execute(__db, true, DeleteCallable(this, entity.id, 1))
            CoroutinesRoom.execute(__db, true, QueryCallable(this, classifications, 1))
        }
    }

    suspend fun insertFeedback(entity: UserFeedbackEntity) {
        // The field is typed Any, so it is cast back to RecognitionInsertAdapter (variant 3)
        // before inserting.
        CoroutinesRoom.execute(__db, true) { (insertAdapter as RecognitionInsertAdapter).insert(entity) }
    }
}
