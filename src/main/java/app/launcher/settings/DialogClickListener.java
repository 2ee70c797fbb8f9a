/*
 * Click handler for dialog buttons whose behaviour is chosen by mode. Modes 0 and 2 cancel the
 * dialog. Modes 1 and 3 open the app's settings page from a BackgroundSettingsFragment and then
 * cancel. Any other mode treats the fragment as a PreferenceDialog and forwards the tapped item as
 * a positive-button click.
 */
package app.launcher.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import preference.PreferenceDialog;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Fragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.cancel();
                return;
            case 1:
                try {
                    // Opens this package's details page. If that throws, the general application
                    // settings list is opened instead. The cast requires the fragment to be a
                    // BackgroundSettingsFragment.
                    Uri uri = Uri.parse("package:" + fragment.requireContext().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    ((BackgroundSettingsFragment) fragment).startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
                    ((BackgroundSettingsFragment) fragment).startActivity(intent);
                }
                dialog.cancel();
                return;
            case 2:
                dialog.cancel();
                return;
            case 3:
                try {
                    Uri uri = Uri.parse("package:" + fragment.requireContext().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    ((BackgroundSettingsFragment) fragment).startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
                    ((BackgroundSettingsFragment) fragment).startActivity(intent);
                }
                dialog.cancel();
                return;
            default:
                {
                    // Records which as clickedIndex before forwarding BUTTON_POSITIVE to
                    // PreferenceDialog.onClick, so that handler can read the chosen item. The
                    // dialog is dismissed afterwards.
                    PreferenceDialog preferenceDialog = (PreferenceDialog) fragment;
                    preferenceDialog.clickedIndex = which;
                    preferenceDialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                    return;
                }
        }
    }

    public DialogClickListener(int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
