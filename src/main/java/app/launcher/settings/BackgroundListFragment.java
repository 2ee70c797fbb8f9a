/*
 * Shows a fixed set of eleven built-in backgrounds as a single-column list. onCreateView inflates
 * the layout, sets the host settings activity's title and icon while ignoring failures, and
 * prepares the recycler view. onViewCreated then builds one BackgroundItem per background, each
 * pairing a raw resource with a drawable of the same name, ten marked still and one marked live.
 * It hands the list to MixedItemAdapter in mode 0 and sets an ItemActionListener in mode 15,
 * holding this fragment, as the adapter's click listener.
 */
package app.launcher.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.SettingsActivity;
import app.launcher.ui2.MixedItemAdapter;
import models.BackgroundItem;
import listeners.ItemActionListener;

public class BackgroundListFragment extends Fragment {


    /**
     * List order is display order, so adapter positions index straight into this list.
     */
    public ArrayList<BackgroundItem> wallpapers;
    public MixedItemAdapter adapter;
    public Context context;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bg_select, container, false);
        context = requireContext();
        // The casts fail if the host is not SettingsActivity; the exception is swallowed and the
        // layout is still used.
        try {
            ((SettingsActivity)requireActivity()).setActionBarTitle(" Background");
            ((SettingsActivity)requireActivity()).setHomeIconResource(R.drawable.outline_view_cozy_24);
        } catch (Exception e) {
        }
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // The list is rebuilt each time the view is created, so returning to this fragment never
        // duplicates entries.
        wallpapers = new ArrayList<>();

        // Each entry sets a title, the live flag, and raw and drawable resources that share the
        // background's name.
        BackgroundItem blueHaze = new BackgroundItem();
        blueHaze.title = "Blue Haze";
        blueHaze.live = false;
        blueHaze.rawResId  = R.raw.bluehaze;
        blueHaze.drawableResId  = R.drawable.bluehaze;
        wallpapers.add(blueHaze);

        BackgroundItem blackSand = new BackgroundItem();
        blackSand.title = "Black Sand";
        blackSand.live = false;
        blackSand.rawResId  = R.raw.blacksand;
        blackSand.drawableResId  = R.drawable.blacksand;
        wallpapers.add(blackSand);

        BackgroundItem bubbles = new BackgroundItem();
        bubbles.title = "Bubbles";
        bubbles.live = false;
        bubbles.rawResId  = R.raw.bubbles;
        bubbles.drawableResId  = R.drawable.bubbles;
        wallpapers.add(bubbles);

        BackgroundItem droplets = new BackgroundItem();
        droplets.title = "Droplets";
        droplets.live = false;
        droplets.rawResId  = R.raw.droplets;
        droplets.drawableResId  = R.drawable.droplets;
        wallpapers.add(droplets);

        BackgroundItem frost = new BackgroundItem();
        frost.title = "Frost";
        frost.live = false;
        frost.rawResId  = R.raw.frost;
        frost.drawableResId  = R.drawable.frost;
        wallpapers.add(frost);

        BackgroundItem lightning = new BackgroundItem();
        lightning.title = "Lightning";
        lightning.live = false;
        lightning.rawResId  = R.raw.lightning;
        lightning.drawableResId  = R.drawable.lightning;
        wallpapers.add(lightning);

        BackgroundItem milkyway = new BackgroundItem();
        milkyway.title = "Milkyway";
        milkyway.live = false;
        milkyway.rawResId  = R.raw.milkyway;
        milkyway.drawableResId  = R.drawable.milkyway;
        wallpapers.add(milkyway);

        BackgroundItem mountainDay = new BackgroundItem();
        mountainDay.title = "Mountain Day";
        mountainDay.live = false;
        mountainDay.rawResId  = R.raw.mountain;
        mountainDay.drawableResId  = R.drawable.mountain;
        wallpapers.add(mountainDay);

        BackgroundItem mountainNight = new BackgroundItem();
        mountainNight.title = "Mountain Night";
        mountainNight.live = false;
        mountainNight.rawResId  = R.raw.nightmountain;
        mountainNight.drawableResId  = R.drawable.nightmountain;
        wallpapers.add(mountainNight);

        BackgroundItem water = new BackgroundItem();
        water.title = "Water";
        water.live = false;
        water.rawResId  = R.raw.water;
        water.drawableResId  = R.drawable.water;
        wallpapers.add(water);

        BackgroundItem starfield = new BackgroundItem();
        // The only entry with live set to true; its title also carries the "(live)" marker.
        starfield.title = "Starfield(live)";
        starfield.live = true;
        starfield.rawResId  = R.raw.starfield;
        starfield.drawableResId  = R.drawable.starfield;
        wallpapers.add(starfield);

        // Mode 0 is the adapter mode for this built-in list; WallpaperListRunnable passes 1 for
        // the online list.
        adapter = new MixedItemAdapter(0, context, wallpapers);

        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        recyclerView.setAdapter(adapter);
        recyclerView.requestFocus();



        // Mode 15 ties item clicks back to this fragment; the online list uses mode 16 with its
        // own fragment.
        adapter.clickListener = new ItemActionListener(15, this);

    }
}
