/*
 * Defines and checks the on-disk schema of a Room billing database with three tables: SKU details
 * keyed by sku, cached purchases with an autoincrement id, and a premium table holding one
 * entitled flag per id. Room's open helper calls createAllTables on first creation,
 * onValidateSchema to compare the live tables with the expected ones, and dropAllTables when a
 * destructive migration is allowed. The lifecycle hooks pass each event on to the
 * RoomDatabase.Callback list held by the LocalBillingDb_Impl given to the constructor.
 */
package app.billing.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class BillingDbOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database; every hook reads its callback list, and onOpen stores the opened connection
     * into it.
     */
    public final LocalBillingDb_Impl billingDb;

    // The database's callback list and open database are reached through static accessors on LocalBillingDb_Impl.
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The connection is stored and the invalidation tracker is set up before any callback
        // runs, so both are ready when callbacks see the open event.
        LocalBillingDb_Impl.setDatabase(billingDb, supportSQLiteDatabase);
        LocalBillingDb_Impl.initInvalidationTracker(billingDb, supportSQLiteDatabase);
        // A null list means no callbacks were registered; otherwise each callback's onOpen runs in
        // list order.
        if (LocalBillingDb_Impl.getCallbacks(billingDb) != null) {
            int size = LocalBillingDb_Impl.getCallbackList(billingDb).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) LocalBillingDb_Impl.callbacks(billingDb).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS keeps these statements harmless when a table is already present; sku is
        // the key, so at most one row is kept per SKU.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
        // AUTOINCREMENT gives each cached purchase a new id that SQLite does not reuse after
        // deletion.
        db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `premium_info` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; the row with id 42 holds the schema identity hash that Room
        // checks on later opens to catch a schema that doesn't match this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80e02389f226e914be5b6566c66c0304')");
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped; room_master_table stays, and its row is
        // rewritten by the INSERT OR REPLACE in createAllTables, which Room runs next during a
        // destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
        db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
        db.execSQL("DROP TABLE IF EXISTS `premium_info`");
        // Callbacks are told only after the drops, so they see the emptied database.
        if (LocalBillingDb_Impl.callbackList(billingDb) != null) {
            int size = LocalBillingDb_Impl.readCallbacks(billingDb).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) LocalBillingDb_Impl.fetchCallbacks(billingDb).get(i)).onDestructiveMigration(db);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase db) {
        // Room runs this after createAllTables on first creation, so callbacks can seed or inspect
        // the new tables.
        if (LocalBillingDb_Impl.callbacksOf(billingDb) != null) {
            int size = LocalBillingDb_Impl.listCallbacks(billingDb).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) LocalBillingDb_Impl.callbacksList(billingDb).get(i)).onCreate(db);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears Room's FTS content-sync triggers before migration steps run, so they don't fire
        // during schema changes.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, not-null, primary-key position, default and source;
        // position 0 means not in the key, while sku has 1, making it the only key column,
        // matching PRIMARY KEY(`sku`).
        HashMap hashMap = new HashMap(7);
        hashMap.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
        hashMap.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        hashMap.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        hashMap.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
        // Empty sets: the expected table has no foreign keys and no indices.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("AugmentedSkuDetails", hashMap, hashSet, hashSet2);
        // Reads the live table's columns, keys and indices from SQLite, so equals compares its
        // whole shape, not just names.
        TableInfo read = TableInfo.read(db, "AugmentedSkuDetails");
        // Tables are checked in order and the first mismatch returns at once with an
        // Expected/Found dump; later tables are then not read.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(com.sylerel.medical.app.billingrepo.localbilling.AugmentedSkuDetails).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        HashMap hashMap2 = new HashMap(2);
        hashMap2.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        // id is a not-null INTEGER at key position 1, matching the AUTOINCREMENT primary key
        // created above.
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("purchase_table", hashMap2, hashSet3, hashSet4);
        TableInfo read2 = TableInfo.read(db, "purchase_table");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(false, "purchase_table(com.sylerel.medical.app.billingrepo.localbilling.CachedPurchase).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
        }
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        TableInfo tableInfo3 = new TableInfo("premium_info", hashMap3, hashSet5, hashSet6);
        TableInfo read3 = TableInfo.read(db, "premium_info");
        // A valid result with no message comes only when all three tables match.
        if (tableInfo3.equals(read3)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "premium_info(com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
    }

    public BillingDbOpenDelegate(LocalBillingDb_Impl impl) {
        // Hands schema version 1 to the Room delegate base class.
        super(1);
        billingDb = impl;
    }
}
