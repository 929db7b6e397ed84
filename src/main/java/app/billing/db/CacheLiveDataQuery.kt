package app.billing.db

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.android.billingclient.api.Purchase
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb_Impl
import org.json.JSONException
import java.util.concurrent.Callable

/**
 * kind decides both which DAO source must be and how rows map: 0 yields SkuDetails2 rows, 1 a
 * single PremiumInfo or null, anything else PurchaseRecord rows.
 */
class CacheLiveDataQuery(
    val source: Any,
    val query: RoomSQLiteQuery,
    val kind: Int,
) : Callable<Any?> {
    @Throws(JSONException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val cursor = DBUtil.query((source as AugmentedSkuDao).database as LocalBillingDb_Impl, query, false, null)
                try {
                    // Each lookup throws if the column is missing; finally still closes the cursor
                    // on that and every other exit.
                    val canPurchaseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canPurchase")
                    val skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku")
                    val typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                    val priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price")
                    val titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                    val descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description")
                    val originalJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson")
                    val list = ArrayList<SkuDetails2>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Booleans are stored as integers; any nonzero value reads as true.
                        val canPurchase = cursor.getInt(canPurchaseIndex) != 0
                        val sku = if (cursor.isNull(skuIndex)) null else cursor.getString(skuIndex)
                        val type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                        val price = if (cursor.isNull(priceIndex)) null else cursor.getString(priceIndex)
                        val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                        val description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                        val originalJson = if (cursor.isNull(originalJsonIndex)) null else cursor.getString(originalJsonIndex)
                        // A row with a null sku throws here, since SkuDetails2 requires a non-null
                        // sku.
                        list.add(SkuDetails2(canPurchase, sku!!, type, price, title, description, originalJson))
                    }
                    return list
                } finally {
                    cursor.close()
                }
            }
            1 -> {
                val cursor = DBUtil.query((source as PremiumInfoDao).database as LocalBillingDb_Impl, query, false, null)
                var entitlement: PremiumInfo? = null
                try {
                    val entitledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entitled")
                    val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    // Only the first row is read; an empty result returns null.
                    if (cursor.moveToFirst()) {
                        entitlement = PremiumInfo(cursor.getInt(entitledIndex) != 0)
                        entitlement.version = cursor.getInt(idIndex)
                    }
                    return entitlement
                } finally {
                    cursor.close()
                }
            }
            else -> {
                val cursor = DBUtil.query((source as AugmentedSkuDetailsDao).database as LocalBillingDb_Impl, query, false, null)
                try {
                    val dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data")
                    val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    val list = ArrayList<PurchaseRecord>(cursor.count)
                    while (cursor.moveToNext()) {
                        val data = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                        // the data column holds "originalJson|signature"
                        val parts = data!!.split('|')
                        val purchase = Purchase(parts[0], parts[1])
                        val record = PurchaseRecord(purchase)
                        record.id = cursor.getInt(idIndex)
                        list.add(record)
                    }
                    return list
                } finally {
                    cursor.close()
                }
            }
        }
    }

    /**
     * Runs at garbage collection and returns the query to Room's pool; every kind releases it the
     * same way.
     */
    fun finalize() {
        when (kind) {
            0 -> query.release()
            1 -> query.release()
            else -> query.release()
        }
    }
}
