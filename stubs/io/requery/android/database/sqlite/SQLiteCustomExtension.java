/*
 * Stand-in for io.requery:sqlite-android (not served by any registry): SQLiteCustomExtension.
 * Names a native SQLite extension (library path and entry point) that SQLiteDatabase.openDatabase
 * loads through org.xerial:sqlite-jdbc. Holds only what the app's code uses.
 */
package io.requery.android.database.sqlite;

public final class SQLiteCustomExtension {
    public final String path;
    public final String entryPoint;

    public SQLiteCustomExtension(String path, String entryPoint) {
        if (path == null) {
            throw new IllegalArgumentException("null path");
        }
        this.path = path;
        this.entryPoint = entryPoint;
    }
}
