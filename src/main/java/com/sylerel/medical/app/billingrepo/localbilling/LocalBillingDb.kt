/*
 * Declares the Room database that stores SkuDetails2, PurchaseRecord and PremiumInfo rows at
 * schema version 1 and hands out one DAO per getter. Room generates the implementation.
 */
package com.sylerel.medical.app.billingrepo.localbilling

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.billing.db.AugmentedSkuDao
import app.billing.db.AugmentedSkuDetailsDao
import app.billing.db.PremiumInfo
import app.billing.db.PremiumInfoDao
import app.billing.db.PurchaseRecord
import app.billing.db.SkuDetails2
import io.sentry.hints.i_2

@Database(
    entities = [SkuDetails2::class, PurchaseRecord::class, PremiumInfo::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(i_2::class)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun getCategoryDao(): AugmentedSkuDao
    abstract fun getVideoDao(): AugmentedSkuDetailsDao
    abstract fun getLinkDao(): PremiumInfoDao

    companion object {
        @Volatile
        var instance: LocalBillingDb? = null
    }
}
