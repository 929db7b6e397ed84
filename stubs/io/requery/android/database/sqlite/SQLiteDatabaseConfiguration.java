/*
 * Stand-in for io.requery:sqlite-android (not served by any registry): SQLiteDatabaseConfiguration.
 * The file path, open flags (SQLiteDatabase.OPEN_READONLY, CREATE_IF_NECESSARY), the extensions
 * to load and the custom functions to register when SQLiteDatabase.openDatabase opens the file
 * through org.xerial:sqlite-jdbc. Holds only what the app's code uses.
 */
package io.requery.android.database.sqlite;

import java.util.ArrayList;
import java.util.List;

public final class SQLiteDatabaseConfiguration {
    public final String path;
    public int openFlags;
    public final List<SQLiteCustomExtension> customExtensions = new ArrayList<>();
    public final List<SQLiteFunction> functions = new ArrayList<>();

    public SQLiteDatabaseConfiguration(String path, int openFlags) {
        if (path == null) {
            throw new IllegalArgumentException("path must not be null.");
        }
        this.path = path;
        this.openFlags = openFlags;
    }
}
