/*
 * Reads and writes product rows of the AugmentedSkuDetails table through Room's query and
 * transaction APIs. Reads go through CacheLiveDataQuery and are either observed through the
 * invalidation tracker or called at once; writes run raw SQL on the writable database. Both
 * insertOrUpdate forms look the row up with getSku first and branch on what they find.
 */
package app.billing.db

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.android.billingclient.api.SkuDetails

/**
 * Access to the AugmentedSkuDetails table: the store's product details and whether each product
 * can still be bought.
 */
class AugmentedSkuDao(@JvmField val database: RoomDatabase) {

    /** All rows, re-read each time the table changes. */
    fun getAugmentedSkuDetails(): LiveData<List<SkuDetails2>> {
        // The query takes no bind arguments; the invalidation tracker reruns it whenever the table
        // changes while the LiveData is observed.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails", 0)
        @Suppress("UNCHECKED_CAST")
        return database.invalidationTracker.createLiveData(
            arrayOf("AugmentedSkuDetails"), false, CacheLiveDataQuery(this, query, 0)
        ) as LiveData<List<SkuDetails2>>
    }

    fun getSku(sku: String): SkuDetails2? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", 1)
        query.bindString(1, sku)
        @Suppress("UNCHECKED_CAST")
        return (CacheLiveDataQuery(this, query, 0).call() as List<SkuDetails2>).firstOrNull()
    }

    /** Stores the store's details of one product, keeping its canPurchase flag when known. */
    fun insertOrUpdate(details: SkuDetails) {
        // A stored product keeps its flag across the replacing write, so a stored false is written
        // back as 0; an unknown product starts as buyable.
        val canPurchase = getSku(details.sku)?.canPurchase ?: true
        database.runInTransaction {
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO AugmentedSkuDetails " +
                    "(canPurchase, sku, type, price, title, description, originalJson) VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>(
                    if (canPurchase) 1 else 0, details.sku, details.type, details.price,
                    details.title, details.description, details.originalJson
                )
            )
        }
    }

    /** Sets whether the product can be bought, adding a bare row when it is not stored yet. */
    fun insertOrUpdate(sku: String, canPurchase: Boolean) {
        val db = database.openHelper.writableDatabase
        // True is written as 1 and false as 0, the same encoding the full insert uses.
        if (getSku(sku) != null) {
            db.execSQL(
                "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?",
                arrayOf<Any?>(if (canPurchase) 1 else 0, sku)
            )
        } else {
            db.execSQL(
                "INSERT INTO AugmentedSkuDetails (canPurchase, sku) VALUES (?, ?)",
                arrayOf<Any?>(if (canPurchase) 1 else 0, sku)
            )
        }
    }
}
