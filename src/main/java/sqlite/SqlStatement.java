/*
 * Wraps a compiled SQLiteStatement so callers bind placeholder values by 1-based index and then
 * run it as an insert or an update/delete. Bound values stay between runs, so each run rebinds
 * every placeholder it changes.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement; bound values stay until they are bound again.
 */
public final class SqlStatement {
    public final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public final void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public final void bindNull(int index) {
        statement.bindNull(index);
    }

    public final void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    /**
     * Returns the number of rows the statement changed.
     */
    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    /**
     * Returns the new row ID, or -1 if the insert failed.
     */
    public final long executeInsert() {
        return statement.executeInsert();
    }
}
