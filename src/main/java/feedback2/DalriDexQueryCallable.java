/*
 * Runs a Room query against the DAO's database and maps the rows to entities; variant picks both
 * the mapping and when the RoomSQLiteQuery is released. Variants 0 and 1 read photo_recognition
 * columns by name and return one DalriDexEntity built from the first row, or null when no row
 * matches. Any other variant reads six columns by position into a list of
 * EntityClassificationEntity inside a transaction. Variant 0 releases the query when call
 * finishes, while variants 1 and 2 keep it until finalize, so call can run again.
 */
package feedback2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DalriDexQueryCallable implements Callable {
    /**
     * Selects the branch taken in call and the release rule applied in finalize.
     */
    public final int variant;
    public final DalriDexDao dao;
    public final RoomSQLiteQuery query;

    public DalriDexQueryCallable(DalriDexDao dalriDexDao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        variant = i;
        dao = dalriDexDao;
        query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0: {
                // One-shot read: the query is released as soon as it has run.
                DalriDexEntity dalriDexEntity = null;
                String improvementSuggestion = null;
                // false means the result is not copied into memory and null passes no cancellation
                // signal, so the cursor reads from the database and must be closed in finally.
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    // Indices are looked up by name, so the SELECT may list its columns in any
                    // order; a missing column throws IllegalArgumentException before any row is
                    // read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
                    int errorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "error");
                    int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    int improvementSuggestionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "improvement_suggestion");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    // Only the first row is used: extra rows are ignored, and an empty result
                    // leaves the entity null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String imagePath = cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex);
                        String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                        String taskId = cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex);
                        // error is stored as an integer: 0 becomes false and any other value, such
                        // as 1, becomes true.
                        boolean error = cursor.getInt(errorIndex) != 0;
                        String message = cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex);
                        // improvementSuggestion starts as null, so it stays null when the column
                        // is NULL.
                        if (!cursor.isNull(improvementSuggestionIndex)) {
                            improvementSuggestion = cursor.getString(improvementSuggestionIndex);
                        }
                        dalriDexEntity = new DalriDexEntity(id, imagePath, state, taskId, error, message, improvementSuggestion, cursor.getLong(createdAtIndex));
                    }
                    return dalriDexEntity;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            case 1: {
                // Repeatable read: the query is kept until this callable is finalized.
                DalriDexEntity dalriDexEntity = null;
                String improvementSuggestion = null;
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
                    int errorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "error");
                    int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    int improvementSuggestionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "improvement_suggestion");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String imagePath = cursor.isNull(imagePathIndex) ? null : cursor.getString(imagePathIndex);
                        String state = cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex);
                        String taskId = cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex);
                        boolean error = cursor.getInt(errorIndex) != 0;
                        String message = cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex);
                        if (!cursor.isNull(improvementSuggestionIndex)) {
                            improvementSuggestion = cursor.getString(improvementSuggestionIndex);
                        }
                        dalriDexEntity = new DalriDexEntity(id, imagePath, state, taskId, error, message, improvementSuggestion, cursor.getLong(createdAtIndex));
                    }
                    return dalriDexEntity;
                } finally {
                    // Only the cursor is closed here; the query stays bound for the next call.
                    cursor.close();
                }
            }
            default: {
                // The whole read runs in one transaction. setTransactionSuccessful is reached only
                // after every row is mapped, so an exception skips it and endTransaction ends the
                // transaction without marking it successful.
                dao.database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(dao.database, query, false, null);
                    try {
                        // getCount sets the starting capacity, and moveToNext walks from before
                        // the first row to the end, so an empty result gives an empty list.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Columns are read by position, so the query must select id, name,
                            // name_en, entity_id, description and confidence in exactly that
                            // order.
                            long id = cursor.getLong(0);
                            String name = cursor.isNull(1) ? null : cursor.getString(1);
                            String nameEn = cursor.isNull(2) ? null : cursor.getString(2);
                            long entityId = cursor.getLong(3);
                            String description = cursor.isNull(4) ? null : cursor.getString(4);
                            Float confidence;
                            // A NULL confidence becomes a null Float rather than 0.0, which keeps
                            // a missing value distinct from zero.
                            if (cursor.isNull(5)) {
                                confidence = null;
                            } else {
                                confidence = Float.valueOf(cursor.getFloat(5));
                            }
                            // The constructor takes description and confidence before entityId,
                            // which differs from the column order.
                            arrayList.add(new EntityClassificationEntity(id, name, nameEn, description, confidence, entityId));
                        }
                        dao.database.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    dao.database.endTransaction();
                }
            }
        }
    }

    /**
     * Variants 1 and 2 release their query when the callable is collected, because call left it
     * bound; other variants defer to Object.finalize.
     */
    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        int i = this.variant;
        if (i != 1) {
            if (i != 2) {
                super.finalize();
            } else {
                query.release();
            }
        } else {
            query.release();
        }
    }
}
