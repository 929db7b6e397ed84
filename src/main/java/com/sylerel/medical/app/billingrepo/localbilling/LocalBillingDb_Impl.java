/*
 * Implements the Room database behind LocalBillingDb over three tables: AugmentedSkuDetails,
 * purchase_table and premium_info. createOpenHelper wraps a BillingDbOpenDelegate in a
 * RoomOpenHelper and hands it to the configured SQLite helper factory, and
 * createInvalidationTracker watches those same three tables. Each DAO getter builds its DAO
 * lazily, at most once per database instance, under the instance lock. Static helpers give code
 * outside this class the inherited callback list, the database field and the invalidation-tracker
 * start, and clearAllTables empties all three tables in one transaction before checkpointing and
 * vacuuming.
 */
package com.sylerel.medical.app.billingrepo.localbilling;

import app.billing.db.AugmentedSkuDao;
import app.billing.db.AugmentedSkuDetailsDao;
import app.billing.db.BillingDbOpenDelegate;
import app.billing.db.PremiumInfoDao;
import app.billing.db.PremiumInfoQueries;
import app.billing.db.PremiumInfoUpdater;
import billingdb.PremiumInfoInsertionAdapter;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * Filled lazily by getCategoryDao; being volatile, a thread that sees it non-null outside the
     * lock also sees the fully built DAO.
     */
    public volatile AugmentedSkuDao premiumInfoDao;
    public volatile AugmentedSkuDetailsDao augmentedSkuDetailsDao;
    public volatile PremiumInfoDao purchaseDao;

    /**
     * Returns the callback list inherited from RoomDatabase as mCallbacks; every static accessor
     * returning a List here hands back this same list.
     */
    public static List getCallbacks(LocalBillingDb_Impl localBillingDb_Impl) {
        return localBillingDb_Impl.mCallbacks;
    }

    public static List getCallbackList(LocalBillingDb_Impl localBillingDb_Impl) {
        return localBillingDb_Impl.mCallbacks;
    }

    public static List callbacks(LocalBillingDb_Impl localBillingDb_Impl) {
        return localBillingDb_Impl.mCallbacks;
    }

    public static List callbackList(LocalBillingDb_Impl localBillingDb_Impl) {
        return localBillingDb_Impl.mCallbacks;
    }

    public static List readCallbacks(LocalBillingDb_Impl localBillingDb_Impl) {
        return localBillingDb_Impl.mCallbacks;
    }

    public static List fetchCallbacks(LocalBillingDb_Impl localBillingDb_Impl) {
        return localBillingDb_Impl.mCallbacks;
    }

    public static List callbacksOf(LocalBillingDb_Impl localBillingDb_Impl) {
        return localBillingDb_Impl.mCallbacks;
    }

    /**
     * Stores an opened database in the inherited mDatabase field, so code outside this subclass
     * can set it.
     */
    public static void setDatabase(LocalBillingDb_Impl localBillingDb_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        localBillingDb_Impl.mDatabase = supportSQLiteDatabase;
    }

    /** Lets the open delegate, which lives in another package, start the invalidation tracker. */
    public static void initInvalidationTracker(LocalBillingDb_Impl localBillingDb_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        localBillingDb_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
    }

    public static List listCallbacks(LocalBillingDb_Impl localBillingDb_Impl) {
        return localBillingDb_Impl.mCallbacks;
    }

    public static List callbacksList(LocalBillingDb_Impl localBillingDb_Impl) {
        return localBillingDb_Impl.mCallbacks;
    }

    @Override // com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb
    public final AugmentedSkuDetailsDao getVideoDao() {
        AugmentedSkuDetailsDao dao;
        // Reading the volatile field once into a local gives a lock-free fast path once the DAO
        // exists.
        AugmentedSkuDetailsDao augmentedSkuDetailsDao = this.augmentedSkuDetailsDao;
        if (augmentedSkuDetailsDao != null) {
            return augmentedSkuDetailsDao;
        }
        // Checked again under the lock, so two threads racing on first use still create one DAO;
        // the second finds it set and reuses it.
        synchronized (this) {
            if (this.augmentedSkuDetailsDao == null) {
                this.augmentedSkuDetailsDao = new AugmentedSkuDetailsDao(this);
            }
            dao = this.augmentedSkuDetailsDao;
        }
        return dao;
    }

    @Override // com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb
    public final AugmentedSkuDao getCategoryDao() {
        AugmentedSkuDao dao;
        // Same double-checked pattern as getVideoDao; the AugmentedSkuDao is kept in the
        // premiumInfoDao field.
        AugmentedSkuDao augmentedSkuDao = this.premiumInfoDao;
        if (augmentedSkuDao != null) {
            return augmentedSkuDao;
        }
        synchronized (this) {
            if (this.premiumInfoDao == null) {
                this.premiumInfoDao = new AugmentedSkuDao(this);
            }
            dao = this.premiumInfoDao;
        }
        return dao;
    }

    @Override // com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb
    public final PremiumInfoDao getLinkDao() {
        PremiumInfoDao dao;
        PremiumInfoDao premiumInfoDao = this.purchaseDao;
        if (premiumInfoDao != null) {
            return premiumInfoDao;
        }
        synchronized (this) {
            if (this.purchaseDao == null) {
                // The DAO gets its database, queries, updater and insertion adapter before it is
                // written to the volatile field, so no caller can see it half-wired.
                PremiumInfoDao created = new PremiumInfoDao(0);
                created.database = this;
                created.queries = new PremiumInfoQueries(this, 0);
                created.updater = new PremiumInfoUpdater(this, 0);
                created.insertionAdapter = new PremiumInfoInsertionAdapter(this);
                // a second updater is built but not kept
                new PremiumInfoUpdater(this, 1);
                this.purchaseDao = created;
            }
            dao = this.purchaseDao;
        }
        return dao;
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room throws here on the main thread unless the database allows main-thread queries,
        // since the deletes below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so if any fails, endTransaction rolls them
            // all back instead of leaving some tables cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `purchase_table`");
            _db.execSQL("DELETE FROM `premium_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failure; the FULL checkpoint copies the write-ahead log back into
            // the main database file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the connection is
            // still in one, for example when the caller had opened an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are tracked; only the three named
        // tables raise invalidations.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "AugmentedSkuDetails", "purchase_table", "premium_info");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper calls the delegate to create and check the schema when the database is
        // created, opened or upgraded.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new BillingDbOpenDelegate(this), "80e02389f226e914be5b6566c66c0304", "ce87f208b6679dad67ff42842a4ebd6e");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper).build());
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so an empty list is returned and no specs are required
        // below.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the three DAO classes maps to an empty list, meaning none of them needs a type
        // converter.
        Map typeConvertersMap = new HashMap();
        typeConvertersMap.put(AugmentedSkuDao.class, Collections.emptyList());
        typeConvertersMap.put(AugmentedSkuDetailsDao.class, Collections.emptyList());
        typeConvertersMap.put(PremiumInfoDao.class, Collections.emptyList());
        return typeConvertersMap;
    }
}
