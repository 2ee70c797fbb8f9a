/*
 * Loads the main settings screen from R.xml.settings and gives each key in ENTRIES a click handler
 * whose mode is that key's index, plus a change handler for the SMALLUI switch. A key's position
 * in ENTRIES therefore decides which SettingsPreferenceHandler mode runs.
 */
package app.launcher.settings;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.PreferenceFragmentCompat;

import ixmeno.dgtvlauncher.R;

/**
 * The main settings list (MAIN_FRAG). Entry i calls SettingsPreferenceHandler mode i; the small-UI
 * switch calls its change handler.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    public static final int SETTINGS_ID = 0;
    /**
     * The index is the handler mode: "defaulthome" sits at 3, so its click runs mode 3. Reordering
     * this array changes what every later entry does.
     */
    public static final String[] ENTRIES = {"background", "androidsettings", "display", "defaulthome", "about", "toolbar"};
    /**
     * Registered while the fragment is constructed, as the result API requires; the callback
     * ignores the result.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
        for (int i = 0; i < ENTRIES.length; i++) {
            // findPreference returns null for a key absent from the XML, so every name in ENTRIES
            // must exist in R.xml.settings.
            findPreference(ENTRIES[i]).setOnPreferenceClickListener(new SettingsPreferenceHandler(this, i));
        }
        // SMALLUI shares mode SETTINGS_ID (0) with "background", but reacts to a value change
        // rather than a click.
        findPreference("SMALLUI").setOnPreferenceChangeListener(new SettingsPreferenceHandler(this, SETTINGS_ID));
    }
}
