/*
 * Binds entity fields to positional parameters and supplies the matching INSERT OR ABORT SQL for
 * one of three tables, chosen by type. Types 0 and 2 write entity_classification, 1 writes
 * photo_recognition, and 3 and any other value write user_feedback. The parameter order in bind
 * must match the column list in createQuery for the same type. Room's EntityInsertionAdapter uses
 * the two together, compiling createQuery() and calling bind() for each entity.
 */
package feedback2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A single Room insert adapter whose target table and entity class depend on the type fixed at
 * construction.
 */
public final class RecognitionInsertAdapter extends EntityInsertionAdapter {
    // Selects the table this adapter inserts into.
    public final int type;

    /**
     * The type is fixed for the adapter's lifetime; an entity of a different class than the type
     * expects fails with ClassCastException in bind.
     */
    public RecognitionInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.type = i;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Every branch binds the id to parameter 1, which the SQL wraps in nullif(?, 0), so an id
        // of 0 is inserted as NULL and the database can assign the key.
        switch (this.type) {
            case 0:
                {
                    // Seven parameters in column order: id, photo_recognition_id (from
                    // dalriDexId), name, name_en, entity_id, confidence, description.
                    EntityClassification entityClassification = (EntityClassification) obj;
                    supportSQLiteStatement.bindLong(1, entityClassification.id);
                    supportSQLiteStatement.bindLong(2, entityClassification.dalriDexId);
                    String name = entityClassification.name;
                    // Nullable strings are bound with bindNull instead of bindString.
                    if (name == null) {
                        supportSQLiteStatement.bindNull(3);
                    } else {
                        supportSQLiteStatement.bindString(3, name);
                    }
                    String nameEn = entityClassification.nameEn;
                    if (nameEn == null) {
                        supportSQLiteStatement.bindNull(4);
                    } else {
                        supportSQLiteStatement.bindString(4, nameEn);
                    }
                    supportSQLiteStatement.bindLong(5, entityClassification.entityId);
                    // The float confidence is widened to double because the statement binds only
                    // double values.
                    supportSQLiteStatement.bindDouble(6, entityClassification.confidence);
                    String description = entityClassification.description;
                    if (description == null) {
                        supportSQLiteStatement.bindNull(7);
                    } else {
                        supportSQLiteStatement.bindString(7, description);
                    }
                    return;
                }
            case 1:
                {
                    // Eight parameters for photo_recognition: id, image_path, state, task_id,
                    // error, message, improvement_suggestion, created_at.
                    DalriDexEntity dalriDexEntity = (DalriDexEntity) obj;
                    supportSQLiteStatement.bindLong(1, dalriDexEntity.id);
                    String imagePath = dalriDexEntity.imagePath;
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
                    // The boolean error flag is stored as 1 or 0; for example, error true binds 1.
                    supportSQLiteStatement.bindLong(5, (long) (dalriDexEntity.error ? 1 : 0));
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
                    // created_at is bound as a long exactly as held on the entity.
                    supportSQLiteStatement.bindLong(8, dalriDexEntity.createdAt);
                    return;
                }
            case 2:
                {
                    // Same binding as case 0, paired with the same entity_classification SQL.
                    EntityClassification entityClassification = (EntityClassification) obj;
                    supportSQLiteStatement.bindLong(1, entityClassification.id);
                    supportSQLiteStatement.bindLong(2, entityClassification.dalriDexId);
                    String name = entityClassification.name;
                    if (name == null) {
                        supportSQLiteStatement.bindNull(3);
                    } else {
                        supportSQLiteStatement.bindString(3, name);
                    }
                    String nameEn = entityClassification.nameEn;
                    if (nameEn == null) {
                        supportSQLiteStatement.bindNull(4);
                    } else {
                        supportSQLiteStatement.bindString(4, nameEn);
                    }
                    supportSQLiteStatement.bindLong(5, entityClassification.entityId);
                    supportSQLiteStatement.bindDouble(6, entityClassification.confidence);
                    String description = entityClassification.description;
                    if (description == null) {
                        supportSQLiteStatement.bindNull(7);
                    } else {
                        supportSQLiteStatement.bindString(7, description);
                    }
                    return;
                }
            case 3:
                {
                    // Five parameters for user_feedback: id, photo_recognition_id (from
                    // dalriDexId), thumbs_up as 1 or 0, report_reason, other_reason_details.
                    UserFeedbackEntity userFeedbackEntity2 = (UserFeedbackEntity) obj;
                    supportSQLiteStatement.bindLong(1, userFeedbackEntity2.id);
                    supportSQLiteStatement.bindLong(2, userFeedbackEntity2.dalriDexId);
                    supportSQLiteStatement.bindLong(3, (long) (userFeedbackEntity2.thumbsUp ? 1 : 0));
                    String reportReason = userFeedbackEntity2.reportReason;
                    if (reportReason == null) {
                        supportSQLiteStatement.bindNull(4);
                    } else {
                        supportSQLiteStatement.bindString(4, reportReason);
                    }
                    String otherReasonDetails = userFeedbackEntity2.otherReasonDetails;
                    if (otherReasonDetails == null) {
                        supportSQLiteStatement.bindNull(5);
                    } else {
                        supportSQLiteStatement.bindString(5, otherReasonDetails);
                    }
                    return;
                }
            default:
                {
                    // Same binding as case 3, used for every type not matched above.
                    UserFeedbackEntity userFeedbackEntity = (UserFeedbackEntity) obj;
                    supportSQLiteStatement.bindLong(1, userFeedbackEntity.id);
                    supportSQLiteStatement.bindLong(2, userFeedbackEntity.dalriDexId);
                    supportSQLiteStatement.bindLong(3, (long) (userFeedbackEntity.thumbsUp ? 1 : 0));
                    String reportReason = userFeedbackEntity.reportReason;
                    if (reportReason == null) {
                        supportSQLiteStatement.bindNull(4);
                    } else {
                        supportSQLiteStatement.bindString(4, reportReason);
                    }
                    String otherReasonDetails = userFeedbackEntity.otherReasonDetails;
                    if (otherReasonDetails == null) {
                        supportSQLiteStatement.bindNull(5);
                    } else {
                        supportSQLiteStatement.bindString(5, otherReasonDetails);
                    }
                    return;
                }
        }
    }

    /**
     * OR ABORT makes a constraint conflict, such as a duplicate id, fail the statement with an
     * exception instead of replacing the row.
     */
    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                // Seven placeholders, matching the seven binds in case 0.
                return "INSERT OR ABORT INTO `entity_classification` (`id`,`photo_recognition_id`,`name`,`name_en`,`entity_id`,`confidence`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 1:
                // Eight placeholders, matching the eight binds in case 1.
                return "INSERT OR ABORT INTO `photo_recognition` (`id`,`image_path`,`state`,`task_id`,`error`,`message`,`improvement_suggestion`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR ABORT INTO `entity_classification` (`id`,`photo_recognition_id`,`name`,`name_en`,`entity_id`,`confidence`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 3:
                // Five placeholders, matching the five binds in cases 3 and default.
                return "INSERT OR ABORT INTO `user_feedback` (`id`,`photo_recognition_id`,`thumbs_up`,`report_reason`,`other_reason_details`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `user_feedback` (`id`,`photo_recognition_id`,`thumbs_up`,`report_reason`,`other_reason_details`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }
}
