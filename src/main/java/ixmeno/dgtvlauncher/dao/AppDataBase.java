/*
 * Base for a SQLite-backed database that holds an open helper, a query executor and a table-change
 * tracker. Subclasses supply the tracker, the open helper and the DAO. beginTransaction checks the
 * thread, syncs the tracker's triggers and opens a transaction. endTransaction closes it and, once
 * no transaction is open, queues at most one tracker refresh on queryExecutor. query applies the
 * same thread checks and then reads through the writable database.
 */
package ixmeno.dgtvlauncher.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import collect.EmptyListHolder;
import collect.EmptyMapHolder;
import collect.EmptySetHolder;

import data.AppDataHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import persistence.DatabaseConfig;
import persistence.DelegatingOpenHelper;
import persistence.TableChangeTracker;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;
import sqlite.SqlQuery;

import kotlin.jvm.internal.Intrinsics;

/**
 * openHelper and queryExecutor must be assigned before use. Otherwise getOpenHelper and
 * endTransaction throw through throwUninitializedPropertyAccessException.
 */
public abstract class AppDataBase {
    public AppDataBase() {
        // The synchronized map is built and null-checked but not stored anywhere.
        Intrinsics.checkNotNullExpressionValue(Collections.synchronizedMap(new LinkedHashMap<>()), "synchronizedMap(mutableMapOf())");
        autoMigrationSpecs = new LinkedHashMap();
    }

    /**
     * The base returns the shared empty list; a subclass overrides this to supply its migrations.
     */
    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        Intrinsics.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");
        return EmptyListHolder.INSTANCE;
    }

    public final void endTransaction() {
        getOpenHelper().getWritableDatabase().endTransaction();
        // Transactions can nest, so a refresh is scheduled only when the outermost one has ended
        // and inTransaction is false.
        if (!getOpenHelper().getWritableDatabase().inTransaction()) {
            TableChangeTracker tracker = this.invalidationTracker;
            // Schedules a single refresh until the pending one has run
            if (tracker.refreshPending.compareAndSet(false, true)) {
                Executor executor = tracker.database.queryExecutor;
                if (executor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
                    // Never reached, because the call above always throws; it only tells the
                    // compiler that the path ends.
                    throw null;
                }
                executor.execute(tracker.refreshTask);
            }
        }
    }

    /**
     * Walks the chain of delegates. For example, a DelegatingOpenHelper wrapping a
     * FrameworkOpenHelper, asked for FrameworkOpenHelper, returns the inner helper. A chain that
     * ends in a helper of another class gives null.
     */
    public static Object unwrapOpenHelper(Class clazz, SqlOpenHelper openHelper) {
        if (clazz.isInstance(openHelper))
            return openHelper;
        if (openHelper instanceof DelegatingOpenHelper) {
            SqlOpenHelper delegate = ((DelegatingOpenHelper) openHelper).getDelegate();
            return unwrapOpenHelper(clazz, delegate);
        }
        return null;
    }

    public Map getRequiredTypeConverters() {
        return EmptyMapHolder.INSTANCE;
    }

    public Set getRequiredConverters() {
        return EmptySetHolder.INSTANCE;
    }

    public abstract AppDataHolder getDao();


    public final void beginTransaction() {
        assertNotMainThread();
        TableChangeTracker invalidationTracker = this.invalidationTracker;
        SqlDatabase db = getOpenHelper().getWritableDatabase();
        // Triggers are synced before the transaction begins, so the tracker can see writes made
        // inside it.
        invalidationTracker.syncTriggers(db);
        // With write-ahead logging, a non-exclusive transaction lets other connections keep
        // reading while this one writes.
        if (db.isWriteAheadLoggingEnabled()) {
            db.beginTransactionNonExclusive();
        } else {
            db.beginTransaction();
        }

    }

    public final SqlOpenHelper getOpenHelper() {
        SqlOpenHelper helper = this.openHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("internalOpenHelper");
            throw null;
        }

        return helper;
    }

    public final void assertNotMainThread() {
        // When allowMainThreadQueries is true, this check is skipped entirely.
        if (!this.allowMainThreadQueries) {
            boolean notMainThread = Looper.getMainLooper().getThread() != Thread.currentThread();
            if (!notMainThread) {
                String message = "Cannot access database on the main thread since it may potentially lock the UI for a long period of time.";
                throw new IllegalStateException(message);
            }
        }

    }

    public final void assertNotSuspendingTransaction() {
        // Throws only when no transaction is open on the writable database and this thread still
        // holds a suspending-transaction id.
        if (!this.getOpenHelper().getWritableDatabase().inTransaction() && this.suspendingTransactionId.get() != null) {
            String message = "Cannot access database on a different coroutine context inherited from a suspending transaction.";
            throw new IllegalStateException(message);
        }
    }

    public abstract TableChangeTracker createInvalidationTracker();

    public abstract SqlOpenHelper createOpenHelper(DatabaseConfig config);



    /**
     * This initializer runs while the object is being constructed, before any subclass constructor
     * body. An override of createInvalidationTracker therefore must not rely on subclass fields.
     */
    public final TableChangeTracker invalidationTracker = createInvalidationTracker();
    public volatile SqlDatabase database;
    public SqlOpenHelper openHelper;
    public List migrations;
    public Executor queryExecutor;
    public boolean allowMainThreadQueries;
    public final LinkedHashMap typeConverters = new LinkedHashMap<>();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ThreadLocal suspendingTransactionId = new ThreadLocal<>();
    /**
     * Assigned in the constructor; it is passed to getAutoMigrations by the caller and is not read
     * here.
     */
    public final LinkedHashMap autoMigrationSpecs;

    public final Cursor query(SqlQuery query, CancellationSignal signal) {
        this.assertNotMainThread();
        this.assertNotSuspendingTransaction();
        Cursor cursor;
        // With a signal, the query can be cancelled while it runs; without one, the plain overload
        // is used.
        if (signal != null) {
            cursor = this.getOpenHelper().getWritableDatabase().query(query, signal);
        } else {
            cursor = this.getOpenHelper().getWritableDatabase().query(query);
        }

        return cursor;
    }

}
