/*
 * Runs one id-keyed write statement from a DalriDexDao, chosen by type: 0 uses the dao's
 * deleteStatement and any other value uses its clearStatement. In both branches the shared
 * statement is acquired, the id is bound to its first parameter, and the update runs inside its
 * own transaction. The transaction is ended and the statement released whether the write succeeds
 * or throws.
 */
package feedback2;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCallable implements Callable {
    /**
     * Branch selector read by call(): 0 picks deleteStatement, every other value picks
     * clearStatement.
     */
    public final int type;
    public final DalriDexDao dao;
    public final long id;

    /**
     * The constructor takes (dao, id, type), an order that differs from the field order, so
     * callers must pass the id second and the selector last.
     */
    public DeleteCallable(DalriDexDao dalriDexDao, long j, int i) {
        this.type = i;
        this.dao = dalriDexDao;
        this.id = j;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                DalriDexStatement dalriDexStatement = (DalriDexStatement) this.dao.deleteStatement;
                SupportSQLiteStatement acquire = dalriDexStatement.acquire();
                // Parameter index 1 is the statement's only bound value; the SQL it fills lives in
                // the dao's statement.
                acquire.bindLong(1, this.id);
                DalriDexDatabase_Impl dalriDexDatabase_Impl = (DalriDexDatabase_Impl) this.dao.__db;
                dalriDexDatabase_Impl.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    dalriDexDatabase_Impl.setTransactionSuccessful();
                    // The write returns no data, so Kotlin Unit is the result once the transaction
                    // has been marked successful.
                    Unit unit = Unit.INSTANCE;
                    dalriDexDatabase_Impl.endTransaction();
                    // Releasing the shared statement after endTransaction hands it back for reuse;
                    // a path that skipped this would leave it held.
                    dalriDexStatement.release(acquire);
                    return unit;
                } catch (Throwable th) {
                    // On failure the transaction ends without setTransactionSuccessful, so the
                    // write is rolled back, the statement is released, and the same exception is
                    // rethrown.
                    dalriDexDatabase_Impl.endTransaction();
                    dalriDexStatement.release(acquire);
                    throw th;
                }
            default:
                // Identical to case 0 except that it executes clearStatement.
                DalriDexStatement dalriDexStatement2 = (DalriDexStatement) this.dao.clearStatement;
                SupportSQLiteStatement acquire2 = dalriDexStatement2.acquire();
                acquire2.bindLong(1, this.id);
                DalriDexDatabase_Impl dalriDexDatabase_Impl2 = (DalriDexDatabase_Impl) this.dao.__db;
                dalriDexDatabase_Impl2.beginTransaction();
                try {
                    acquire2.executeUpdateDelete();
                    dalriDexDatabase_Impl2.setTransactionSuccessful();
                    Unit unit2 = Unit.INSTANCE;
                    dalriDexDatabase_Impl2.endTransaction();
                    dalriDexStatement2.release(acquire2);
                    return unit2;
                } catch (Throwable th2) {
                    dalriDexDatabase_Impl2.endTransaction();
                    dalriDexStatement2.release(acquire2);
                    throw th2;
                }
        }
    }
}
