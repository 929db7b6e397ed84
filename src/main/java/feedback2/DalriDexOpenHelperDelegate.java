/*
 * Defines, creates, opens and validates the SQLite schema that RoomOpenHelper manages for
 * DalriDexDatabase_Impl. The schema has three tables: photo_recognition is the parent, and
 * entity_classification and user_feedback are children that cascade on its id. RoomOpenHelper
 * calls createAllTables and then onCreate for a new file, onValidateSchema to check an existing
 * file, onPreMigrate and onPostMigrate around migrations, dropAllTables for a destructive
 * migration, and onOpen on every open. The only shared state is the database field. Through its
 * static accessors each hook reaches the registered RoomDatabase.Callback lists and records the
 * opened connection.
 */
package feedback2;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class DalriDexOpenHelperDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database; the hooks use it to record the open connection, start invalidation tracking
     * and reach its callback lists.
     */
    public final DalriDexDatabase_Impl database;

    /**
     * Passes 1 as the schema version that RoomOpenHelper compares with the version stored in the
     * database file.
     */
    public DalriDexOpenHelperDelegate(DalriDexDatabase_Impl dalriDexDatabase_Impl) {
        super(1);
        this.database = dalriDexDatabase_Impl;
    }

    /**
     * Runs each DDL statement in order: the parent table first, so that the child foreign keys
     * name an existing table, then each child with an index on its photo_recognition_id column,
     * then the master table. IF NOT EXISTS makes a statement do nothing for an object that is
     * already present.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // created_at and error are NOT NULL, matching the non-null reads in
        // DalriDexQueryCallable; the other text columns may be NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `photo_recognition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_path` TEXT, `state` TEXT, `task_id` TEXT, `error` INTEGER NOT NULL, `message` TEXT, `improvement_suggestion` TEXT, `created_at` INTEGER NOT NULL)");
        // ON DELETE CASCADE and ON UPDATE CASCADE make deleting or renumbering a photo_recognition
        // row remove or repoint its classifications and feedback, but only while foreign keys are
        // enabled on the connection, which onOpen does.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `entity_classification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_recognition_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_en` TEXT NOT NULL, `entity_id` INTEGER NOT NULL, `confidence` REAL NOT NULL, `description` TEXT NOT NULL, FOREIGN KEY(`photo_recognition_id`) REFERENCES `photo_recognition`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_entity_classification_photo_recognition_id` ON `entity_classification` (`photo_recognition_id`)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_feedback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_recognition_id` INTEGER NOT NULL, `thumbs_up` INTEGER NOT NULL, `report_reason` TEXT, `other_reason_details` TEXT, FOREIGN KEY(`photo_recognition_id`) REFERENCES `photo_recognition`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_user_feedback_photo_recognition_id` ON `user_feedback` (`photo_recognition_id`)");
        // Keeps the schema identity hash in a one-row table; INSERT OR REPLACE overwrites that row
        // instead of adding a second, and RoomOpenHelper reads it back on later opens to detect a
        // changed schema.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75d3325cf740e8f10b8957ba76754556')");
    }

    /**
     * Drops the three entity tables but keeps room_master_table, then tells each registered
     * callback that a destructive migration happened; when the callback list is null, nobody is
     * notified.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `photo_recognition`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `entity_classification`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_feedback`");
        DalriDexDatabase_Impl dalriDexDatabase_Impl = this.database;
        if (DalriDexDatabase_Impl.dropCallbacks(dalriDexDatabase_Impl) != null) {
            // The count is read once before the loop, and each pass fetches its entry by index
            // from dropCallbacksToNotify; the same pattern is used in onCreate and onOpen.
            int size = DalriDexDatabase_Impl.dropCallbacksToCount(dalriDexDatabase_Impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) DalriDexDatabase_Impl.dropCallbacksToNotify(dalriDexDatabase_Impl).get(i)).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Runs after createAllTables on a new database and only forwards onCreate to each registered
     * callback; it creates nothing itself.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        DalriDexDatabase_Impl dalriDexDatabase_Impl = this.database;
        if (DalriDexDatabase_Impl.createCallbacks(dalriDexDatabase_Impl) != null) {
            int size = DalriDexDatabase_Impl.createCallbacksToCount(dalriDexDatabase_Impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) DalriDexDatabase_Impl.createCallbacksToNotify(dalriDexDatabase_Impl).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Order matters: the connection is stored on the database first. Foreign keys are then
     * enabled, because SQLite leaves them off per connection and the CASCADE rules depend on them.
     * The invalidation tracker is set up on this connection next, and only then do callbacks see
     * the configured database.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        DalriDexDatabase_Impl dalriDexDatabase_Impl = this.database;
        DalriDexDatabase_Impl.setOpenedDatabase(dalriDexDatabase_Impl, supportSQLiteDatabase);
        supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
        dalriDexDatabase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
        if (DalriDexDatabase_Impl.openCallbacks(dalriDexDatabase_Impl) != null) {
            int size = DalriDexDatabase_Impl.openCallbacksToCount(dalriDexDatabase_Impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) DalriDexDatabase_Impl.openCallbacksToNotify(dalriDexDatabase_Impl).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    /**
     * No step is needed after a migration.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    /**
     * Clears Room's FTS content-sync triggers before any migration step runs; this is the only
     * pre-migration work.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    /**
     * Builds the expected TableInfo for each table and compares it with the one read from the
     * file, in the order photo_recognition, entity_classification, user_feedback. The first
     * mismatch returns false with an Expected/Found message naming the table and its entity class;
     * the result is valid only when all three tables match.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        HashMap hashMap = new HashMap(8);
        // The first five Column arguments are the name, declared type, not-null flag, primary key
        // position (1 for id, 0 otherwise) and default value (none); the not-null flags must agree
        // with the DDL in createAllTables.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, 1));
        hashMap.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        hashMap.put("task_id", new TableInfo.Column("task_id", "TEXT", false, 0, null, 1));
        hashMap.put("error", new TableInfo.Column("error", "INTEGER", true, 0, null, 1));
        hashMap.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        hashMap.put("improvement_suggestion", new TableInfo.Column("improvement_suggestion", "TEXT", false, 0, null, 1));
        hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        // photo_recognition expects no foreign keys and no indices, so an extra foreign key or
        // index found in the file makes validation fail.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("photo_recognition", hashMap, hashSet, hashSet2);
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "photo_recognition");
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "photo_recognition(com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        HashMap hashMap2 = new HashMap(7);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap2.put("photo_recognition_id", new TableInfo.Column("photo_recognition_id", "INTEGER", true, 0, null, 1));
        hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap2.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, 1));
        hashMap2.put("entity_id", new TableInfo.Column("entity_id", "INTEGER", true, 0, null, 1));
        hashMap2.put("confidence", new TableInfo.Column("confidence", "REAL", true, 0, null, 1));
        hashMap2.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        // The expected foreign key and index must match createAllTables exactly, including both
        // CASCADE actions and the non-unique ascending index; changing only one side breaks
        // validation.
        HashSet hashSet3 = new HashSet(1);
        hashSet3.add(new TableInfo.ForeignKey("photo_recognition", "CASCADE", "CASCADE", Arrays.asList("photo_recognition_id"), Arrays.asList("id")));
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new TableInfo.Index("index_entity_classification_photo_recognition_id", false, Arrays.asList("photo_recognition_id"), Arrays.asList("ASC")));
        TableInfo tableInfo2 = new TableInfo("entity_classification", hashMap2, hashSet3, hashSet4);
        TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "entity_classification");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(false, "entity_classification(com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.EntityClassificationEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
        }
        HashMap hashMap3 = new HashMap(5);
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap3.put("photo_recognition_id", new TableInfo.Column("photo_recognition_id", "INTEGER", true, 0, null, 1));
        hashMap3.put("thumbs_up", new TableInfo.Column("thumbs_up", "INTEGER", true, 0, null, 1));
        hashMap3.put("report_reason", new TableInfo.Column("report_reason", "TEXT", false, 0, null, 1));
        hashMap3.put("other_reason_details", new TableInfo.Column("other_reason_details", "TEXT", false, 0, null, 1));
        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new TableInfo.ForeignKey("photo_recognition", "CASCADE", "CASCADE", Arrays.asList("photo_recognition_id"), Arrays.asList("id")));
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new TableInfo.Index("index_user_feedback_photo_recognition_id", false, Arrays.asList("photo_recognition_id"), Arrays.asList("ASC")));
        TableInfo tableInfo3 = new TableInfo("user_feedback", hashMap3, hashSet5, hashSet6);
        TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "user_feedback");
        // This last check is inverted so that a match returns success directly.
        if (tableInfo3.equals(read3)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "user_feedback(com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.UserFeedbackEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
    }
}
