package persistence;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ixmeno.dgtvlauncher.dao.AppDataBase;

import sqlite.SqlDatabase;

/**
 * Tracks the database's tables. Nothing observes them, so there are no triggers to sync and a
 * refresh only clears the pending flag.
 */
public final class TableChangeTracker {
    public final AppDataBase database;
    public final String[] tables;
    public final AtomicBoolean refreshPending = new AtomicBoolean(false);
    public final Runnable refreshTask = () -> refreshPending.set(false);

    public TableChangeTracker(AppDataBase database, Map shadowTables, Map viewTables, String... tables) {
        this.database = database;
        this.tables = tables;
    }

    public final void syncTriggers(SqlDatabase db) {
    }
}
