/*
 * Writes every column of one photo_recognition row from a DalriDexEntity. bind fills the eight SET
 * placeholders in column order and then the WHERE id, and createQuery supplies the matching
 * statement.
 */
package feedback2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a DalriDexEntity to a full-row UPDATE of photo_recognition keyed by id.
 */
public final class DalriDexUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public DalriDexUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DalriDexEntity dalriDexEntity = (DalriDexEntity) obj;
        // Indices 1 and 9 both receive id, so the key is rewritten with its own value and the
        // WHERE clause targets that same row.
        supportSQLiteStatement.bindLong(1, dalriDexEntity.id);
        String imagePath = dalriDexEntity.imagePath;
        // A null text field is bound as NULL rather than as a string, so it clears that column.
        if (imagePath == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, imagePath);
        }
        String state = dalriDexEntity.state;
        if (state == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, state);
        }
        String taskId = dalriDexEntity.taskId;
        if (taskId == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, taskId);
        }
        // SQLite has no boolean type: true is stored as 1 and false as 0, matching the != 0 test
        // used when the row is read.
        supportSQLiteStatement.bindLong(5, dalriDexEntity.error ? 1 : 0);
        String message = dalriDexEntity.message;
        if (message == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, message);
        }
        String improvementSuggestion = dalriDexEntity.improvementSuggestion;
        if (improvementSuggestion == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, improvementSuggestion);
        }
        supportSQLiteStatement.bindLong(8, dalriDexEntity.createdAt);
        supportSQLiteStatement.bindLong(9, dalriDexEntity.id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT makes a constraint failure, such as an id already in use, undo this statement's
        // changes and raise an error.
        return "UPDATE OR ABORT `photo_recognition` SET `id` = ?,`image_path` = ?,`state` = ?,`task_id` = ?,`error` = ?,`message` = ?,`improvement_suggestion` = ?,`created_at` = ? WHERE `id` = ?";
    }
}
