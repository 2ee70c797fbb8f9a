/*
 * A concrete database whose change tracker watches the single table "app_table", with no shadow or
 * view tables. It declares no auto-migrations and has one DAO type, AppDataHolder, which needs no
 * converters. The open helper is a FrameworkOpenHelper built from the config's context and name,
 * with an OpenHelperCallback around an OpenHelperDelegate for this database. The DAO is created
 * lazily, at most once.
 */
package ixmeno.dgtvlauncher.dao;

import android.content.Context;

import app.dispatch.OpenHelperDelegate;

import data.AppDataHolder;

import framework.FrameworkOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import persistence.DatabaseConfig;
import persistence.OpenHelperCallback;
import persistence.TableChangeTracker;

import sqlite.SqlOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import support.SchemaMigration;

public final class AppDataBase_Impl extends AppDataBase {
    /**
     * volatile so that the unlocked read in getDao sees a fully built holder written by another
     * thread.
     */
    public volatile AppDataHolder dao;

    @Override
    public final SqlOpenHelper createOpenHelper(DatabaseConfig config) {
        OpenHelperCallback open = new OpenHelperCallback(config, new OpenHelperDelegate(this));

        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        String name = config.name;
        return new FrameworkOpenHelper(context, name, open, false, false);
    }


    @Override
    public final TableChangeTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Built while the base constructor runs, so it passes only this and literals, not fields
        // of this class.
        return new TableChangeTracker(this, shadowTablesMap, viewTables, "app_table");
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        SchemaMigration[] migrationArray = new SchemaMigration[0];
        return Arrays.asList(migrationArray);
    }

    @Override
    public final Map getRequiredTypeConverters() {

        HashMap map = new HashMap();
        map.put(AppDataHolder.class, Collections.emptyList());
        return map;
    }

    @Override
    public final Set getRequiredConverters() {
        return new HashSet();
    }

    @Override
    public final AppDataHolder getDao() {
        AppDataHolder appDataHolder;
        // Fast path with no lock. Inside the lock the null check is repeated, so two racing
        // threads still share a single AppDataHolder.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new AppDataHolder(this);
            }
            appDataHolder = this.dao;
        }
        return appDataHolder;
    }

}
