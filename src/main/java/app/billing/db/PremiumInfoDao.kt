/*
 * Holds the premium_info statements and database, all assigned from outside after construction,
 * and serves the stored entitlement as LiveData.
 */
package app.billing.db

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import billingdb.PremiumInfoInsertionAdapter

/** Access to premium_info: the one row that says whether the ad-free entitlement is held. */
class PremiumInfoDao(val kind: Int) {
    /**
     * Null until assigned; calling getPremiumInfo before then throws NullPointerException.
     */
    @JvmField
    var database: RoomDatabase? = null
    @JvmField
    var queries: PremiumInfoQueries? = null
    @JvmField
    var updater: PremiumInfoUpdater? = null
    @JvmField
    var insertionAdapter: PremiumInfoInsertionAdapter? = null

    /** The stored entitlement (null while none is stored), re-read each time the table changes. */
    fun getPremiumInfo(): LiveData<PremiumInfo?> {
        // LIMIT 1 keeps only the first row if several are ever stored.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM premium_info LIMIT 1", 0)
        @Suppress("UNCHECKED_CAST")
        return database!!.invalidationTracker.createLiveData(
            arrayOf("premium_info"), false, CacheLiveDataQuery(this, query, 1)
        ) as LiveData<PremiumInfo?>
    }
}
