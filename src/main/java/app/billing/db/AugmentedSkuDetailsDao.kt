/*
 * Gives access to the purchase table: a LiveData of all rows, a one-off read, and inserts through
 * a generated insertion adapter inside a transaction.
 */
package app.billing.db

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb_Impl

/** Access to purchase_table: the purchases the store reported, as "originalJson|signature". */
class AugmentedSkuDetailsDao(@JvmField val database: RoomDatabase) {
    /**
     * The database must be the generated billing database class, or this cast throws when the DAO
     * is built.
     */
    private val insertionAdapter = PurchaseInsertionAdapter(this, database as LocalBillingDb_Impl)

    /** All stored purchases, re-read each time the table changes. */
    val purchases: LiveData<List<PurchaseRecord>>
        get() {
            // Each read of the property builds a new query and a new LiveData, so an observer
            // should keep the one it got.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM purchase_table", 0)
            @Suppress("UNCHECKED_CAST")
            return database.invalidationTracker.createLiveData(
                arrayOf("purchase_table"), false, CacheLiveDataQuery(this, query, 2)
            ) as LiveData<List<PurchaseRecord>>
        }

    fun getPurchaseList(): List<PurchaseRecord> {
        @Suppress("UNCHECKED_CAST")
        return CacheLiveDataQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM purchase_table", 0), 2)
            .call() as List<PurchaseRecord>
    }

    fun insert(record: PurchaseRecord) {
        database.runInTransaction { insertionAdapter.insert(record) }
    }
}
