/*
 * Tests the web background list against a local WallpaperServer. Before each test, a temporary
 * folder is given a video and a PNG thumbnail for each of two wallpapers, and the WPURL pref is
 * pointed at the server's wph.dat. Each test then opens Background > web list in the settings
 * screen, which fetches the list and thumbnails, downloads a chosen wallpaper into the cache,
 * stores it as BGFILE and closes. The server is stopped after each test.
 */
package ixmeno.dgtvlauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ixmeno.dgtvlauncher.activity.SettingsActivity;
import ixmeno.dgtvlauncher.fragments.BackgroundWebFragment;

import models.BackgroundItem;

import prefs.AppPrefs;

import wallpaper.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WebBackgroundTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WallpaperServer server;
    /**
     * Kept so the downloaded file can be compared byte for byte with what was served.
     */
    private final byte[] sea = "sea video".getBytes();

    @Before
    public void serveTwoWallpapers() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG, so the thumbnail decodes into a BitmapDrawable.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        write("Sea.mp4", sea);
        write("Sea.png", png.toByteArray());
        write("Aurora.mp4", "aurora video".getBytes());
        write("Aurora.png", png.toByteArray());
        server = new WallpaperServer(folder.getRoot(), 0);
        // The list URL is built from baseUrl(), so no test depends on a fixed address.
        AppPrefs.putString(RuntimeEnvironment.getApplication(), "WPURL", server.baseUrl() + "wph.dat");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void write(String name, byte[] data) throws Exception {
        // try-with-resources closes the file before the server reads it.
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
            out.write(data);
        }
    }

    /** Opens Background > web list and waits for its rows. */
    private static BackgroundWebFragment webList(SettingsActivity activity) {
        SettingsActivityTest.click(activity, "MAIN_FRAG", "background");
        SettingsActivityTest.click(activity, "BG_FRAG", "selectweb");
        BackgroundWebFragment fragment = (BackgroundWebFragment) SettingsActivityTest.shown(activity, "BGW_FRAG");
        // Waits until the adapter is set and both rows are laid out, since the list loads
        // asynchronously.
        Device.await(() -> fragment.adapter != null && fragment.recyclerView.getChildCount() == 2);
        return fragment;
    }

    private static SettingsActivity settings() {
        return SettingsActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    @Test
    public void aWebBackgroundIsListedDownloadedUnpackedAndApplied() throws Exception {
        SettingsActivity activity = settings();
        BackgroundWebFragment fragment = webList(activity);
        // Aurora comes first although Sea was written first.
        BackgroundItem first = (BackgroundItem) fragment.wallpapers.get(0);
        assertEquals("Aurora", first.title);
        assertEquals("Sea", ((BackgroundItem) fragment.wallpapers.get(1)).title);
        // The item points at an Aurora.gpk URL, while the folder holds only .mp4 and .png files.
        // After download the cache holds Sea.mp4 (see below).
        assertEquals(server.baseUrl() + "Aurora.gpk", first.videoPath);
        assertEquals(server.baseUrl() + "Aurora.png", first.imageUrl);
        ImageView thumbnail = fragment.recyclerView.getChildAt(1).findViewById(R.id.icon);
        Device.await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

        // Clicking row 1 (Sea) starts the download. The wait ends once BGFILE holds the cached
        // video path.
        fragment.recyclerView.getChildAt(1).performClick();
        File video = new File(activity.getCacheDir(), "Sea.mp4");
        Device.await(() -> video.getPath().equals(AppPrefs.getString(activity, "BGFILE", "")));
        assertNotNull(activity.progressDialog);
        assertArrayEquals(sea, Files.readAllBytes(video.toPath()));
        // Applying the wallpaper also closes the settings screen.
        assertTrue(activity.isFinishing());

        SettingsActivity again = settings();
        BackgroundWebFragment list = webList(again);
        // On a second visit the downloaded Sea row shows its dicon with the check drawable.
        ImageView mark = list.recyclerView.getChildAt(1).findViewById(R.id.dicon);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(R.drawable.check, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, ((ImageView) list.recyclerView.getChildAt(0).findViewById(R.id.dicon)).getVisibility());
        // Clicking an item that is already downloaded applies it straight away and shows the
        // "Background Set" toast.
        list.recyclerView.getChildAt(1).performClick();
        assertEquals("Background Set", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aMissingArchiveGivesTheDownloadError() {
        SettingsActivity activity = settings();
        BackgroundWebFragment fragment = webList(activity);
        // Deleting the video after the list has loaded makes the later download of Aurora fail.
        // BGFILE then keeps its default.
        new File(folder.getRoot(), "Aurora.mp4").delete();
        fragment.recyclerView.getChildAt(0).performClick();
        Device.await(() -> "Error Downloading Wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", AppPrefs.getString(activity, "BGFILE", ""));
    }

    @Test
    public void theCachedListShowsWhenTheServerIsGoneAndAToastWhenThereIsNone() {
        // The first load leaves list.dat in the cache. The second load, with the server stopped,
        // still lists Aurora from that file.
        webList(settings());
        server.stop();
        BackgroundWebFragment cached = webList(settings());
        assertEquals("Aurora", ((BackgroundItem) cached.wallpapers.get(0)).title);

        // With neither the server nor list.dat left, there is no list to show, so the test waits
        // only for the error toast and not for rows.
        new File(cached.context.getCacheDir(), "list.dat").delete();
        SettingsActivity activity = settings();
        SettingsActivityTest.click(activity, "MAIN_FRAG", "background");
        SettingsActivityTest.click(activity, "BG_FRAG", "selectweb");
        Device.await(() -> "Error Loading Wallpaper List".equals(ShadowToast.getTextOfLatestToast()));
    }
}
