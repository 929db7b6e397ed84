package ads

import app.billing.db.AugmentedSkuDao

object AdUtils {
    /** Marks [sku] as buyable or not in the stored product details. */
    @JvmStatic
    fun clearAugmentedSku(dao: AugmentedSkuDao, sku: String, canPurchase: Boolean) {
        dao.insertOrUpdate(sku, canPurchase)
    }
}
