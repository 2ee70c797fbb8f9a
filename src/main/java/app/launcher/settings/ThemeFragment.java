package app.launcher.settings;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.SettingsActivity;

import preference.PreferenceFragment;

/**
 * The toolbar switches (TB_FRAG): HIDETB, HIDESET, HIDEQL and HIDECLK, with MainActivity's
 * defaults.
 */
public class ThemeFragment extends PreferenceFragment {
    @Override
    public void onCreatePreferences(String rootKey) {
        try {
            ((SettingsActivity) E()).setActionBarTitle(" Toolbar");
            ((SettingsActivity) E()).setHomeIconResource(R.drawable.outline_view_cozy_24);
        } catch (Exception e) {
        }
        setPreferencesFromResource(R.xml.toolbar_settings, rootKey);
    }
}
