/*
 * The web-backgrounds screen. onCreateView inflates bg_select, keeps the context and RecyclerView,
 * and sets the host's title and icon. onViewCreated then starts WallpaperListRunnable on a new
 * thread with this fragment. ItemActionListener mode 16 reads wallpapers and context when a row is
 * clicked, and unpack writes a downloaded archive out as a video file.
 */
package ixmeno.dgtvlauncher.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import app.launcher.settings.WallpaperListRunnable;
import app.launcher.ui2.MixedItemAdapter;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.SettingsActivity;

import prefs.AppPrefs;

/**
 * The web backgrounds (BGW_FRAG): WallpaperListRunnable fetches the wallpaper server's list off the
 * UI thread and shows it here.
 */
public class BackgroundWebFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;
    /**
     * Raw list; ItemActionListener casts each element to BackgroundItem.
     */
    public ArrayList wallpapers;
    public MixedItemAdapter adapter;
    /**
     * Kept so code off the fragment's callbacks can reach the cache directory; ItemActionListener
     * builds cached video paths from it.
     */
    public Context context;
    public RecyclerView recyclerView;
    public View rootView;
    public String baseUrl;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bg_select, container, false);
        context = requireContext();
        // As in ThemeFragment, a host that is not a SettingsActivity only loses the title and
        // icon.
        try {
            ((SettingsActivity) requireActivity()).setActionBarTitle(" Web Backgrounds");
            ((SettingsActivity) requireActivity()).setHomeIconResource(R.drawable.outline_image_24);
        } catch (Exception e) {
        }
        recyclerView = rootView.findViewById(R.id.recycler_view);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Started after onCreateView has set recyclerView, on its own thread so the fetch stays
        // off the UI thread.
        new Thread(new WallpaperListRunnable(this, 0)).start();
    }

    /**
     * Unpacks the first count bytes of a downloaded .gpk archive (GZIP) into the video file at path.
     */
    public static void unpack(byte[] data, int count, String path) throws IOException {
        // The ByteArrayInputStream window reads only the first count bytes, so a larger buffer is
        // fine. Input that is not GZIP throws on opening. FileOutputStream truncates an existing
        // file at path. Both streams close even when the copy fails.
        try (InputStream input = new GZIPInputStream(new ByteArrayInputStream(data, 0, count)); OutputStream output = new FileOutputStream(path)) {
            AppPrefs.copy(input, output);
        }
    }
}
