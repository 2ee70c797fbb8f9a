package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.InputStream;

import app.dispatch.DispatchTask;
import app.launcher.ui2.MixedItemAdapter;
import app.launcher.ui2.WebBackgroundHolder;

import models.BackgroundItem;

import prefs.AppPrefs;

/**
 * Loads a web row's thumbnail off the UI thread and shows it through handler; when it cannot be
 * loaded, a DispatchTask of type mode (the default case) resets the icon.
 */
public final class ImageLoadTask implements Runnable {
    public final MixedItemAdapter adapter;
    public final BackgroundItem item;
    public final Handler handler;
    public final WebBackgroundHolder holder;
    public final int mode;

    public ImageLoadTask(MixedItemAdapter adapter, BackgroundItem item, Handler handler, WebBackgroundHolder holder, int mode) {
        this.adapter = adapter;
        this.item = item;
        this.handler = handler;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try (InputStream stream = AppPrefs.openUrl(item.imageUrl)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            handler.post(new DispatchTask(adapter, mode, holder));
        } else {
            Bitmap thumbnail = bitmap;
            handler.post(() -> holder.icon.setImageBitmap(thumbnail));
        }
    }
}
