/*
 * Builds the settings screen that lists apps in a grid. onCreateView inflates the layout, keeps
 * the context and recycler view, and sets the host settings activity's title and icon, ignoring
 * any failure there. onViewCreated then fetches the DAO-backed data holder, creates an empty apps
 * list and starts a background thread running AppListRunnable (mode 14) with this fragment, the
 * package manager and the view. The public fields are shared state that runnables such as
 * AppSelectionRunnable later read and fill.
 */
package app.launcher.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.SettingsActivity;
import app.launcher.ui.AppListRunnable;
import app.launcher.ui2.SelectAdapter;
import provider.DatabaseProvider;
import data.AppDataHolder;

public class AppListFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;
    public ArrayList apps;
    public SelectAdapter adapter;
    public AppDataHolder dataHolder;
    public Context context;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.frag_select, viewGroup, false);
        this.context = requireContext();
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        // Item changes are not expected to resize the recycler view itself, which lets it skip
        // full relayouts.
        recyclerView.setHasFixedSize(true);
        // The casts require the host to be SettingsActivity; if it is not, the exception is caught
        // and the same inflated view is still returned.
        try {
            ((SettingsActivity) requireActivity()).setActionBarTitle(" Display");
            ((SettingsActivity) requireActivity()).setHomeIconResource(R.drawable.outline_view_cozy_24);
            return this.rootView;
        } catch (Exception e) {
            return this.rootView;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        try {
            this.dataHolder = DatabaseProvider.getInstance(this.context).getDatabase().getDao();
            PackageManager packageManager = this.context.getPackageManager();
            // The list is created empty here, before the thread starts, so code running on that
            // thread always has a non-null list to fill.
            this.apps = new ArrayList();
            new Thread(new AppListRunnable(this, packageManager, view, 14)).start();
        } catch (Exception e) {
        }
    }
}
