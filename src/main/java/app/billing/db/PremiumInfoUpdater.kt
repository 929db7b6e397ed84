/*
 * Reusable delete statement whose target table depends on kind.
 */
package app.billing.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Shared statements of the billing tables: kind 0 clears purchase_table, 1 clears AugmentedSkuDetails. */
class PremiumInfoUpdater(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        // Only kind 0 selects purchase_table; every other kind, 2 included, clears
        // AugmentedSkuDetails.
        0 -> "DELETE FROM purchase_table"
        else -> "DELETE FROM AugmentedSkuDetails"
    }
}
