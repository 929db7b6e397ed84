/*
 * Wraps a single DalriDexEntity write in a Room transaction so that it commits or rolls back as a
 * unit. The entity is passed to the dao's update adapter or its insert adapter, and the
 * transaction is ended in a finally block on every path.
 */
package feedback2;

import androidx.room.RoomDatabase;

import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one DalriDexDao write inside a transaction: type 0 updates the entity, any other
 * value inserts it.
 */
public final class TransactionCallable implements Callable {
    /**
     * Read only in call(); see the class comment for its values.
     */
    public final int type;
    public final DalriDexDao dao;
    public final DalriDexEntity entity;

    /**
     * The constructor takes (dao, entity, type).
     */
    public TransactionCallable(DalriDexDao dalriDexDao, DalriDexEntity dalriDexEntity, int i) {
        this.type = i;
        this.dao = dalriDexDao;
        this.entity = dalriDexEntity;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase;
        DalriDexDao dalriDexDao;
        switch (this.type) {
            case 0:
                dalriDexDao = this.dao;
                roomDatabase = (DalriDexDatabase_Impl) dalriDexDao.__db;
                roomDatabase.beginTransaction();
                try {
                    ((DalriDexUpdateAdapter) dalriDexDao.__updateAdapterOfDalriDexEntity).handle(this.entity);
                    // The update's row count is not returned; the caller gets Kotlin Unit.
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If the write threw, success was never marked, so ending the transaction here
                    // rolls it back.
                    roomDatabase.endTransaction();
                }
            default:
                dalriDexDao = this.dao;
                roomDatabase = (DalriDexDatabase_Impl) dalriDexDao.__db;
                roomDatabase.beginTransaction();
                try {
                    // The insert adapter returns the new row id, which is the key the database
                    // assigned when the entity's id was 0.
                    long insertAndReturnId = ((RecognitionInsertAdapter) dalriDexDao.__insertAdapterOfDalriDexEntity).insertAndReturnId(this.entity);
                    roomDatabase.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    roomDatabase.endTransaction();
                }
        }
    }
}
