/*
 * Handles the close button of the home-app info dialog. It picks the system home settings screen
 * on API 21 and above, or this app's details page below that. It then clears the dim behind the
 * dialog, dismisses it and launches the intent through the fragment's result launcher.
 */
package app.launcher.settings;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

public final class HomeInfoClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SettingsFragment settings;

    public HomeInfoClickListener(SettingsFragment settingsFragment, Dialog dialog) {
        this.settings = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // getClass() here only forces a NullPointerException when settings is null.
        this.settings.getClass();
        Intent intent = Build.VERSION.SDK_INT >= 21 ? new Intent("android.settings.HOME_SETTINGS") : new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this.settings.requireContext().getPackageName()));
        // Undoes the 0.9 dim set when the dialog was shown, so no dark overlay stays while it
        // closes.
        this.dialog.getWindow().setDimAmount(0.0f);
        this.dialog.dismiss();
        this.settings.resultLauncher.launch(intent);
    }
}
