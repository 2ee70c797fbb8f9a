/*
 * Drives the background settings screen under Robolectric and checks the path saved under the
 * BGFILE preference. It covers a picked image, file paths resolved from several kinds of content
 * URI, clearing, and the built-in image and video backgrounds that the home screen then shows.
 * MediaStoreProvider answers the media-store lookup from an in-memory table.
 */
package ixmeno.dgtvlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;

import app.launcher.settings.BackgroundListFragment;
import app.launcher.settings.BackgroundPickerListener;
import app.launcher.settings.BackgroundSettingsFragment;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ixmeno.dgtvlauncher.activity.SettingsActivity;

import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSettingsTest {
    /**
     * Opens SettingsActivity and clicks the background entry of the main fragment, leaving the
     * background fragment shown.
     */
    private static SettingsActivity backgroundScreen() {
        SettingsActivity activity = SettingsActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        SettingsActivityTest.click(activity, "MAIN_FRAG", "background");
        return activity;
    }

    /**
     * The saved background path, or null when none is saved.
     */
    private static String background() {
        return AppPrefs.getString(RuntimeEnvironment.getApplication(), "BGFILE", null);
    }

    @Test
    public void aPickedImageBecomesTheBackground() {
        // The image permission is granted first, so selecting an image starts the chooser
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SettingsActivity activity = backgroundScreen();
        SettingsActivityTest.click(activity, "BG_FRAG", "selectimage");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the GET_CONTENT picker intent in EXTRA_INTENT.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A file: URI resolves to its path, which is saved, announced with a toast, and ends the
        // activity.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Pictures/lake.jpg")));
        assertEquals("/sdcard/Pictures/lake.jpg", background());
        assertEquals("Background Set", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStoragePermissionADialogLeadsToTheAppSettings() {
        // No media permission is granted here, so selecting a video shows a dialog whose positive
        // button opens this app's details page in system settings.
        SettingsActivity activity = backgroundScreen();
        SettingsActivityTest.click(activity, "BG_FRAG", "selectvideo");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work the click posted run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:ixmeno.dgtvlauncher"), details.getData());
    }

    @Test
    public void pickedUrisResolveToFilePaths() throws Exception {
        SettingsActivity activity = backgroundScreen();
        BackgroundSettingsFragment fragment = (BackgroundSettingsFragment) SettingsActivityTest.shown(activity, "BG_FRAG");
        // Each ActivityResult below goes straight to the listener, with no picker involved.
        BackgroundPickerListener listener = new BackgroundPickerListener(fragment, 0);

        // A media-store content URI with a readable stream is copied into files/userfiles under
        // the URI's last segment, 7, and the copy holds all three bytes.
        Uri media = Uri.parse("content://media/external/video/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(media, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        listener.onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(media)));
        assertEquals(new File(activity.getFilesDir(), "userfiles/7").getPath(), background());
        assertEquals(3, new File(background()).length());

        // The file is created first so that the external-storage document URI below resolves to
        // this existing path.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        listener.onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADCIM%2Fa.jpg"))));
        assertEquals(photo.getPath(), background());

        // A downloads-provider document resolves to the plain path asserted below.
        listener.onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/raw%3A%2Fsdcard%2FDownload%2Fwave.mp4"))));
        assertEquals("/sdcard/Download/wave.mp4", background());

        // Registering the provider under the "media" authority lets the media-documents URI be
        // looked up by _id; 42 is the dune.jpg row.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        listener.onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A42"))));
        assertEquals("/sdcard/Pictures/dune.jpg", background());

        // With a known value saved, a cancelled result and an ftp URI both leave it unchanged.
        AppPrefs.putString(activity, "BGFILE", "kept");
        listener.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file:///x.png"))));
        listener.onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.parse("ftp://host/x.png"))));
        assertEquals("kept", background());
    }

    /** The device's media store: a table of files by _id, asked as a real provider is. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * An in-memory database, made when the provider object is created.
         */
        private final SQLiteDatabase files = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            files.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT)");
            for (String path : new String[]{"/sdcard/Pictures/sea.jpg", "/sdcard/Pictures/dune.jpg"}) {
                ContentValues row = new ContentValues();
                // dune.jpg gets _id 42 and sea.jpg 41, so a lookup of 42 finds dune.
                row.put("_id", path.contains("dune") ? 42 : 41);
                row.put("_data", path);
                files.insert("files", null, row);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The URI is ignored and the caller's projection, selection and sort go straight to
            // the files table.
            return files.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        /**
         * Only query is used; the other operations return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void clearEmptiesTheBackground() {
        // A previous path is saved so clearing has something to empty; clearing stores an empty
        // string, not null.
        AppPrefs.putString(RuntimeEnvironment.getApplication(), "BGFILE", "/sdcard/old.png");
        SettingsActivity activity = backgroundScreen();
        SettingsActivityTest.click(activity, "BG_FRAG", "clearbackground");
        assertEquals("", background());
        assertEquals("Background reset", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void builtInBackgroundsApplyAnImageOrALiveVideo() {
        SettingsActivity activity = backgroundScreen();
        SettingsActivityTest.click(activity, "BG_FRAG", "selectres");
        BackgroundListFragment list = (BackgroundListFragment) SettingsActivityTest.shown(activity, "BGS_FRAG");
        // The built-in list has 11 entries: position 4 is an image saved as DGRESI: plus its
        // drawable ID, and position 10 a video saved as DGRESV: plus its raw ID.
        assertEquals(11, list.adapter.getItemCount());
        list.adapter.clickListener.onItemClick(null, 4);
        assertEquals("DGRESI:" + R.drawable.frost, background());
        assertTrue(activity.isFinishing());
        // Starting the home screen afterwards shows the image through BackgroundManager with the
        // video surface hidden.
        MainActivity home = MainActivityTest.start();
        assertEquals(android.view.View.GONE, home.videoSurface.getVisibility());
        assertNotNull(androidx.leanback.app.BackgroundManager.getInstance(home).getDrawable());

        SettingsActivity again = backgroundScreen();
        SettingsActivityTest.click(again, "BG_FRAG", "selectres");
        // Back from the list returns to the background fragment, which is then asked for the list
        // again.
        again.onBackPressed();
        assertNotNull(SettingsActivityTest.shown(again, "BG_FRAG"));
        SettingsActivityTest.click(again, "BG_FRAG", "selectres");
        BackgroundListFragment live = (BackgroundListFragment) SettingsActivityTest.shown(again, "BGS_FRAG");
        // Waits until the list has rows before clicking the last one.
        Device.await(() -> live.recyclerView.getChildCount() > 0);
        live.adapter.clickListener.onItemClick(null, 10);
        assertEquals("DGRESV:" + R.raw.starfield, background());
        // Result code 900, the settings request code MainActivity uses, makes the home screen
        // reload its background and start a player for the video.
        home.onActivityResult(900, Activity.RESULT_OK, null);
        assertNotNull(home.player);
    }
}
