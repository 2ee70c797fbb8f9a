/*
 * Runs the home screen in Robolectric with three installed apps and waits for its grid adapter. It
 * then lays the window out at 1280 by 720, prints the cards and which toolbar parts are visible,
 * and saves a PNG of the drawn screen. Native graphics mode makes the drawing produce real pixels.
 */
package ixmeno.dgtvlauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import models.AppItem;

/**
 * The README's start: MainActivity in Robolectric with three apps installed; prints what the home
 * screen shows and writes it to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenExample {
    @Test
    public void start() throws Exception {
        Device.install("com.example.films", "Films");
        Device.install("com.example.music", "Music");
        Device.install("com.example.news", "News");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid is filled off the main thread, so the looper is idled until the adapter exists.
        Device.await(() -> activity.adapter != null);
        View screen = activity.getWindow().getDecorView();
        // A fixed 1280 by 720 measure and layout gives the screen the same size as the bitmap it
        // is drawn into below.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1280, 720);
        // The layout name is printed only when item_frame is present; it is the resource entry
        // name of the mainview ID.
        System.out.println("Home screen (" + (activity.findViewById(R.id.item_frame) != null ? "layout " + activity.getResources().getResourceEntryName(activity.findViewById(R.id.mainview).getId()) : "") + "):");
        for (AppItem item : activity.appList) {
            System.out.println("  card: " + item.label + " (" + item.packageName + ")");
        }
        System.out.println("  clock " + shown(activity, R.id.textClock) + ", settings button " + shown(activity, R.id.settings_button)
                + ", other apps button " + shown(activity, R.id.quick_button) + ", toolbar " + shown(activity, R.id.toolbar_container));
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The PNG goes to a path relative to the working directory, so the target directory must
        // already exist for the stream to open.
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }

    /**
     * Reports a view as shown only when it is VISIBLE; INVISIBLE and GONE both print hidden.
     */
    private static String shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
