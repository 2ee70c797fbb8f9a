package app.launcher.ui;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;

import app.launcher.ui2.MixedItemAdapter;

import ixmeno.dgtvlauncher.activity.LaunchActivity;

import listeners.ItemActionListener;

/**
 * UI-thread step of a list load. Mode 13: shows LaunchActivity's apps as launch rows in a grid of
 * 300 dp columns; a click launches the app.
 */
public final class LaunchListRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public LaunchListRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        LaunchActivity activity = (LaunchActivity) target;
        activity.appAdapter = new MixedItemAdapter(2, activity, activity.appList);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int columns = Math.max(1, (int) (displayMetrics.widthPixels / displayMetrics.density / 300.0f));
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
        activity.recyclerView.setAdapter(activity.appAdapter);
        activity.appAdapter.clickListener = new ItemActionListener(13, activity);
        activity.recyclerView.requestFocus();
    }
}
