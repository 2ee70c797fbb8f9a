/*
 * Sets up a screen with a fixed-size RecyclerView and a toolbar titled " Other Apps" with an apps
 * icon. It then gets the DAO and starts a new thread that runs DispatchTask with this activity,
 * the code 19 and the PackageManager, so that work happens off the main thread. Both the back key
 * and the backbutton menu item close the screen.
 */
package ixmeno.dgtvlauncher.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CompatActivity;
import app.dispatch.DecorActionBar;
import app.dispatch.DispatchTask;

import app.launcher.ui2.MixedItemAdapter;

import data.AppDataHolder;

import provider.DatabaseProvider;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import ixmeno.dgtvlauncher.R;

import androidx.core.view.ViewCompat;

import widget.ToolbarController;

public class LaunchActivity extends CompatActivity {
    public static final int INITIAL_POSITION = 0;

    /**
     * Holds this same activity once onCreate runs, and is passed as the Context to
     * DatabaseProvider.getInstance.
     */
    public LaunchActivity activity;
    public RecyclerView recyclerView;
    /**
     * Raw list, created empty in onCreate before the background thread starts, so it is never null
     * when that thread runs.
     */
    public ArrayList appList;
    public MixedItemAdapter appAdapter;

    public AppDataHolder appDao;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        activity = this;
        recyclerView = findViewById(R.id.recycler_view);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout on each change.
        recyclerView.setHasFixedSize(true);

        // Any failure while styling the toolbar is swallowed, for example a ClassCastException if
        // toolbarWidget is not a ToolbarController, so the list still loads with the default bar.
        try {
            DecorActionBar ab = getCompatActionBar();
            if (ab != null) {
                ((ToolbarController) ab.toolbarWidget).setDisplayOptions(26);
                ToolbarController toolbarWidget = (ToolbarController) ab.toolbarWidget;
                toolbarWidget.titleSet = true;
                toolbarWidget.title = " Other Apps";
                // The toolbar only shows the title when display option 8 is set
                if ((toolbarWidget.displayOptions & 8) != 0) {
                    Toolbar toolbar = toolbarWidget.toolbar;
                    toolbar.setTitle(" Other Apps");
                    // titleSet was set to true just above, so when this point is reached the
                    // accessibility pane title is always set.
                    if (toolbarWidget.titleSet) {
                        ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), " Other Apps");
                    }
                }
                ToolbarController iconWidget = (ToolbarController) ab.toolbarWidget;
                // The drawable must be stored in homeIcon before updateHomeIcon, which applies the
                // stored value.
                iconWidget.homeIcon = ContextCompat.getDrawable(iconWidget.toolbar.getContext(), R.drawable.outline_apps_24);
                iconWidget.updateHomeIcon();
            }
        } catch (Exception ignored) {
        }

        // Only the DAO handle is obtained here on the main thread; any database query must run on
        // a worker thread, or assertNotMainThread throws unless main-thread queries are allowed.
        appDao = DatabaseProvider.getInstance(activity).getDatabase().getDao();
        final PackageManager packageManager = activity.getPackageManager();
        appList = new ArrayList<>();
        new Thread(new DispatchTask(this, 19, packageManager)).start();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling, so the activity is closed even if the
        // default handling does not close it.
        finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.backbutton) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
