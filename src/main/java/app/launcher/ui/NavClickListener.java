/*
 * Handles clicks on the top buttons. Both modes first put focus back on the app list if it exists;
 * then mode 0 opens SettingsActivity for a result, and any other mode opens LaunchActivity.
 */
package app.launcher.ui;

import android.content.Intent;
import android.view.View;

import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.activity.LaunchActivity;
import ixmeno.dgtvlauncher.activity.SettingsActivity;

/**
 * Click handler (mode 0: opens settings, otherwise: opens the launch screen).
 */
public final class NavClickListener implements View.OnClickListener{
    public final int mode;
    public final MainActivity activity;

    public NavClickListener(MainActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        MainActivity mainActivity;
        switch (mode){
            case 0:
                mainActivity = this.activity;
                // The null check lets the button work even when the list does not exist.
                if (mainActivity.recyclerView != null) mainActivity.recyclerView.requestFocus();
                mainActivity.startActivityForResult(new Intent(mainActivity.activity, SettingsActivity.class), 900);
                break;
            default:
                mainActivity = this.activity;
                if (mainActivity.recyclerView != null) mainActivity.recyclerView.requestFocus();
                mainActivity.startActivity(new Intent(mainActivity.activity, LaunchActivity.class));
                break;
        }
    }
}
