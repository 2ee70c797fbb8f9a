/* Stand-in for androidx Fragment under its machine name: s(..) and z(..) are onCreateView and
 * onViewCreated; the other calls come from FragmentCalls. */
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class y_2 extends Fragment implements FragmentCalls {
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
}
