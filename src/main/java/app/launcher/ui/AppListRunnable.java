/*
 * Runs on a worker thread, fills the target's list, then hands a UI step to the UI thread. Mode 12
 * fills MainActivity.appList from the stored rows and ends with ListInitRunnable. Every other mode
 * fills AppListFragment.apps and posts AppSelectionRunnable through a View. Both modes build their
 * cards with item.
 */
package app.launcher.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.launcher.settings.AppListFragment;
import app.launcher.settings.AppSelectionRunnable;

import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.R;

import models.AppItem;

/**
 * Builds an app list off the UI thread, then hands it to the UI thread. Mode 12: MainActivity's
 * grid, the stored apps that are installed, in stored order, and the tile that opens app
 * selection. Mode 14: AppListFragment's choice, every launchable app, the stored ones first and
 * checked, in stored order, then the rest by label, so that saving keeps the order.
 */
public final class AppListRunnable implements Runnable {
    public final int mode;
    /**
     * Mode 12 expects first to be the installed ApplicationInfo list and second the
     * PackageManager; the other branch expects first to be the PackageManager and second a View to
     * post on.
     */
    public final Object target;
    public final Object first;
    public final Object second;

    public AppListRunnable(Object target, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 12: {
                MainActivity activity = (MainActivity) target;
                List<ApplicationInfo> installed = (List<ApplicationInfo>) first;
                PackageManager pm = (PackageManager) second;
                // Appends to the activity's own list in place, so the UI step reads the same
                // object.
                ArrayList<AppItem> list = activity.appList;
                // The outer loop walks stored rows, so stored order is kept. Stored packages that
                // are not installed are skipped. Example: stored [B, A], installed [A, C, B] gives
                // B, A, then the tile.
                for (AppItem stored : activity.repository.getAll()) {
                    for (ApplicationInfo info : installed) {
                        if (info.packageName.equals(stored.packageName)) {
                            // Keeps the stored className rather than resolving a launch activity
                            // again.
                            list.add(item(info, pm, stored.className));
                            break;
                        }
                    }
                }
                // The selection tile is always appended after every stored app.
                AppItem tile = new AppItem();
                tile.label = "Select Apps";
                tile.packageName = "ixmeno.selectoractivity";
                tile.icon = ContextCompat.getDrawable(activity, R.drawable.outline_view_cozy_24);
                tile.visibility = View.VISIBLE;
                list.add(tile);
                // Views may only be touched on the UI thread, so the list is shown from there.
                activity.runOnUiThread(new ListInitRunnable(activity, 1));
                return;
            }
            default: {
                // Reached for any mode other than 12.
                AppListFragment fragment = (AppListFragment) target;
                PackageManager pm = (PackageManager) first;
                ArrayList<AppItem> stored = fragment.dataHolder.getAll();
                // One slot per stored row, so matches land in stored order whatever their label
                // order. Slots for stored packages that are not launchable stay null.
                AppItem[] chosen = new AppItem[stored.size()];
                ArrayList<AppItem> rest = new ArrayList<>();
                List<ApplicationInfo> installed = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                // Sorting by label first makes rest alphabetical, because apps are appended in
                // iteration order.
                Collections.sort(installed, new ApplicationInfo.DisplayNameComparator(pm));
                for (ApplicationInfo info : installed) {
                    Intent launch = pm.getLaunchIntentForPackage(info.packageName);
                    if (launch == null) launch = pm.getLeanbackLaunchIntentForPackage(info.packageName);
                    // Apps with neither a launcher nor a leanback launch intent are left out.
                    if (launch == null) continue;
                    AppItem app = item(info, pm, launch.getComponent().getClassName());
                    // Linear search: index ends at stored.size() when the package is not stored.
                    // Example: stored [X, Y], package Y gives index 1, so chosen[1]. With
                    // duplicate stored rows only the first slot fills.
                    int index = 0;
                    while (index < stored.size() && !stored.get(index).packageName.equals(info.packageName)) index++;
                    if (index < stored.size()) {
                        app.selected = true;
                        chosen[index] = app;
                    } else {
                        rest.add(app);
                    }
                }
                // Skips the null slots of stored apps that were not found.
                for (AppItem app : chosen) {
                    if (app != null) fragment.apps.add(app);
                }
                fragment.apps.addAll(rest);
                ((View) second).post(new AppSelectionRunnable(fragment, 1));
            }
        }
    }

    /**
     * The app's banner (its own, else a launcher or leanback activity's), else its icon; a card
     * with a banner hides its label.
     */
    public static AppItem item(ApplicationInfo info, PackageManager pm, String className) {
        AppItem app = new AppItem();
        app.label = info.loadLabel(pm).toString();
        app.packageName = info.packageName;
        app.className = className;
        // The application's own banner is tried before any activity's.
        Drawable banner = info.loadBanner(pm);
        // Launcher is tried before leanback, and the loop stops once a banner is found.
        for (String category : new String[]{Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER}) {
            if (banner != null) break;
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(info.packageName);
            // Only the first resolved activity is tried; if its banner is null, the next category
            // is tried.
            for (ResolveInfo resolved : pm.queryIntentActivities(intent, 0)) {
                banner = resolved.activityInfo.loadBanner(pm);
                break;
            }
        }
        app.icon = banner != null ? banner : info.loadIcon(pm);
        app.visibility = banner != null ? View.GONE : View.VISIBLE;
        return app;
    }
}
