/*
 * Carries a download status update to the settings activity's UI thread: mode 0 switches the
 * progress dialog message to the unpacking step, and any other mode shows a short error toast.
 */
package app.launcher.settings;

import android.widget.Toast;

import ixmeno.dgtvlauncher.activity.SettingsActivity;

public final class DownloadStatusRunnable implements Runnable {
    public final int mode;
    public final SettingsActivity activity;

    public DownloadStatusRunnable(SettingsActivity settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0:
                settingsActivity.progressDialog.setMessage("Unpacking...");
                return;
            default:
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(settingsActivity, "Error Downloading Wallpaper", 0).show();
                return;
        }
    }
}
