/*
 * Reusable compiled statement that empties premium_info; Room hands out the shared statement while
 * it is not in use.
 */
package app.billing.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Shared statement that removes the stored entitlement. */
class PremiumInfoQueries(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM premium_info"
}
