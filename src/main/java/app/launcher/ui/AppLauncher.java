/*
 * Turns a tap on an app card into an action. During a reorder it commits the reorder. Otherwise it
 * uses the package name at the tapped position to open the display settings screen, the system
 * settings or the launch screen, or to launch that package.
 */
package app.launcher.ui;

import android.content.Intent;

import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.activity.LaunchActivity;
import ixmeno.dgtvlauncher.activity.SettingsActivity;

public final class AppLauncher {
    public final MainActivity activity;

    public final void launchApp(int position) {
        // Any exception, including a position outside appList, is swallowed, so the tap ends with
        // no further action.
        try {
            if (activity.reordering) activity.commitReorder();
            else if(activity.appList.get(position).packageName.equals("ixmeno.selectoractivity")){
                Intent intent = new Intent(activity.activity, SettingsActivity.class);
                intent.putExtra("SETTING", "display");
                activity.startActivityForResult(intent, 200);
            }else if(activity.appList.get(position).packageName.equals("com.android.tv.settings")){
                activity.startActivity(new Intent("android.settings.SETTINGS"));
            }else if(activity.appList.get(position).packageName.equals("ixmeno.dgtvlauncher")){
                activity.startActivity(new Intent(activity.activity, LaunchActivity.class));
            }else activity.launchPackage(activity.appList.get(position).packageName);
        } catch (Exception ignored){}
    }

    public AppLauncher(MainActivity activity) {
        this.activity = activity;
    }
}
