/*
 * Static entry points: one sets a product's buyable flag through the SKU DAO, the other rethrows
 * JVM-fatal errors through RxJava's helper.
 */
package ads

import app.billing.db.AugmentedSkuDao

object AdUtils {
    /** Marks [sku] as buyable or not in the stored product details. */
    @JvmStatic
    fun clearAugmentedSku(dao: AugmentedSkuDao, sku: String, canPurchase: Boolean) {
        dao.insertOrUpdate(sku, canPurchase)
    }

    /** Rethrows [error] when it is fatal to the JVM (virtual-machine and linkage errors). */
    @JvmStatic
    fun throwIfFatal(error: Throwable) = io.reactivex.exceptions.Exceptions.throwIfFatal(error)
}
