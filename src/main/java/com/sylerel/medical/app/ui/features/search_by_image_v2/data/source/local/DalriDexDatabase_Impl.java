/*
 * Builds the Room database over three tables, photo_recognition, entity_classification and
 * user_feedback, and hands out one DAO of each kind per database instance. createOpenHelper wires
 * a DalriDexOpenHelperDelegate into RoomOpenHelper, which calls it to create, check and open the
 * schema. Because that delegate sits in another package, the static accessors and the widened
 * internalInitInvalidationTracker give it the protected state and steps it needs. clearAllTables
 * empties all three tables in one transaction.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import feedback2.DalriDexDao;
import feedback2.DalriDexOpenHelperDelegate;
import feedback2.EntityClassificationDao;
import feedback2.UserFeedbackDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room 2.6.1 would generate for DalriDexDatabase (written by hand; the schema
 * lives in DalriDexOpenHelperDelegate). The static accessors hand the delegate the callbacks and
 * the opened database.
 */
public final class DalriDexDatabase_Impl extends DalriDexDatabase {
    private volatile DalriDexDao _dalriDexDao;
    private volatile EntityClassificationDao _entityClassificationDao;
    private volatile UserFeedbackDao _userFeedbackDao;

    /**
     * Static because the delegate in feedback2 cannot read the protected mCallbacks field itself,
     * while Java lets this subclass read it through a reference of its own type; each of these
     * accessors returns that same list.
     */
    public static List<? extends RoomDatabase.Callback> dropCallbacks(DalriDexDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> dropCallbacksToCount(DalriDexDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> dropCallbacksToNotify(DalriDexDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> createCallbacks(DalriDexDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> createCallbacksToCount(DalriDexDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> createCallbacksToNotify(DalriDexDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> openCallbacks(DalriDexDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> openCallbacksToCount(DalriDexDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> openCallbacksToNotify(DalriDexDatabase_Impl db) {
        return db.mCallbacks;
    }

    /**
     * Sets the protected mDatabase field for the delegate once the database has been opened.
     */
    public static void setOpenedDatabase(DalriDexDatabase_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    /**
     * Overridden only to make the method public, so the delegate in another package can call it
     * when the database opens.
     */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase database) {
        super.internalInitInvalidationTracker(database);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Both identity arguments get the same string; RoomOpenHelper checks the identity stored
        // in the database against them on open.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new DalriDexOpenHelperDelegate(this),
                "75d3325cf740e8f10b8957ba76754556", "75d3325cf740e8f10b8957ba76754556");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps because there are no FTS shadow tables and no views; the three names must
        // match the tables so that observers of them are told about writes.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "photo_recognition", "entity_classification", "user_feedback");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign key checks wait until commit, so the delete order below cannot fail on
            // references between these tables.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `photo_recognition`");
            db.execSQL("DELETE FROM `entity_classification`");
            db.execSQL("DELETE FROM `user_feedback`");
            super.setTransactionSuccessful();
        } finally {
            // Rolls back unless setTransactionSuccessful was reached, so a failing DELETE leaves
            // all three tables as they were.
            super.endTransaction();
            // Copies the write-ahead log into the main database file before VACUUM.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call sits within
            // an outer one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Empty lists: none of the DAOs needs a type converter.
        HashMap<Class<?>, List<Class<?>>> result = new HashMap<>();
        result.put(DalriDexDao.class, Collections.<Class<?>>emptyList());
        result.put(EntityClassificationDao.class, Collections.<Class<?>>emptyList());
        result.put(UserFeedbackDao.class, Collections.<Class<?>>emptyList());
        return result;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>(Arrays.<Migration>asList());
    }

    /**
     * Double-checked: the volatile read returns an existing DAO without locking, and the
     * synchronized block makes sure only one is ever created when two threads race; the other two
     * DAOs use the same pattern.
     */
    @Override
    public DalriDexDao imageAnalysisDao() {
        if (_dalriDexDao != null) {
            return _dalriDexDao;
        }
        synchronized (this) {
            if (_dalriDexDao == null) {
                _dalriDexDao = new DalriDexDao(this);
            }
            return _dalriDexDao;
        }
    }

    @Override
    public EntityClassificationDao entityClassificationDao() {
        if (_entityClassificationDao != null) {
            return _entityClassificationDao;
        }
        synchronized (this) {
            if (_entityClassificationDao == null) {
                _entityClassificationDao = new EntityClassificationDao(this);
            }
            return _entityClassificationDao;
        }
    }

    @Override
    public UserFeedbackDao userFeedbackDao() {
        if (_userFeedbackDao != null) {
            return _userFeedbackDao;
        }
        synchronized (this) {
            if (_userFeedbackDao == null) {
                _userFeedbackDao = new UserFeedbackDao(this);
            }
            return _userFeedbackDao;
        }
    }
}
