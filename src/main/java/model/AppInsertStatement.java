package model;

import dbpool.DbStatementPool;

import ixmeno.dgtvlauncher.dao.AppDataBase;

/**
 * Inserts one row of app_table: 1 id (0 lets the database number it), 2 position, 3 package name,
 * 4 class name.
 */
public final class AppInsertStatement extends DbStatementPool {
    public AppInsertStatement(AppDataBase database) {
        super(database, "INSERT OR ABORT INTO `app_table` (`id`,`position`,`packageName`,`className`) VALUES (nullif(?, 0),?,?,?)");
    }
}
