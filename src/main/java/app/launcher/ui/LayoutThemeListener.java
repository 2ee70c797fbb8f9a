/*
 * Picks dark or light colours for the clock and the settings and quick buttons, based on the
 * screen content under an anchor view. Registered as a global layout listener, it runs on the next
 * layout and removes itself so it runs only once. It reads one pixel of the root view's drawing
 * cache at the anchor's screen position and compares that pixel's luma with one half. Bright
 * pixels get black text and icons; dark pixels, and any failure while sampling, get white ones.
 */
package app.launcher.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextClock;

import androidx.core.content.ContextCompat;

import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.R;

/**
 * Samples the screen colour at the anchor view and tints the clock and top buttons for contrast.
 */
public final class LayoutThemeListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final MainActivity activity;
    public final View anchorView;

    public LayoutThemeListener(MainActivity activity, View anchorView){
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public final void onGlobalLayout(){
        TextClock textClock = activity.findViewById(R.id.textClock);
        ImageButton settings = activity.findViewById(R.id.settings_button);
        ImageButton quick = activity.findViewById(R.id.quick_button);
        try {
            anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            int[] location= new int[2];
            anchorView.getLocationOnScreen(location);
            int x=location[0];
            int y=location[1];
            View root = activity.findViewById(android.R.id.content).getRootView();
            root.setDrawingCacheEnabled(true);
            Bitmap bitmap = root.getDrawingCache();
            // Coordinates past the bitmap are pulled back inside it: x to 10 px from the right
            // edge, y to 7% of the height.
            if(x>bitmap.getWidth())x=bitmap.getWidth()-10;
            if(y>bitmap.getHeight())y=(int)(bitmap.getHeight()*0.07f);
            int pixel = bitmap.getPixel(x,y);
            // The pixel is read before the cache is turned off, since turning it off can release
            // the bitmap.
            root.setDrawingCacheEnabled(false);
            double luminance = (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel))/255;
            // The test passes when luma is above 0.5: grey 128 gives 0.502 and black, grey 127
            // gives 0.498 and white.
            if (1 - luminance < 0.5) {
                textClock.setTextColor(Color.BLACK);
                settings.setImageDrawable(ContextCompat.getDrawable(activity.activity, R.drawable.outline_settings_24_black));
                quick.setImageDrawable(ContextCompat.getDrawable(activity.activity, R.drawable.outline_apps_24_black));
            } else {
                textClock.setTextColor(Color.WHITE);
                settings.setImageDrawable(ContextCompat.getDrawable(activity.activity, R.drawable.outline_settings_24));
                quick.setImageDrawable(ContextCompat.getDrawable(activity.activity, R.drawable.outline_apps_24));
            }
        }catch (Exception e) {
            // The fallback uses the same white text and icons as the dark-background branch.
            textClock.setTextColor(Color.WHITE);
            settings.setImageDrawable(ContextCompat.getDrawable(activity.activity, R.drawable.outline_settings_24));
            quick.setImageDrawable(ContextCompat.getDrawable(activity.activity, R.drawable.outline_apps_24));
        }
    }
}
