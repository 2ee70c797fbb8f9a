/* Stand-in for androidx Fragment under its machine name: s(..) and z(..) are onCreateView and
 * onViewCreated; E(), G(), g(), j(), M(..) and D(..) are requireActivity, requireContext,
 * getContext, getParentFragmentManager, startActivity and registerForActivityResult. */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class y_2 extends Fragment {
    public View s(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void z(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return s(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        z(view, savedInstanceState);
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
