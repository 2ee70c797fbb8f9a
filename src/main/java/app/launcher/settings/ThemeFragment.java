/*
 * Shows the toolbar switches from R.xml.toolbar_settings and sets the host SettingsActivity's
 * title and home icon.
 */
package app.launcher.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.SettingsActivity;

/**
 * The toolbar switches (TB_FRAG): HIDETB, HIDESET, HIDEQL and HIDECLK, with MainActivity's
 * defaults.
 */
public class ThemeFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // If the host is not a SettingsActivity the cast throws; the catch skips the title and
        // icon and the preferences still load.
        try {
            ((SettingsActivity) requireActivity()).setActionBarTitle(" Toolbar");
            ((SettingsActivity) requireActivity()).setHomeIconResource(R.drawable.outline_view_cozy_24);
        } catch (Exception e) {
        }
        setPreferencesFromResource(R.xml.toolbar_settings, rootKey);
    }
}
