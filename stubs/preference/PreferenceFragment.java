/* Stand-in for PreferenceFragmentCompat as the settings screens name it: onCreatePreferences(key),
 * and the Fragment calls under their machine names from FragmentCalls. */
package preference;

import android.os.Bundle;

import androidx.fragment.app.FragmentCalls;
import androidx.preference.PreferenceFragmentCompat;

public abstract class PreferenceFragment extends PreferenceFragmentCompat implements FragmentCalls {
    public abstract void onCreatePreferences(String rootKey);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferences(rootKey);
    }
}
