/*
 * Creates a new placeholder DalriDex record through Room and returns the transactional callable's
 * result cast to Long.
 */
package app.photo.recognition

import androidx.room.CoroutinesRoom
import feedback2.DalriDexEntity
import feedback2.TransactionCallable

internal class InsertDalriDexAction(
	private val repository: DalriDexRepositoryImpl
) {
	public suspend operator fun invoke(): Long {
		val dao = repository.dalriDexDataSource
		// Empty record stamped with the current time; filled in later
		val entity = DalriDexEntity(0L, null, null, null, false, null, null, System.currentTimeMillis())
		// Passing true runs the callable inside a database transaction.
		return CoroutinesRoom.execute(dao.database, true, TransactionCallable(dao, entity, 1)) as Long
	}
}
