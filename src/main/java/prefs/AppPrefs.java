package prefs;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The launcher's settings, kept in the default shared preferences that the preference screens
 * write, and the helpers the screens share.
 */
public final class AppPrefs {
    public static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A television, or a device that declares leanback: these get the TV layout and the sized grid.
     */
    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * Collapses the status bar (EXPAND_STATUS_BAR). Devices without the service are left alone.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            Class.forName("android.app.StatusBarManager").getMethod("collapsePanels").invoke(statusBar);
        } catch (Exception ignored) {
        }
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * TV devices ignore the home-role request, so they are sent to their home settings instead.
     */
    public static boolean needsHomeSettings(Context context) {
        return isTvDevice(context);
    }

    /**
     * The body of a GET of url, or null when it cannot be fetched.
     */
    public static InputStream openUrl(String url) {
        try {
            return new URL(url).openStream();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The whole stream as UTF-8 text; empty for a null or unreadable stream.
     */
    public static String readString(InputStream stream) {
        if (stream == null) return "";
        try (InputStream input = stream) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            copy(input, output);
            return output.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The _data column (the file path) of the content rows that uri and selection pick, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Google Drive documents have no file path: their content is copied into the cache.
     */
    public static boolean shouldCopyToCache(Uri uri) {
        String authority = uri.getAuthority();
        return "com.google.android.apps.docs.storage".equals(authority) || "com.google.android.apps.docs.storage.legacy".equals(authority);
    }

    /**
     * Copies the content of uri into folder under the app's files, keeping its last path segment
     * as the name, and returns the copy's path, or null when it cannot be read.
     */
    public static String copyFileToFolder(Context context, Uri uri, String folder) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        File file = new File(dir, new File(uri.getLastPathSegment()).getName());
        try (InputStream input = context.getContentResolver().openInputStream(uri); OutputStream output = new FileOutputStream(file)) {
            copy(input, output);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    public static void copy(InputStream input, OutputStream output) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = input.read(buffer)) != -1; ) {
            output.write(buffer, 0, read);
        }
    }
}
