/*
 * Adapts the platform SQLiteOpenHelper to SqlOpenHelper. The constructor sets the file name and
 * the callback's version, and routes onCreate to the callback. getWritableDatabase wraps the
 * platform database in an SqlDatabase that it caches between calls.
 */
package framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import persistence.OpenHelperCallback;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

/**
 * Opens the named database file through the platform's SQLiteOpenHelper; the callback creates the
 * schema the first time.
 */
public final class FrameworkOpenHelper implements SqlOpenHelper {
    public final SQLiteOpenHelper helper;
    public SqlDatabase database;

    public FrameworkOpenHelper(Context context, String name, OpenHelperCallback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        // A null cursor factory makes the platform use its default cursors.
        this.helper = new SQLiteOpenHelper(context, name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new SqlDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * synchronized so that concurrent callers share one wrapper. A new wrapper is made only when
     * the platform hands back a different SQLiteDatabase object, which the identity check on
     * SqlDatabase.database detects.
     */
    @Override
    public final synchronized SqlDatabase getWritableDatabase() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (database == null || database.database != db) {
            database = new SqlDatabase(db);
        }
        return database;
    }
}
