/*
 * Writes PurchaseRecord rows into purchase_table through Room's EntityInsertionAdapter, which
 * supplies the SQL from createQuery and fills its two placeholders through bind for each entity.
 */
package app.billing.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb_Impl

class PurchaseInsertionAdapter(
    val dao: AugmentedSkuDetailsDao,
    database: LocalBillingDb_Impl
) : EntityInsertionAdapter<PurchaseRecord>(database) {
    /**
     * nullif stores an id of 0 as NULL rather than 0, and a row conflict aborts the statement.
     */
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `purchase_table` (`data`,`id`) VALUES (?,nullif(?, 0))"

    override fun bind(statement: SupportSQLiteStatement, entity: PurchaseRecord) {
        val purchase = entity.purchase
        // stored as "originalJson|signature"
        val _tmp = purchase.originalJson + "|" + purchase.signature
        if (_tmp == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, _tmp)
        }
        // An id of 0 becomes NULL through nullif, while an id of 7 is stored as 7.
        statement.bindLong(2, entity.id.toLong())
    }
}
