/*
 * Checks the other-apps list. With four apps installed and only Music on the home screen, the
 * quick button's intent opens LaunchActivity, which lists the other three by label and package,
 * launches the clicked app and closes from its back menu item.
 */
package ixmeno.dgtvlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import ixmeno.dgtvlauncher.activity.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Test
    public void otherAppsListsTheAppsNotOnTheHomeScreenAndLaunchesOne() {
        Device.install("com.example.films", "Films");
        Device.install("com.example.music", "Music");
        Device.install("com.example.news", "News");
        Device.install("com.example.games", "Games");
        // Music is on the home screen, so it is left out of the list.
        Fixtures.choose("com.example.music");
        MainActivity home = MainActivityTest.start();
        home.quickButton.performClick();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Rows are bound asynchronously; waiting for three children ensures the texts read below
        // exist.
        Device.await(() -> activity.appAdapter != null && activity.recyclerView.getChildCount() == 3);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add(((TextView) activity.recyclerView.getChildAt(i).findViewById(R.id.appname)).getText() + " "
                    + ((TextView) activity.recyclerView.getChildAt(i).findViewById(R.id.pkgname)).getText());
        }
        // The rows come in label order, Films, Games, News, not in install order.
        assertEquals(Arrays.asList("Films com.example.films", "Games com.example.games", "News com.example.news"), rows);
        // Row 1 is Games, so its launcher activity is started.
        activity.recyclerView.getChildAt(1).performClick();
        assertEquals("com.example.games.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.backbutton));
        assertTrue(activity.isFinishing());
    }
}
