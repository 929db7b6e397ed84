/*
 * Stand-in for io.requery:sqlite-android (not served by any registry): SQLiteFunction.
 * A custom SQL function (name, argument count, callback) that SQLiteDatabase.openDatabase
 * registers on the org.xerial:sqlite-jdbc connection with org.sqlite.Function.create.
 * Holds only what the app's code uses.
 */
package io.requery.android.database.sqlite;

public final class SQLiteFunction {
    public final String name;
    public final int numArgs;
    public final SQLiteDatabase.Function callback;

    public SQLiteFunction(String name, int numArgs, SQLiteDatabase.Function callback) {
        if (name == null) {
            throw new IllegalArgumentException("name must not be null.");
        }
        this.name = name;
        this.numArgs = numArgs;
        this.callback = callback;
    }
}
