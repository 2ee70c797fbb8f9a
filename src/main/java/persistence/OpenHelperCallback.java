package persistence;

import app.dispatch.OpenHelperDelegate;

import sqlite.SqlDatabase;

/**
 * Schema version 1; a new database file gets its tables from the delegate.
 */
public final class OpenHelperCallback {
    public final int version = 1;
    public final DatabaseConfig config;
    public final OpenHelperDelegate delegate;

    public OpenHelperCallback(DatabaseConfig config, OpenHelperDelegate delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    public final void onCreate(SqlDatabase db) {
        delegate.createAllTables(db);
    }
}
