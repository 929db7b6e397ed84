/*
 * Runs the dao's updateStateStatement with a nullable string bound to parameter 1 and an id to
 * parameter 2, inside its own transaction. The transaction is then ended and the shared statement
 * released, on success or failure.
 */
package feedback2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateCallable implements Callable {
    /**
     * The dao owning both the shared statement and the database handle used in call().
     */
    public final DalriDexDao dao;
    public final String key;
    public final long id;

    public UpdateCallable(DalriDexDao dao, String str, long j) {
        this.dao = dao;
        this.key = str;
        this.id = j;
    }

    @Override
    public final Object call() {
        DalriDexDao dalriDexDao = this.dao;
        SharedSQLiteStatement updateStateStatement = (DalriDexStatement) dalriDexDao.updateStateStatement;
        SupportSQLiteStatement acquire = updateStateStatement.acquire();
        String str = this.key;
        // A null key is written as SQL NULL rather than failing.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The id fills the second parameter, after the string value.
        acquire.bindLong(2, this.id);
        RoomDatabase roomDatabase = (DalriDexDatabase_Impl) dalriDexDao.__db;
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction rolls back if executeUpdateDelete threw, then the statement is
            // returned to the dao for reuse.
            roomDatabase.endTransaction();
            updateStateStatement.release(acquire);
        }
    }
}
