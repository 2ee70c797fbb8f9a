/*
 * Passes system broadcasts on to MainActivity, with the mode picking which group of actions an
 * instance reacts to. Mode 0 covers package additions, removals and changes, and any other mode
 * covers the screen turning on and off.
 */
package app.launcher.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ixmeno.dgtvlauncher.MainActivity;

/**
 * System broadcast receivers (mode 0: package changes, otherwise: screen on/off).
 */
public final class SystemEventReceiver extends BroadcastReceiver{
    public final int mode;
    public final MainActivity activity;

    public SystemEventReceiver(MainActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent){
        final MainActivity mainActivity;
        switch (mode){
            case 0:
                String action = intent.getAction();
                // Intents with no action, or with an action not listed below, are ignored.
                if (action != null) {
                    mainActivity = this.activity;
                    switch (action) {
                        case "android.intent.action.PACKAGE_ADDED":
                            // An added package is only logged; the app list is not reloaded for it
                            // here.
                            Log.e("ADDED",intent.getData().toString());
                            break;
                        case "android.intent.action.PACKAGE_REMOVED":
                            Log.e("REMOVED",intent.getData().toString());
                            // Removed and changed packages both reload the app list through
                            // loadApps.
                            mainActivity.loadApps();
                            break;
                        case "android.intent.action.PACKAGE_CHANGED":
                            Log.e("CHANGED",intent.getData().toString());
                            mainActivity.loadApps();
                            break;
                    }
                }
                break;
            default:
                action = intent.getAction();
                if (action!=null) {
                    mainActivity = this.activity;
                    switch (action) {
                        case "android.intent.action.SCREEN_ON":
                            // Video playback follows the screen: it starts when the screen turns
                            // on, and the player is released when the screen turns off.
                            mainActivity.startVideo();
                            break;
                        case "android.intent.action.SCREEN_OFF":
                            mainActivity.releasePlayer();
                            break;
                    }
                }
                break;
        }
    }
}
