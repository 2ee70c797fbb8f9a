/* Stand-in: the Fragment calls that the screens make under machine names, shared by
 * androidx.fragment.app.y_2 and preference.PreferenceFragment: E(), G(), g(), j(), M(..) and D(..)
 * are requireActivity, requireContext, getContext, getParentFragmentManager, startActivity and
 * registerForActivityResult. */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public interface FragmentCalls {
    default FragmentActivity E() {
        return ((Fragment) this).requireActivity();
    }

    default Context G() {
        return ((Fragment) this).requireContext();
    }

    default Context g() {
        return ((Fragment) this).getContext();
    }

    default FragmentManager j() {
        return ((Fragment) this).getParentFragmentManager();
    }

    default void M(Intent intent) {
        ((Fragment) this).startActivity(intent);
    }

    default ActivityResultLauncher D(ActivityResultCallback callback, ActivityResultContract contract) {
        return ((Fragment) this).registerForActivityResult(contract, callback);
    }
}
