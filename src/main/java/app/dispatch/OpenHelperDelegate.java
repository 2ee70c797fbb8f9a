/*
 * Holds the generated database class and builds the schema for a new database file;
 * OpenHelperCallback.onCreate calls createAllTables when the platform first creates the file.
 */
package app.dispatch;

import ixmeno.dgtvlauncher.dao.AppDataBase_Impl;

import sqlite.SqlDatabase;

/**
 * Creates the tables of AppDataBase_Impl in a new database file.
 */
public final class OpenHelperDelegate {
    public final AppDataBase_Impl database;

    public OpenHelperDelegate(AppDataBase_Impl database) {
        this.database = database;
    }

    public final void createAllTables(SqlDatabase db) {
        // IF NOT EXISTS lets this run on a file that already has the table without failing;
        // AUTOINCREMENT pairs with AppInsertStatement's nullif(?, 0), so binding id 0 gets a fresh
        // number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `packageName` TEXT, `className` TEXT)");
    }
}
