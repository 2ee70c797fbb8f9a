/*
 * Click handling for several lists: the mode fixes what target is, and position indexes that
 * target's list. Launches go through launch. A chosen background goes through apply, which stores
 * it under BGFILE and closes the activity.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.launcher.settings.BackgroundListFragment;
import app.launcher.settings.WallpaperDownloadTask;

import ixmeno.dgtvlauncher.activity.LaunchActivity;
import ixmeno.dgtvlauncher.activity.SettingsActivity;
import ixmeno.dgtvlauncher.fragments.BackgroundWebFragment;

import models.AppItem;
import models.BackgroundItem;

import prefs.AppPrefs;

/**
 * Row clicks (mode 13: launches an app of LaunchActivity's list; 15: applies a built-in
 * background; 16: applies a cached web background, else downloads it). Other modes do nothing.
 */
public final class ItemActionListener {
    public final int mode;
    public final Object target;

    public ItemActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The target must be the type its mode expects, and position a valid index into that target's
     * list.
     */
    public final void onItemClick(View view, int position) {
        switch (mode) {
            case 13: {
                LaunchActivity activity = (LaunchActivity) target;
                launch(activity, ((AppItem) activity.appList.get(position)).packageName);
                return;
            }
            case 15: {
                BackgroundListFragment fragment = (BackgroundListFragment) target;
                BackgroundItem item = fragment.wallpapers.get(position);
                // The stored value is a prefix plus a resource id: a live item with rawResId 5
                // stores "DGRESV:5", any other item "DGRESI:" plus its drawable id.
                apply(fragment.requireActivity(), item.live ? "DGRESV:" + item.rawResId : "DGRESI:" + item.drawableResId);
                return;
            }
            case 16: {
                BackgroundWebFragment fragment = (BackgroundWebFragment) target;
                BackgroundItem item = (BackgroundItem) fragment.wallpapers.get(position);
                // The cache name swaps the archive extension: "ocean.gpk" becomes "ocean.mp4" in
                // getCacheDir(). This matches the file unpack writes only if the download uses the
                // same name.
                File video = new File(fragment.context.getCacheDir(), item.fileName.replace(".gpk", ".mp4"));
                // A cached video is applied at once with no download.
                if (video.exists()) {
                    apply(fragment.requireActivity(), video.getPath());
                } else {
                    // The task reads its parameters as a String[].
                    new WallpaperDownloadTask(fragment, (SettingsActivity) fragment.requireActivity()).execute((Object[]) new String[]{item.videoPath});
                }
                return;
            }
            default:
        }
    }

    /**
     * As MainActivity.launchPackage: the launch intent, else the leanback one, else the store page.
     */
    public static void launch(Activity activity, String packageName) {
        PackageManager pm = activity.getPackageManager();
        // Falls back in order: the launch intent, then the leanback intent, then the store page.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        // The else belongs to the inner if, so only a found app intent gets NEW_TASK and
        // RESET_TASK_IF_NEEDED; the store intent gets no flags.
        if (intent == null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            // When nothing can handle the intent, such as a store link with no store installed,
            // the exception is swallowed and the click does nothing.
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void apply(Activity activity, String background) {
        // The preference is written asynchronously through AppPrefs.putString before the toast and
        // finish.
        AppPrefs.putString(activity, "BGFILE", background);
        Toast.makeText(activity, "Background Set", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
