/*
 * Runs one of two jobs on an AppListFragment's shared state, chosen by the mode given at
 * construction. Mode 0 rewrites the stored app selection: it clears every row with the pooled
 * delete statement in one transaction, then inserts each selected AppItem from the fragment's apps
 * list in its own transaction. Any other mode builds a SelectAdapter over the same list and
 * attaches it, with a grid layout, to the fragment's recycler view. Mode 0 guards against the main
 * thread because it touches the database, while the other mode touches views. Both modes need the
 * fragment's dataHolder, apps and context set, as onViewCreated does.
 */
package app.launcher.settings;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;

import app.launcher.ui2.SelectAdapter;
import data.AppDataHolder;
import model.AppInsertStatement;
import models.AppItem;
import sqlite.SqlStatement;
import dbpool.DbStatementPool;
import ixmeno.dgtvlauncher.dao.AppDataBase;

public final class AppSelectionRunnable implements Runnable {
    public final int mode;
    public final AppListFragment fragment;

    public AppSelectionRunnable(AppListFragment appListFragment, int mode) {
        this.mode = mode;
        this.fragment = appListFragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AppListFragment appListFragment = this.fragment;
        switch (i) {
            case 0:
                // Clear the stored selection, then store every checked app in list order.
                AppDataHolder appDataHolder = appListFragment.dataHolder;
                AppDataBase base = (AppDataBase) appDataHolder.database;
                // Database access here is checked against the main thread, so mode 0 must be run
                // from a worker thread.
                base.assertNotMainThread();
                SqlStatement statement = ((DbStatementPool) appDataHolder.deleteStatement).acquire();
                base.assertNotSuspendingTransaction();
                base.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    base.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                } finally {
                    base.endTransaction();
                    ((DbStatementPool) appDataHolder.deleteStatement).release(statement);
                }
                // Counts only selected items, so stored positions have no gaps: apps [A selected,
                // B not, C selected] store A at 0 and C at 1.
                int position = 0;
                for (int n = 0; n < appListFragment.apps.size(); n++) {
                    if (((AppItem) appListFragment.apps.get(n)).selected) {
                        String className = ((AppItem) appListFragment.apps.get(n)).className;
                        String packageName = ((AppItem) appListFragment.apps.get(n)).packageName;
                        AppDataHolder appDataHolder2 = appListFragment.dataHolder;
                        AppDataBase base2 = (AppDataBase) appDataHolder2.database;
                        base2.assertNotMainThread();
                        base2.assertNotSuspendingTransaction();
                        base2.beginTransaction();
                        // Each insert has its own transaction; an exception ends the loop, and
                        // rows inserted before it stay committed.
                        try {
                            DbStatementPool dbStatementPool = (AppInsertStatement) appDataHolder2.insertStatement;
                            SqlStatement insert = dbStatementPool.acquire();
                            try {
                                insert.bindLong(1, 0L);
                                insert.bindLong(2, position);
                                // Null names are bound as SQL NULL instead of being passed to
                                // bindString.
                                if (packageName == null) {
                                    insert.bindNull(3);
                                } else {
                                    insert.bindString(3, packageName);
                                }
                                if (className == null) {
                                    insert.bindNull(4);
                                } else {
                                    insert.bindString(4, className);
                                }
                                insert.executeInsert();
                            } finally {
                                // The insert statement goes back to the pool even if executeInsert
                                // throws.
                                dbStatementPool.release(insert);
                            }
                            base2.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                        } finally {
                            base2.endTransaction();
                        }
                        position++;
                    }
                }
                return;
            default:
                appListFragment.adapter = new SelectAdapter(appListFragment.context, appListFragment.apps);
                DisplayMetrics displayMetrics = appListFragment.context.getResources().getDisplayMetrics();
                // Span count is the screen width in dp divided by 300 and truncated: 1920 px at
                // density 2.0 gives 960 dp, 3.2, so 3 columns.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(appListFragment.context, (int) (displayMetrics.widthPixels / displayMetrics.density / 300.0f));
                appListFragment.recyclerView.setLayoutManager(gridLayoutManager);
                appListFragment.recyclerView.setAdapter(appListFragment.adapter);
                // The grid takes focus once attached, so key navigation starts inside it.
                appListFragment.recyclerView.requestFocus();
                return;
        }
    }
}
