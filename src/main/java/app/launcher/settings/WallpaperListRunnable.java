/*
 * Loads the online wallpaper list and shows it, split into three modes. Mode 0 fetches a pointer
 * file whose address comes from "WPURL" to learn the host, falling back to the host saved under
 * "WPHST". It fetches "wpl.dat" from that host, caches a valid reply as list.dat or falls back to
 * the cached copy, parses each <wp> entry into a live BackgroundItem and sorts the list. It then
 * posts mode 2, and mode 1 first when no usable list was found, to rootView, whose post runs them
 * on the UI thread. Mode 1 shows an error toast, and mode 2 attaches a MixedItemAdapter in mode 1
 * with a one-column grid and an ItemActionListener in mode 16.
 */
package app.launcher.settings;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;

import app.launcher.ui2.MixedItemAdapter;
import compare.SortByKeyComparator;
import decoration.ListDecoration;
import models.BackgroundItem;
import listeners.ItemActionListener;
import prefs.AppPrefs;
import ixmeno.dgtvlauncher.fragments.BackgroundWebFragment;

public final class WallpaperListRunnable implements Runnable {
    public final int mode;
    public final BackgroundWebFragment fragment;

    public WallpaperListRunnable(BackgroundWebFragment backgroundWebFragment, int mode) {
        this.mode = mode;
        this.fragment = backgroundWebFragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        BackgroundWebFragment backgroundWebFragment = this.fragment;
        switch (i) {
            case 0:
                int index = BackgroundWebFragment.INITIAL_INDEX;
                backgroundWebFragment.getClass();
                // A fresh list on each run, so reloading never duplicates entries.
                backgroundWebFragment.wallpapers = new ArrayList();
                File file = new File(backgroundWebFragment.context.getCacheDir().getPath() + "/list.dat");
                // Fetch the wallpaper host, then its list; fall back to the cached copy of the list.
                String host = AppPrefs.readString(AppPrefs.openUrl(AppPrefs.getString(backgroundWebFragment.context, "WPURL", "https://wallpapers.example/wph.dat")));
                String listData;
                // Only a reply starting with "http" counts as a host; it becomes baseUrl and is
                // saved under WPHST for runs where the pointer fetch fails. baseUrl is joined to
                // "wpl.dat" with no separator, so the host must end with a slash.
                if (host.startsWith("http")) {
                    backgroundWebFragment.baseUrl = host;
                    AppPrefs.putString(backgroundWebFragment.context, "WPHST", host);
                    listData = AppPrefs.readString(AppPrefs.openUrl(backgroundWebFragment.baseUrl + "wpl.dat"));
                    // A reply without "<wml>" counts as a failed fetch; the cached list is used if
                    // present, else "null", which fails the parse check below.
                    if (!listData.contains("<wml>")) {
                        if (file.exists()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(backgroundWebFragment.context.getCacheDir().getPath());
                            sb.append("/list.dat");
                            listData = readCachedList(sb.toString());
                        } else {
                            listData = "null";
                        }
                    } else {
                        // A valid reply replaces the cached list.dat for later offline runs.
                        saveCachedList(backgroundWebFragment.context.getCacheDir().getPath() + "/list.dat", listData);
                    }
                } else {
                    // The default "null" does not start with "http", so with no saved host only
                    // the cached file remains.
                    String savedHost = AppPrefs.getString(backgroundWebFragment.context, "WPHST", "null");
                    if (savedHost.startsWith("http")) {
                        backgroundWebFragment.baseUrl = savedHost;
                        listData = AppPrefs.readString(AppPrefs.openUrl(backgroundWebFragment.baseUrl + "wpl.dat"));
                        if (!listData.contains("<wml>")) {
                            if (file.exists()) {
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(backgroundWebFragment.context.getCacheDir().getPath());
                                sb2.append("/list.dat");
                                listData = readCachedList(sb2.toString());
                            } else {
                                listData = "null";
                            }
                        } else {
                            saveCachedList(backgroundWebFragment.context.getCacheDir().getPath() + "/list.dat", listData);
                        }
                    } else if (file.exists()) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(backgroundWebFragment.context.getCacheDir().getPath());
                        sb3.append("/list.dat");
                        listData = readCachedList(sb3.toString());
                    } else {
                        listData = "null";
                    }
                }
                // Both markers are required. Splitting on "<wp>" puts the text before the first
                // entry at index 0, which the loop skips: "<wml><wp>A</wp><wp>B</wp>" yields two
                // entries.
                if (listData.contains("<wml>") && listData.contains("<wp>")) {
                    String[] split = listData.split("<wp>");
                    for (int n = 1; n < split.length; n++) {
                        // Each entry must contain name, file and img tags; a missing one throws
                        // ArrayIndexOutOfBoundsException and leaves run before any post. The file
                        // tag is matched with the space, as "< file>" and "< /file>".
                        String name = String.valueOf(split[n].split("<name>")[1].split("</name>")[0]);
                        String fileName = String.valueOf(split[n].split("< file>")[1].split("< /file>")[0]);
                        String image = String.valueOf(split[n].split("<img>")[1].split("</img>")[0]);
                        BackgroundItem backgroundItem = new BackgroundItem();
                        backgroundItem.title = name;
                        backgroundItem.live = true;
                        // Video and image addresses are baseUrl plus the relative names, while
                        // fileName keeps the bare name.
                        backgroundItem.videoPath = backgroundWebFragment.baseUrl + fileName;
                        backgroundItem.imageUrl = backgroundWebFragment.baseUrl + image;
                        backgroundItem.fileName = fileName;
                        backgroundWebFragment.wallpapers.add(backgroundItem);
                    }
                } else {
                    // The error toast is posted, but mode 2 is still posted after it, so an empty
                    // list is attached.
                    backgroundWebFragment.rootView.post(new WallpaperListRunnable(backgroundWebFragment, 1));
                }
                try {
                    // Any exception from sorting is ignored, so the list then stays in its current
                    // order.
                    Collections.sort(backgroundWebFragment.wallpapers, new SortByKeyComparator(19));
                } catch (Exception e) {
                }
                backgroundWebFragment.rootView.post(new WallpaperListRunnable(backgroundWebFragment, 2));
                return;
            case 1:
                Toast.makeText(backgroundWebFragment.context, "Error Loading Wallpaper List", 0).show();
                return;
            default:
                // Mode 1 is the adapter mode for the online list; the built-in list uses 0.
                backgroundWebFragment.adapter = new MixedItemAdapter(1, backgroundWebFragment.context, backgroundWebFragment.wallpapers);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(backgroundWebFragment.context, 1);
                backgroundWebFragment.recyclerView.setLayoutManager(gridLayoutManager);
                backgroundWebFragment.recyclerView.addItemDecoration(new ListDecoration(backgroundWebFragment.recyclerView.getContext()));
                backgroundWebFragment.recyclerView.setHasFixedSize(true);
                backgroundWebFragment.recyclerView.setAdapter(backgroundWebFragment.adapter);
                backgroundWebFragment.recyclerView.requestFocus();
                // Mode 16 ties item clicks back to the web fragment.
                backgroundWebFragment.adapter.clickListener = new ItemActionListener(16, backgroundWebFragment);
                return;
        }
    }

    /**
     * Collapses "//" to "/" and reads as many chars as available() reports, in one read; an empty
     * or unreadable file gives "", which fails the "<wml>" check.
     */
    private static String readCachedList(String path) {
        try {
            FileInputStream stream = new FileInputStream(new File(path.replace("//", "/")));
            if (stream.available() > 0) {
                Reader reader = new InputStreamReader(stream);
                char[] chars = new char[stream.available()];
                reader.read(chars);
                stream.close();
                return new String(chars);
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes only when both path and content are non-empty, ignoring write errors; empty content
     * with a path deletes the file at the uncleaned path.
     */
    private static void saveCachedList(String path, String content) {
        if (!path.isEmpty() && !content.isEmpty()) {
            String cleanPath = path.replace("//", "/");
            try {
                FileOutputStream stream = new FileOutputStream(new File(cleanPath));
                stream.write(content.getBytes());
                stream.close();
            } catch (IOException e) {
            }
            return;
        }
        if (!path.isEmpty()) {
            new File(path).delete();
        }
    }
}
