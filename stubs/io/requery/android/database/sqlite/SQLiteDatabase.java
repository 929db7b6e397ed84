/*
 * Stand-in for io.requery:sqlite-android (not served by any registry): SQLiteDatabase.
 * Hands every call on to one org.xerial:sqlite-jdbc connection (a real SQLite with FTS5,
 * custom functions and extension loading). Queries run at once and come back as an
 * android.database.MatrixCursor filled from the ResultSet. Errors come back as
 * android.database.sqlite.SQLiteException (or its corrupt / can't-open subclasses).
 * An extension that can't be loaded (no such library here: e.g. the spellfix1 one) is logged
 * and skipped, so the file still opens; SQL that needs it then fails with SQLiteException
 * ("no such module" / "no such table"). Holds only the members the app's code uses.
 */
package io.requery.android.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import org.sqlite.SQLiteConfig;
import org.sqlite.SQLiteOpenMode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SQLiteDatabase {
    private static final String TAG = "SQLiteDatabase";

    public static final int OPEN_READONLY = 0x00000001;
    public static final int CREATE_IF_NECESSARY = 0x10000000;

    private final Connection connection;
    private int transactionDepth;
    private boolean transactionFailed;
    private boolean markedSuccessful;

    /** A custom SQL function's body, as registered through SQLiteFunction. */
    public interface Function {
        interface Args {
            String getString(int arg);
        }

        interface Result {
            void set(String value);
        }

        void callback(Args args, Result result);
    }

    /** Only a type for openDatabase's second argument; the app passes null. */
    public interface CursorFactory {
    }

    private SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    /**
     * The errorHandler is ignored here, so a corrupt file only throws
     * SQLiteDatabaseCorruptException, while requery, like Android, first passes the corruption to
     * the handler's onCorruption.
     */
    public static SQLiteDatabase openDatabase(SQLiteDatabaseConfiguration configuration,
                                              CursorFactory factory,
                                              DatabaseErrorHandler errorHandler) {
        SQLiteConfig config = new SQLiteConfig();
        if ((configuration.openFlags & OPEN_READONLY) != 0) {
            config.setReadOnly(true);
        } else if ((configuration.openFlags & CREATE_IF_NECESSARY) == 0) {
            config.resetOpenMode(SQLiteOpenMode.CREATE);
        }
        if (!configuration.customExtensions.isEmpty()) {
            config.enableLoadExtension(true);
        }
        Connection connection;
        try {
            connection = config.createConnection("jdbc:sqlite:" + configuration.path);
        } catch (SQLException e) {
            throw toSQLiteException(e, configuration.path);
        }
        SQLiteDatabase db = new SQLiteDatabase(connection);
        for (SQLiteCustomExtension extension : configuration.customExtensions) {
            try (PreparedStatement st = connection.prepareStatement("SELECT load_extension(?, ?)")) {
                st.setString(1, extension.path);
                st.setString(2, extension.entryPoint);
                st.execute();
            } catch (SQLException e) {
                Log.w(TAG, "extension " + extension.path + " not loaded: " + e.getMessage());
            }
        }
        for (final SQLiteFunction function : configuration.functions) {
            try {
                org.sqlite.Function.create(connection, function.name, new org.sqlite.Function() {
                    @Override
                    protected void xFunc() throws SQLException {
                        function.callback.callback(arg -> {
                            try {
                                return self_valueText(arg);
                            } catch (SQLException e) {
                                throw toSQLiteException(e, null);
                            }
                        }, value -> {
                            try {
                                self_result(value);
                            } catch (SQLException e) {
                                throw toSQLiteException(e, null);
                            }
                        });
                    }

                    private String self_valueText(int arg) throws SQLException {
                        return value_text(arg);
                    }

                    private void self_result(String value) throws SQLException {
                        if (value == null) {
                            result();
                        } else {
                            result(value);
                        }
                    }
                }, function.numArgs, 0);
            } catch (SQLException e) {
                db.close();
                throw toSQLiteException(e, configuration.path);
            }
        }
        return db;
    }

    public synchronized boolean isOpen() {
        try {
            return !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    public synchronized void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw toSQLiteException(e, null);
        }
    }

    public Cursor query(String sql) {
        return query(sql, null);
    }

    public synchronized Cursor query(String sql, Object[] bindArgs) {
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            bind(st, bindArgs);
            try (ResultSet rs = st.executeQuery()) {
                return toCursor(rs);
            }
        } catch (SQLException e) {
            throw toSQLiteException(e, null);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return query(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        execSQL(sql, null);
    }

    public synchronized void execSQL(String sql, Object[] bindArgs) {
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            bind(st, bindArgs);
            st.execute();
        } catch (SQLException e) {
            throw toSQLiteException(e, null);
        }
    }

    /** Returns the new row id, or -1 on an error (as Android's insert does). */
    public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (");
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        if (values == null || values.size() == 0) {
            sql.append(nullColumnHack).append(") VALUES (NULL)");
        } else {
            for (Map.Entry<String, Object> e : values.valueSet()) {
                if (!args.isEmpty()) {
                    sql.append(',');
                    marks.append(',');
                }
                sql.append(e.getKey());
                marks.append('?');
                args.add(e.getValue());
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        try (PreparedStatement st = connection.prepareStatement(sql.toString())) {
            bind(st, args.toArray());
            st.executeUpdate();
            try (Statement s = connection.createStatement();
                 ResultSet rs = s.executeQuery("SELECT last_insert_rowid()")) {
                return rs.next() ? rs.getLong(1) : -1;
            }
        } catch (SQLException e) {
            Log.e(TAG, "Error inserting " + values, e);
            return -1;
        }
    }

    public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        List<Object> args = new ArrayList<>();
        // Android and requery throw IllegalArgumentException for null or empty values; here null
        // values throw NullPointerException, and empty ones build "UPDATE t SET " SQL that fails
        // as SQLiteException.
        for (Map.Entry<String, Object> e : values.valueSet()) {
            if (!args.isEmpty()) {
                sql.append(',');
            }
            sql.append(e.getKey()).append("=?");
            args.add(e.getValue());
        }
        if (whereClause != null && !whereClause.isEmpty()) {
            sql.append(" WHERE ").append(whereClause);
        }
        if (whereArgs != null) {
            for (String a : whereArgs) {
                args.add(a);
            }
        }
        try (PreparedStatement st = connection.prepareStatement(sql.toString())) {
            bind(st, args.toArray());
            return st.executeUpdate();
        } catch (SQLException e) {
            throw toSQLiteException(e, null);
        }
    }

    /**
     * One depth and one set of flags are shared by every thread using this object, and
     * setAutoCommit(false) opens a deferred transaction (sqlite-jdbc's default mode), while
     * Android and requery keep a transaction per thread and begin it EXCLUSIVE.
     */
    public synchronized void beginTransaction() {
        try {
            if (transactionDepth == 0) {
                connection.setAutoCommit(false);
                transactionFailed = false;
            }
            transactionDepth++;
            markedSuccessful = false;
        } catch (SQLException e) {
            throw toSQLiteException(e, null);
        }
    }

    /**
     * A second call at the same level is accepted here, where Android throws IllegalStateException
     * because the transaction is already marked successful.
     */
    public synchronized void setTransactionSuccessful() {
        if (transactionDepth == 0) {
            throw new IllegalStateException("no transaction pending");
        }
        markedSuccessful = true;
    }

    /** Commits when every nested level was marked successful, else rolls back. */
    public synchronized void endTransaction() {
        if (transactionDepth == 0) {
            throw new IllegalStateException("no transaction pending");
        }
        if (!markedSuccessful) {
            transactionFailed = true;
        }
        markedSuccessful = false;
        transactionDepth--;
        if (transactionDepth > 0) {
            return;
        }
        try {
            if (transactionFailed) {
                connection.rollback();
            } else {
                connection.commit();
            }
            connection.setAutoCommit(true);
        } catch (SQLException e) {
            throw toSQLiteException(e, null);
        }
    }

    /** PRAGMA integrity_check on the main database; a file that isn't a database throws. */
    public synchronized boolean isDatabaseIntegrityOk() {
        try (Statement st = connection.createStatement();
             ResultSet rs = st.executeQuery("PRAGMA main.integrity_check(1)")) {
            String result = rs.next() ? rs.getString(1) : null;
            if (!"ok".equalsIgnoreCase(result)) {
                Log.e(TAG, "PRAGMA integrity_check returned: " + result);
                return false;
            }
            return true;
        } catch (SQLException e) {
            throw toSQLiteException(e, null);
        }
    }

    private static void bind(PreparedStatement st, Object[] args) throws SQLException {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a instanceof Boolean) {
                st.setLong(i + 1, ((Boolean) a) ? 1 : 0);
            } else {
                st.setObject(i + 1, a);
            }
        }
    }

    private static Cursor toCursor(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        int n = meta.getColumnCount();
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = meta.getColumnLabel(i + 1);
        }
        MatrixCursor cursor = new MatrixCursor(names);
        while (rs.next()) {
            Object[] row = new Object[n];
            for (int i = 0; i < n; i++) {
                row[i] = rs.getObject(i + 1);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static SQLiteException toSQLiteException(SQLException e, String path) {
        int code = e.getErrorCode() & 0xff;
        String message = e.getMessage() + (path != null ? " (" + path + ")" : "");
        SQLiteException result;
        if (code == 11 || code == 26) { // SQLITE_CORRUPT, SQLITE_NOTADB
            result = new SQLiteDatabaseCorruptException(message);
        } else if (code == 14) { // SQLITE_CANTOPEN
            result = new SQLiteCantOpenDatabaseException(message);
        } else {
            result = new SQLiteException(message);
        }
        result.initCause(e);
        return result;
    }
}
