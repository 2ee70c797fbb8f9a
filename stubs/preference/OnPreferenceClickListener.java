/* Stand-in for Preference.OnPreferenceClickListener as the settings screens write it (no result);
 * of(..) hands it to a real Preference, which counts every click as handled. */
package preference;

import androidx.preference.Preference;

public interface OnPreferenceClickListener {
    void onPreferenceClick(Preference preference);

    static Preference.OnPreferenceClickListener of(OnPreferenceClickListener listener) {
        return preference -> {
            listener.onPreferenceClick(preference);
            return true;
        };
    }
}
