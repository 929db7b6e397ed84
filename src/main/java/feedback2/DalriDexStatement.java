/*
 * Supplies the SQL for one of three reusable statements, chosen by variant when
 * SharedSQLiteStatement asks for the query text.
 */
package feedback2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DalriDexStatement extends SharedSQLiteStatement {
    public final int variant;

    public DalriDexStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.variant = i;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // 0 sets a row's image_path, 1 deletes a photo_recognition row, and any other value
        // deletes that row's classifications; parameters bind from left to right.
        int i = this.variant;
        if (i == 0) {
            return "UPDATE photo_recognition SET image_path = ? WHERE id = ?";
        }
        if (i != 1) {
            return "DELETE FROM entity_classification WHERE photo_recognition_id = ?";
        }
        return "DELETE FROM photo_recognition WHERE id = ?";
    }
}
