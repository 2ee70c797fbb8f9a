/*
 * Forwards each call to the platform SQLiteDatabase it wraps. compileStatement wraps the result in
 * an SqlStatement, and both query methods run an SqlQuery's sql and args through rawQuery.
 * FrameworkOpenHelper creates and caches these wrappers.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

/**
 * The platform database under the calls that AppDataBase and its statements make.
 */
public final class SqlDatabase {
    /**
     * FrameworkOpenHelper compares this reference to decide whether its cached wrapper is stale.
     */
    public final SQLiteDatabase database;

    public SqlDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public final void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * Unlike beginTransaction, in write-ahead logging mode this lets other connections keep
     * reading during the transaction.
     */
    public final void beginTransactionNonExclusive() {
        database.beginTransactionNonExclusive();
    }

    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Commits only if setTransactionSuccessful ran since the transaction began; otherwise the
     * transaction rolls back.
     */
    public final void endTransaction() {
        database.endTransaction();
    }

    public final boolean inTransaction() {
        return database.inTransaction();
    }

    public final boolean isWriteAheadLoggingEnabled() {
        return database.isWriteAheadLoggingEnabled();
    }

    public final void execSQL(String sql) {
        database.execSQL(sql);
    }

    public final SqlStatement compileStatement(String sql) {
        return new SqlStatement(database.compileStatement(sql));
    }

    public final Cursor query(SqlQuery query) {
        // Null args means there is nothing to bind, as with AppDataHolder's queries.
        return database.rawQuery(query.sql, query.args);
    }

    public final Cursor query(SqlQuery query, CancellationSignal signal) {
        // The signal may be null, as AppDataHolder passes it.
        return database.rawQuery(query.sql, query.args, signal);
    }
}
