/*
 * Keeps one AppDataBase for the application context, built on first use. The open helper is made
 * from app_database, and the query executor runs each task on the calling thread.
 */
package provider;

import android.content.Context;

import ixmeno.dgtvlauncher.dao.AppDataBase;
import ixmeno.dgtvlauncher.dao.AppDataBase_Impl;

import persistence.DatabaseConfig;

/**
 * The one database of the application, opened on first use.
 */
public final class DatabaseProvider {
    public static DatabaseProvider instance;
    public final Context context;
    public final AppDataBase database;

    public DatabaseProvider(Context context) {
        this.context = context;
        AppDataBase_Impl db = new AppDataBase_Impl();
        db.openHelper = db.createOpenHelper(new DatabaseConfig(context, "app_database"));
        // Runnable::run runs each query task inline on the caller's thread.
        db.queryExecutor = Runnable::run;
        this.database = db;
    }

    /**
     * synchronized so that two threads cannot each build a provider.
     */
    public static synchronized DatabaseProvider getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context than the cached one gets a new provider; the application
        // context also keeps any activity out of the static field.
        if (instance == null || instance.context != application) {
            instance = new DatabaseProvider(application);
        }
        return instance;
    }

    public final AppDataBase getDatabase() {
        return database;
    }
}
