/*
 * Room insert adapter for PremiumInfo: bind fills the statement's two placeholders in column
 * order, entitled and then id.
 */
package billingdb

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.billing.db.PremiumInfo

/** Writes the one premium_info row (replacing the previous one). */
class PremiumInfoInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<PremiumInfo>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `premium_info` (`entitled`,`id`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: PremiumInfo) {
        // SQLite has no boolean type, so entitled is written as 1 or 0.
        statement.bindLong(1, if (entity.entitled) 1L else 0L)
        // version fills the id column; OR REPLACE overwrites on a key conflict instead of failing.
        statement.bindLong(2, entity.version.toLong())
    }
}
