/* Stand-in for Preference.OnPreferenceChangeListener as SettingsPreferenceHandler writes it (no
 * result); of(..) hands it to a real Preference, which then keeps the new value. */
package prefs;

import androidx.preference.Preference;

import java.io.Serializable;

public interface PreferenceChangeCallback {
    void onPreferenceChange(Preference preference, Serializable newValue);

    static Preference.OnPreferenceChangeListener of(PreferenceChangeCallback callback) {
        return (preference, newValue) -> {
            callback.onPreferenceChange(preference, (Serializable) newValue);
            return true;
        };
    }
}
