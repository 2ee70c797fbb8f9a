/* Stand-in for PreferenceFragmentCompat as the settings screens name it: onCreatePreferences(key)
 * and the Fragment calls under their machine names, as androidx.fragment.app.y_2 has them. */
package preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;

public abstract class PreferenceFragment extends PreferenceFragmentCompat {
    public abstract void onCreatePreferences(String rootKey);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferences(rootKey);
    }

    public final FragmentActivity E() {
        return requireActivity();
    }

    public final Context G() {
        return requireContext();
    }

    public final Context g() {
        return getContext();
    }

    public final FragmentManager j() {
        return getParentFragmentManager();
    }

    public final void M(Intent intent) {
        startActivity(intent);
    }

    public final ActivityResultLauncher D(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }
}
