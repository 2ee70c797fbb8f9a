/*
 * Hosts the settings screens as fragments in R.id.fragment_container, each tagged so the current
 * one can be found by its tag. The back key and the toolbar backbutton move back one level by tag:
 * MAIN_FRAG leaves the activity, BGS_FRAG and BGW_FRAG go back to the background settings
 * (BG_FRAG), and the other tags go back to the main settings. Starting with any extras opens the
 * app list (SEL_FRAG) first. Leaving SEL_FRAG starts an AppSelectionRunnable on a new thread.
 * Helper methods let callers change the toolbar title and home icon, and dialog id 0 gives a
 * horizontal progress dialog.
 */
package ixmeno.dgtvlauncher.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.dispatch.CompatActivity;
import app.dispatch.DecorActionBar;

import app.launcher.settings.AppListFragment;
import app.launcher.settings.AppSelectionRunnable;
import app.launcher.settings.BackgroundSettingsFragment;
import app.launcher.settings.SettingsFragment;

import androidx.core.content.ContextCompat;

import ixmeno.dgtvlauncher.R;

import androidx.core.view.ViewCompat;

import widget.ToolbarController;

public class SettingsActivity extends CompatActivity {
    /**
     * Null until onCreateDialog is called with id 0; each such call replaces it with a new dialog.
     */
    public ProgressDialog progressDialog;

    @Override
    public final void onBackPressed() {
        // Tags are checked in this fixed order and only the first match is handled. Each screen
        // replaces the container's fragment, so normally only one tag is present.
        if (getSupportFragmentManager().findFragmentByTag("MAIN_FRAG") != null) {
            super.onBackPressed();
        } else if (getSupportFragmentManager().findFragmentByTag("BG_FRAG") != null) {
            showMainFragment();
        } else if (getSupportFragmentManager().findFragmentByTag("BGS_FRAG") != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // BGS_FRAG and BGW_FRAG both return to a fresh BackgroundSettingsFragment tagged
            // BG_FRAG, so a second back press reaches the main screen.
            final BackgroundSettingsFragment fragment = new BackgroundSettingsFragment();
            transaction.replace(R.id.fragment_container, fragment, "BG_FRAG");
            transaction.commit();
        } else if (getSupportFragmentManager().findFragmentByTag("BGW_FRAG") != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            final BackgroundSettingsFragment fragment = new BackgroundSettingsFragment();
            transaction.replace(R.id.fragment_container, fragment, "BG_FRAG");
            transaction.commit();
        } else if (getSupportFragmentManager().findFragmentByTag("SEL_FRAG") != null) {
            final AppListFragment f = (AppListFragment) getSupportFragmentManager().findFragmentByTag("SEL_FRAG");
            if (f != null)
                new Thread(new AppSelectionRunnable(f, 0)).start();
            showMainFragment();
        } else if ((getSupportFragmentManager().findFragmentByTag("ABT_FRAG") != null) || (getSupportFragmentManager().findFragmentByTag("TB_FRAG") != null)) {
            showMainFragment();
        } else if (getSupportFragmentManager().findFragmentByTag("LCH_FRAG") != null) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DecorActionBar ab = getCompatActionBar();
        if (ab != null) {
            ((ToolbarController) ab.toolbarWidget).setDisplayOptions(26);
        }
        setContentView(R.layout.activity_settings);
        // The keys in the extras are not checked: any non-empty Bundle opens the app list instead
        // of the main screen.
        if (getIntent().getExtras() != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            final AppListFragment fragment = new AppListFragment();
            transaction.replace(R.id.fragment_container, fragment, "SEL_FRAG");
            transaction.commit();
        } else {
            showMainFragment();
        }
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
            // Same order as onBackPressed, except that MAIN_FRAG calls finish directly and
            // LCH_FRAG is not handled here.
            if (getSupportFragmentManager().findFragmentByTag("MAIN_FRAG") != null) {
                finish();
            } else if (getSupportFragmentManager().findFragmentByTag("BG_FRAG") != null) {
                showMainFragment();
            } else if (getSupportFragmentManager().findFragmentByTag("BGS_FRAG") != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                final BackgroundSettingsFragment fragment = new BackgroundSettingsFragment();
                transaction.replace(R.id.fragment_container, fragment, "BG_FRAG");
                transaction.commit();
            } else if (getSupportFragmentManager().findFragmentByTag("BGW_FRAG") != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                final BackgroundSettingsFragment fragment = new BackgroundSettingsFragment();
                transaction.replace(R.id.fragment_container, fragment, "BG_FRAG");
                transaction.commit();
            } else if (getSupportFragmentManager().findFragmentByTag("SEL_FRAG") != null) {
                final AppListFragment f = (AppListFragment) getSupportFragmentManager().findFragmentByTag("SEL_FRAG");
                if (f != null)
                    new Thread(new AppSelectionRunnable(f, 0)).start();
                showMainFragment();
            } else if ((getSupportFragmentManager().findFragmentByTag("ABT_FRAG") != null) || (getSupportFragmentManager().findFragmentByTag("TB_FRAG") != null)) {
                showMainFragment();
            }
        }
        // The superclass is called for every item, including backbutton after it has been handled
        // above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragment Transaction
     */
    public final void showMainFragment() {
        // The title is reset to " Settings" each time, so a title set by setActionBarTitle for a
        // sub-screen does not carry over to the main screen.
        DecorActionBar ab = getCompatActionBar();
        if (ab != null) {
            ((ToolbarController) ab.toolbarWidget).setDisplayOptions(26);
            ToolbarController toolbarWidget = (ToolbarController) ab.toolbarWidget;
            toolbarWidget.titleSet = true;
            toolbarWidget.title = " Settings";
            // The toolbar only shows the title when display option 8 is set
            if ((toolbarWidget.displayOptions & 8) != 0) {
                Toolbar toolbar = toolbarWidget.toolbar;
                toolbar.setTitle(" Settings");
                if (toolbarWidget.titleSet) {
                    ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), " Settings");
                }
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        final SettingsFragment fragment = new SettingsFragment();
        // replace removes whatever fragment the container holds, so after commit MAIN_FRAG is the
        // tag the back handlers find first.
        fragmentTransaction.replace(R.id.fragment_container, fragment, "MAIN_FRAG");
        fragmentTransaction.commit();
    }

    /**
     * Loads the drawable with this activity as the Context and makes it the toolbar's home icon.
     * Any failure, such as a bad resource id, is swallowed and the icon stays unchanged.
     */
    public final void setHomeIconResource(int resId) {
        try {
            DecorActionBar ab = getCompatActionBar();
            if (ab != null) {
                final Drawable icon = ContextCompat.getDrawable(SettingsActivity.this, resId);
                ToolbarController toolbarWidget = (ToolbarController) ab.toolbarWidget;
                toolbarWidget.homeIcon = icon;
                toolbarWidget.updateHomeIcon();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The title is always stored, but the visible Toolbar text and the accessibility pane title
     * change only while display bit 8 is set. With options 26 that bit is set, so
     * setActionBarTitle("Wallpaper") updates both.
     */
    public final void setActionBarTitle(String title) {
        try {
            DecorActionBar ab = getCompatActionBar();
            if (ab != null) {
                ToolbarController toolbarWidget = (ToolbarController) ab.toolbarWidget;
                toolbarWidget.titleSet = true;
                toolbarWidget.title = title;
                if ((toolbarWidget.displayOptions & 8) != 0) {
                    Toolbar toolbar = toolbarWidget.toolbar;
                    toolbar.setTitle(title);
                    if (toolbarWidget.titleSet) {
                        ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog; any other id returns null.
        switch (id) {
            case 0:
                // Progress style horizontal progress bar
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading wallpaper, Please wait...");
                progressDialog.setIndeterminate(false);
                // Max 100 with a horizontal style, so progress values are read as 0 to 100
                // percent.
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The back key can cancel the dialog, but a touch outside it cannot.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                return progressDialog;
        }
        return null;
    }
}
