package ixmeno.dgtvlauncher;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.launcher.settings.AppListFragment;
import app.launcher.settings.AppSelectionRunnable;

import data.AppDataHolder;

import models.AppItem;

import provider.DatabaseProvider;

/** Stores and reads the home-screen selection the way the app does, off the main thread. */
public final class Fixtures {
    public static AppDataHolder dao() {
        return DatabaseProvider.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getDao();
    }

    /** Saves packages as the chosen apps, in this order, through AppSelectionRunnable mode 0. */
    public static void choose(String... packages) {
        AppListFragment fragment = new AppListFragment();
        fragment.dataHolder = dao();
        fragment.apps = new ArrayList();
        for (String packageName : packages) {
            AppItem item = new AppItem();
            item.packageName = packageName;
            item.className = packageName + ".MainActivity";
            item.selected = true;
            fragment.apps.add(item);
        }
        offMain(new AppSelectionRunnable(fragment, 0));
    }

    /** The stored package names in position order. */
    public static ArrayList<String> stored() {
        ArrayList<String> names = new ArrayList<>();
        offMain(() -> dao().getAll().forEach(item -> names.add(item.packageName)));
        return names;
    }

    public static void offMain(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
