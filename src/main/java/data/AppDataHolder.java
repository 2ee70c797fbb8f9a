/*
 * Reads the home-screen apps straight from app_table through AppDataBase queries, closing each
 * cursor with try-with-resources. Writes go through the three pooled compiled statements built in
 * the constructor. getAll returns rows ordered by position, with id breaking ties.
 */
package data;

import android.database.Cursor;

import java.util.ArrayList;

import dbpool.DbStatementPool;

import ixmeno.dgtvlauncher.dao.AppDataBase;

import model.AppInsertStatement;

import models.AppItem;

import sqlite.SqlQuery;

/**
 * The apps chosen for the home screen, one row each in app_table with its position.
 * deleteStatement deletes every row; positionStatement binds 1 position, 2 package name.
 */
public final class AppDataHolder {
    public final AppDataBase database;
    /**
     * Binding order is the one AppInsertStatement documents; like the other pools, it is acquired
     * and released per use.
     */
    public final AppInsertStatement insertStatement;
    public final DbStatementPool deleteStatement;
    public final DbStatementPool positionStatement;

    public AppDataHolder(AppDataBase database) {
        this.database = database;
        this.insertStatement = new AppInsertStatement(database);
        this.deleteStatement = new DbStatementPool(database, "DELETE FROM app_table");
        this.positionStatement = new DbStatementPool(database, "UPDATE app_table SET position = ? WHERE packageName = ?");
    }

    public final int count() {
        try (Cursor cursor = database.query(new SqlQuery("SELECT COUNT(*) FROM app_table", null), null)) {
            // COUNT(*) yields exactly one row; the 0 fallback only covers a cursor with none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public final ArrayList<AppItem> getAll() {
        ArrayList<AppItem> items = new ArrayList<>();
        // With equal positions, the lower id comes first. Example: ids 1, 2, 3 with positions 1,
        // 0, 0 return ids 2, 3, 1.
        try (Cursor cursor = database.query(new SqlQuery("SELECT packageName, className FROM app_table ORDER BY position, id", null), null)) {
            while (cursor.moveToNext()) {
                AppItem item = new AppItem();
                // Only the package and class names are filled; AppListRunnable matches stored rows
                // to installed apps by packageName.
                item.packageName = cursor.getString(0);
                item.className = cursor.getString(1);
                items.add(item);
            }
        }
        // An empty table gives an empty list, not null.
        return items;
    }
}
