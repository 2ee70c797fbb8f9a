/*
 * Exercises MainActivity under Robolectric: the grid of chosen apps plus a Select Apps tile, TV
 * and small-UI sizing, toolbar visibility settings, clock tint, and launching from cards. It also
 * covers reordering by key and drag, background images and videos from BGFILE, package broadcasts,
 * and opening settings. Apps are installed and chosen before start, which waits until every
 * adapter item has a laid-out child.
 */
package ixmeno.dgtvlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextClock;

import androidx.leanback.app.BackgroundManager;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.launcher.ui.SwipeDragHelper;

import ixmeno.dgtvlauncher.activity.LaunchActivity;
import ixmeno.dgtvlauncher.activity.SettingsActivity;

import models.AppItem;

import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the home screen and waits for its grid. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter appears only after loading; comparing the child count with the item count
        // waits until every card is bound.
        Device.await(() -> activity.adapter != null && activity.recyclerView.getChildCount() == activity.adapter.getItemCount());
        return activity;
    }

    /**
     * Card labels in grid order, including the trailing selection tile.
     */
    private static ArrayList<String> labels(MainActivity activity) {
        ArrayList<String> labels = new ArrayList<>();
        for (AppItem item : activity.appList) labels.add(item.label);
        return labels;
    }

    private static void installThree() {
        Device.install("com.example.films", "Films");
        Device.install("com.example.music", "Music");
        Device.install("com.example.news", "News");
    }

    @Test
    public void homeGridShowsTheChosenAppsInStoredOrderAndTheSelectionTile() {
        installThree();
        Fixtures.choose("com.example.news", "com.example.films");
        MainActivity activity = start();
        // Starting the screen requests a permission with request code 200.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Cards follow the stored order, News before Films, not the install order, and end with
        // the Select Apps tile.
        assertEquals(Arrays.asList("News", "Films", "Select Apps"), labels(activity));
        assertEquals(3, activity.recyclerView.getChildCount());
        assertNotNull(activity.appList.get(0).icon);
        assertEquals(R.id.mainview, activity.findViewById(R.id.mainview).getId());
        // Outside TV mode the mainview root is a RelativeLayout; the TV case below gets a
        // ConstraintLayout.
        assertTrue(activity.findViewById(R.id.mainview) instanceof android.widget.RelativeLayout);
    }

    @Test
    public void tvLayoutSizesTheGridAndSmallUiUsesSmallCards() {
        installThree();
        Fixtures.choose("com.example.news");
        AppPrefs.putBoolean(context(), "SMALLUI", true);
        // Setting the UI mode to television selects the TV layout.
        shadowOf((UiModeManager) context().getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        MainActivity activity = start();
        assertTrue(activity.findViewById(R.id.mainview) instanceof androidx.constraintlayout.widget.ConstraintLayout);
        // Two cards at one 240 px cell per row of this 320 px screen: 200 + 2 * 200.
        assertEquals(600, activity.recyclerView.getLayoutParams().height);
        // Small-UI cards are 220 dp wide, converted to pixels with the display density and
        // truncated to int.
        float density = context().getResources().getDisplayMetrics().density;
        assertEquals((int) (220 * density), activity.recyclerView.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void toolbarFollowsTheHideSettings() {
        // HIDESET hides the settings button and HIDECLK the clock, while HIDEQL false keeps the
        // quick button; HIDETB, set later, takes effect when refreshBackground runs.
        AppPrefs.putBoolean(context(), "HIDESET", true);
        AppPrefs.putBoolean(context(), "HIDEQL", false);
        AppPrefs.putBoolean(context(), "HIDECLK", true);
        MainActivity activity = start();
        assertEquals(View.GONE, activity.settingsButton.getVisibility());
        assertEquals(View.VISIBLE, activity.quickButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textClock).getVisibility());
        AppPrefs.putBoolean(context(), "HIDETB", true);
        activity.refreshBackground();
        assertEquals(View.GONE, activity.toolbarContainer.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockIsTintedForContrastWithTheBackground() throws Exception {
        // The clock starts white on the default background.
        MainActivity activity = start();
        TextClock clock = activity.findViewById(R.id.textClock);
        assertEquals(Color.WHITE, clock.getCurrentTextColor());
        // An all-white 8 by 8 PNG is saved and made the background, so the clock has to turn black
        // for contrast.
        Bitmap white = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.PNG, 100, png);
        AppPrefs.putString(context(), "BGFILE", file("bright.png", png.toByteArray()).getPath());
        activity.refreshBackground();
        // Two seconds of looper time let the posted background load finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Bitmap shown = ((BitmapDrawable) BackgroundManager.getInstance(activity).getDrawable()).getBitmap();
        // The shown bitmap is scaled to the screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
        assertEquals(View.GONE, activity.videoSurface.getVisibility());
        // The clock colour is read after a global layout has been dispatched.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(Color.BLACK, clock.getCurrentTextColor());
    }

    @Test
    public void cardsLaunchTheirApps() {
        installThree();
        // Choosing TV Settings and the launcher's own package gives cards that open system
        // settings and the other-apps list instead of launching an app.
        Device.install("com.android.tv.settings", "TV Settings");
        Fixtures.choose("com.example.music", "com.android.tv.settings", "ixmeno.dgtvlauncher");
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        activity.recyclerView.getChildAt(0).performClick();
        Intent launched = shadow.getNextStartedActivity();
        assertEquals("com.example.music.MainActivity", launched.getComponent().getClassName());
        // A touchscreen tap, held past the tap timeout as a finger does, launches the app once.
        shadow.clearNextStartedActivities();
        // Both events share down as their down time, so they form one gesture; 150 ms of looper
        // time follows each.
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, 10, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            activity.recyclerView.getChildAt(0).dispatchTouchEvent(event);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
        // The tap started the same component once; a second started intent would fail the
        // assertNull.
        assertEquals(launched.getComponent(), shadow.getNextStartedActivity().getComponent());
        assertNull(shadow.getNextStartedActivity());
        activity.recyclerView.getChildAt(1).performClick();
        assertEquals("android.settings.SETTINGS", shadow.getNextStartedActivity().getAction());
        activity.recyclerView.getChildAt(2).performClick();
        assertEquals(LaunchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Child 3 is the Select Apps tile, which opens the display setting for a result with
        // request code 200.
        activity.recyclerView.getChildAt(3).performClick();
        ShadowActivity.IntentForResult selection = shadow.getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), selection.intent.getComponent().getClassName());
        assertEquals("display", selection.intent.getStringExtra("SETTING"));
        assertEquals(200, selection.requestCode);
    }

    @Test
    public void anAppWithoutALaunchIntentOpensItsStorePage() {
        MainActivity activity = start();
        // A package with no launch intent falls back to a market details URI for that package.
        activity.launchPackage("com.example.absent");
        assertEquals(Uri.parse("market://details?id=com.example.absent"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void longPressDpadAndBackReorderTheCardsAndSaveTheOrder() {
        installThree();
        Fixtures.choose("com.example.films", "com.example.music", "com.example.news");
        MainActivity activity = start();
        View first = activity.recyclerView.getChildAt(0);
        // A long press starts reordering and dims the card to 0.3 alpha.
        first.performLongClick();
        assertTrue(activity.reordering);
        assertEquals(0.3f, first.getAlpha(), 0.001f);
        // With focusedPosition set to 1, DPAD_RIGHT moves the held card from 0 to 1, so Films and
        // Music swap.
        activity.adapter.focusedPosition = 1;
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(Arrays.asList("Music", "Films", "News", "Select Apps"), labels(activity));
        // Back ends reordering, resets selectedIndex to -1 and saves the order off the main
        // thread, so the stored list is polled.
        activity.onBackPressed();
        Device.await(() -> Fixtures.stored().equals(Arrays.asList("com.example.music", "com.example.films", "com.example.news")));
        assertEquals(-1, activity.selectedIndex);
    }

    @Test
    public void aTouchDragMovesTheCardAcrossTheOthers() {
        installThree();
        Fixtures.choose("com.example.films", "com.example.music", "com.example.news");
        MainActivity activity = start();
        // The ItemTouchHelper is the recycler's first item decoration.
        assertSame(activity.itemTouchHelper, activity.recyclerView.getItemDecorationAt(0));
        SwipeDragHelper helper = new SwipeDragHelper(activity);
        // Moving position 0 onto 2 sends Films to the end of the three apps and moves Music and
        // News up one; the tile stays last.
        helper.onMove(activity.recyclerView, activity.recyclerView.findViewHolderForAdapterPosition(0), activity.recyclerView.findViewHolderForAdapterPosition(2));
        assertEquals(Arrays.asList("Music", "News", "Films", "Select Apps"), labels(activity));
    }

    /**
     * Writes data to a file in the app's files directory and returns that file.
     */
    private static File file(String name, byte[] data) throws Exception {
        File file = new File(context().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Test
    public void backgroundsApplyImagesAndVideos() throws Exception {
        // DGRESI: plus a drawable ID selects a built-in image, and the video surface stays hidden.
        AppPrefs.putString(context(), "BGFILE", "DGRESI:" + R.drawable.water);
        MainActivity activity = start();
        BackgroundManager background = BackgroundManager.getInstance(activity);
        assertNotNull(background.getDrawable());
        assertEquals(View.GONE, activity.videoSurface.getVisibility());

        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AppPrefs.putString(context(), "BGFILE", file("wall.png", png.toByteArray()).getPath());
        activity.refreshBackground();
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, shown.getWidth());

        // A file named .mp4 starts a muted player that repeats everything and makes the video
        // surface visible.
        AppPrefs.putString(context(), "BGFILE", file("clip.mp4", new byte[64]).getPath());
        activity.refreshBackground();
        assertNotNull(activity.player);
        assertEquals(View.VISIBLE, activity.videoSurface.getVisibility());
        assertEquals(0f, activity.player.getVolume(), 0f);
        assertEquals(Player.REPEAT_MODE_ALL, activity.player.getRepeatMode());
        // Losing window focus releases the player and regaining it recreates it; a screen-off
        // broadcast also releases it once received, hence the wait.
        activity.onWindowFocusChanged(false);
        assertNull(activity.player);
        activity.onWindowFocusChanged(true);
        assertNotNull(activity.player);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Device.await(() -> activity.player == null);

        // DGRESV: plus a raw ID plays that resource through a rawresource URI.
        AppPrefs.putString(context(), "BGFILE", "DGRESV:" + R.raw.starfield);
        activity.refreshBackground();
        assertEquals("rawresource:///" + R.raw.starfield, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // An empty BGFILE clears both the player and the drawable.
        AppPrefs.putString(context(), "BGFILE", "");
        activity.refreshBackground();
        assertNull(activity.player);
        assertNull(background.getDrawable());
    }

    @Test
    public void removedOrChangedPackagesReloadTheGrid() {
        installThree();
        Fixtures.choose("com.example.films", "com.example.music");
        MainActivity activity = start();
        Object grid = activity.adapter;
        // Adding an unrelated package keeps the same adapter object; removing a chosen one
        // rebuilds the grid without it.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        // A condition that is already true makes await idle the main looper once and return.
        Device.await(() -> true);
        assertSame(grid, activity.adapter);
        shadowOf(context().getPackageManager()).removePackage("com.example.music");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music")));
        Device.await(() -> activity.adapter != null && activity.adapter != grid);
        assertEquals(Arrays.asList("Films", "Select Apps"), labels(activity));
    }

    @Test
    public void settingsOpenFromTheButtonMenuAndLongBackAndReloadOnReturn() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Settings opens for a result with request code 900 from the button, the menu key and a
        // long back press.
        activity.settingsButton.performClick();
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(900, opened.requestCode);
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(900, shadow.getNextStartedActivityForResult().requestCode);
        activity.onKeyLongPress(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(900, shadow.getNextStartedActivityForResult().requestCode);
        Object grid = activity.adapter;
        // HIDESET changes while settings is open; returning rebuilds the adapter and hides the
        // settings button.
        AppPrefs.putBoolean(context(), "HIDESET", true);
        shadow.receiveResult(opened.intent, 0, null);
        Device.await(() -> activity.adapter != null && activity.adapter != grid);
        assertEquals(View.GONE, activity.settingsButton.getVisibility());
        assertNotSame(grid, activity.adapter);
    }
}
