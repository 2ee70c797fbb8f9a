/*
 * Robolectric tests that drive the settings screen through its preference fragments, which are
 * found by fragment tag, and check navigation, the intents it starts, the preferences it stores
 * and how the home screen reacts to them. The helpers open, shown and click each idle the main
 * looper, so queued fragment transactions and posted work have run before a test looks.
 * WebBackgroundTest reuses the same helpers.
 */
package ixmeno.dgtvlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.launcher.settings.AppListFragment;

import ixmeno.dgtvlauncher.activity.SettingsActivity;

import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * setup() takes the activity through create, start and resume. The idle then lets the first
     * fragment commit land, so MAIN_FRAG can be found at once.
     */
    static SettingsActivity open(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment shown(SettingsActivity activity, String tag) {
        // Idles first because the previous click may have queued a commit. If nothing is shown
        // under tag, findFragmentByTag gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Clicks the entry of key on the preference screen that is shown under tag. */
    static void click(SettingsActivity activity, String tag, String key) {
        // The cast fails if the tag names a fragment that is not a preference screen. A key that
        // is not on the screen gives a null preference, which fails on the next line.
        Preference preference = ((PreferenceFragmentCompat) shown(activity, tag)).findPreference(key);
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entriesOpenTheirScreensAndBackReturnsToTheMainList() {
        SettingsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertEquals(" Settings", activity.getSupportActionBar().getTitle().toString());
        // Each pair is a preference key and the tag of the fragment that key opens.
        String[][] entries = {{"background", "BG_FRAG"}, {"display", "SEL_FRAG"}, {"about", "ABT_FRAG"}, {"toolbar", "TB_FRAG"}};
        for (String[] entry : entries) {
            click(activity, "MAIN_FRAG", entry[0]);
            assertNotNull(entry[1], shown(activity, entry[1]));
            // Back pops to the main list on each round, so the next click finds MAIN_FRAG again.
            activity.onBackPressed();
            assertNotNull(shown(activity, "MAIN_FRAG"));
        }
        click(activity, "MAIN_FRAG", "about");
        // In a sub screen the toolbar back button returns to the main list and does not close the
        // activity.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.backbutton));
        assertNotNull(shown(activity, "MAIN_FRAG"));
        click(activity, "MAIN_FRAG", "androidsettings");
        // getNextStartedActivity takes the recorded intent off the queue, so later checks see only
        // newer starts.
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, "MAIN_FRAG", "SMALLUI");
        // The click flips the switch from its default of false to true and stores the result in
        // AppPrefs.
        assertTrue(AppPrefs.getBoolean(activity, "SMALLUI", false));
        assertFalse(activity.isFinishing());
        // On the main list the same back button finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.backbutton));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheAboutText() {
        SettingsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        click(activity, "MAIN_FRAG", "about");
        TextView text = shown(activity, "ABT_FRAG").getView().findViewById(R.id.about_text);
        assertTrue(text.getText().toString().startsWith("DG-TV Launcher"));
        assertEquals(" About", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void toolbarSwitchesSetTheHideSettingsThatTheHomeScreenFollows() {
        SettingsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        click(activity, "MAIN_FRAG", "toolbar");
        click(activity, "TB_FRAG", "HIDEQL");
        click(activity, "TB_FRAG", "HIDECLK");
        // HIDEQL reads false even against a default of true, so the click switched it off; HIDECLK
        // was switched on.
        assertFalse(AppPrefs.getBoolean(activity, "HIDEQL", true));
        assertTrue(AppPrefs.getBoolean(activity, "HIDECLK", false));
        // The home screen is started after the prefs are stored, so its quick button shows and its
        // clock is hidden.
        MainActivity home = MainActivityTest.start();
        assertEquals(android.view.View.VISIBLE, home.quickButton.getVisibility());
        assertEquals(android.view.View.GONE, home.findViewById(R.id.textClock).getVisibility());
    }

    @Test
    public void defaultHomeRequestsTheHomeRole() {
        SettingsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        click(activity, "MAIN_FRAG", "defaulthome");
        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void defaultHomeOnATvLeadsThroughTheInfoDialogToHomeSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // Setting the UI mode to television before the activity opens sends the default-home entry
        // down its dialog branch rather than the role request.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        SettingsActivity activity = open(new Intent(context, SettingsActivity.class));
        click(activity, "MAIN_FRAG", "defaulthome");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Closing the dialog both dismisses it and starts the system home settings.
        dialog.findViewById(R.id.btncls).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void chosenHomeAppsAreSavedInListOrderAndShownOnTheHomeScreen() {
        Device.install("com.example.films", "Films");
        Device.install("com.example.music", "Music");
        Device.install("com.example.news", "News");
        // News is saved as chosen before the screen opens, so it should come first in the list.
        Fixtures.choose("com.example.news");
        // The SETTING extra "display" opens SEL_FRAG directly, without going through the main
        // list.
        SettingsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("SETTING", "display"));
        AppListFragment fragment = (AppListFragment) shown(activity, "SEL_FRAG");
        // Rows load asynchronously. There are four of them: the three installed apps plus the
        // launcher itself.
        Device.await(() -> fragment.adapter != null && fragment.recyclerView.getChildCount() == 4);
        RecyclerView list = fragment.recyclerView;
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        // A chosen row has the translucent grey background.
        assertEquals(Color.parseColor("#5A808080"), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertEquals("DG-TV Launcher", ((TextView) list.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        assertEquals("Films", ((TextView) list.getChildAt(2).findViewById(R.id.appname)).getText().toString());
        // Rows 3 (Music) and 2 (Films) are selected and row 0 (News) is deselected, so News falls
        // back to a black background.
        list.getChildAt(3).performClick();
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        activity.onBackPressed();
        // Back saves the choice, possibly off the main thread. The stored order is films then
        // music, the list order, even though Music was clicked first.
        Device.await(() -> Fixtures.stored().equals(Arrays.asList("com.example.films", "com.example.music")));
        assertNotNull(shown(activity, "MAIN_FRAG"));
        MainActivity home = MainActivityTest.start();
        // The home screen shows the saved apps in that same order.
        assertEquals("Films", home.appList.get(0).label);
        assertEquals("Music", home.appList.get(1).label);
    }
}
