package dbpool;

import java.util.concurrent.atomic.AtomicBoolean;

import ixmeno.dgtvlauncher.dao.AppDataBase;

import sqlite.SqlStatement;

/**
 * Hands out one compiled statement for its query, reused while no one else holds it; a caller that
 * finds it held gets a fresh one. Every acquire is followed by a release.
 */
public class DbStatementPool {
    public final AppDataBase database;
    public final String query;
    public final AtomicBoolean lock = new AtomicBoolean(false);
    public volatile SqlStatement statement;

    public DbStatementPool(AppDataBase database, String query) {
        this.database = database;
        this.query = query;
    }

    public final SqlStatement acquire() {
        database.assertNotMainThread();
        if (!lock.compareAndSet(false, true)) {
            return database.getOpenHelper().getWritableDatabase().compileStatement(query);
        }
        if (statement == null) {
            statement = database.getOpenHelper().getWritableDatabase().compileStatement(query);
        }
        return statement;
    }

    public final void release(SqlStatement released) {
        if (released == statement) {
            lock.set(false);
        }
    }
}
