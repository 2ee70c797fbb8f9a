/*
 * Downloads one wallpaper archive into the settings activity's cache directory on the AsyncTask
 * worker thread, reporting percentages to the activity's progress dialog, then unpacks it into an
 * .mp4 beside it. onPreExecute shows dialog 0. doInBackground streams the URL to a file, reads the
 * file back into memory, switches the dialog message through DownloadStatusRunnable, calls
 * BackgroundWebFragment.unpack and deletes the archive, and on failure removes the files and shows
 * an error toast. onPostExecute closes the dialog, refreshes the fragment's list and, when the
 * .mp4 exists, saves its path under "BGFILE" and finishes the activity. The fragment and activity
 * are held weakly and fetched again at each step, and fileName carries the name from
 * doInBackground to onPostExecute.
 */
package app.launcher.settings;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import prefs.AppPrefs;
import ixmeno.dgtvlauncher.activity.SettingsActivity;
import ixmeno.dgtvlauncher.fragments.BackgroundWebFragment;

public final class WallpaperDownloadTask extends AsyncTask {
    public final WeakReference activityRef;
    /**
     * Stays "null" if the download fails before the URL is split; otherwise holds the last path
     * segment of the URL.
     */
    public String fileName = "null";
    public final WeakReference fragmentRef;

    public WallpaperDownloadTask(BackgroundWebFragment backgroundWebFragment, SettingsActivity settingsActivity) {
        this.fragmentRef = new WeakReference(backgroundWebFragment);
        this.activityRef = new WeakReference(settingsActivity);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        BackgroundWebFragment backgroundWebFragment = (BackgroundWebFragment) this.fragmentRef.get();
        ((SettingsActivity) this.activityRef.get()).showDialog(0);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] urls = (String[]) params;
        BackgroundWebFragment backgroundWebFragment = (BackgroundWebFragment) this.fragmentRef.get();
        SettingsActivity settingsActivity = (SettingsActivity) this.activityRef.get();
        InputStream bufferedInputStream = null;
        OutputStream fileOutputStream = null;
        try {
            // Takes the last path segment as the file name: a URL ending in "a/b/ocean.gpk" gives
            // "ocean.gpk".
            String[] split = urls[0].split("/");
            this.fileName = split[split.length - 1];
            URL url = new URL(urls[0]);
            // This connection is used only to read the content length, which is -1 when the server
            // does not send one; the bytes come from a separate openStream call.
            URLConnection openConnection = url.openConnection();
            openConnection.connect();
            int contentLength = openConnection.getContentLength();
            bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
            // Writes into the cache directory under the downloaded name, replacing any file
            // already there.
            fileOutputStream = new FileOutputStream(settingsActivity.getCacheDir().getPath() + "/" + this.fileName);
            byte[] buffer = new byte[1024];
            long total = 0;
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read != -1) {
                    total += read;
                    // Percent is computed in long arithmetic: 500000 of 2000000 bytes gives 100 *
                    // 500000 / 2000000 = 25. An unknown length reports 0. One update is published
                    // per chunk of up to 1024 bytes.
                    publishProgress(new String[]{"" + (contentLength > 0 ? (int) ((100 * total) / ((long) contentLength)) : 0)});
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    // Streams are closed before the file is read back, so every written byte is on
                    // disk.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    try {
                        // The video name swaps ".gpk" for ".mp4", so "ocean.gpk" becomes
                        // "ocean.mp4" in the same directory.
                        String videoPath = settingsActivity.getCacheDir().toString() + "/" + this.fileName.replace(".gpk", ".mp4");
                        File video = new File(videoPath);
                        File archive = new File(settingsActivity.getCacheDir().toString() + "/" + this.fileName);
                        // An existing .mp4 is kept as it is; nothing is unpacked and the archive
                        // is not deleted.
                        if (!video.exists()) {
                            InputStream fileInputStream = new FileInputStream(settingsActivity.getCacheDir().getPath() + "/" + this.fileName);
                            // available() is taken as the file size, the whole archive is read
                            // into one array, and count is the number of bytes actually read,
                            // which is what unpack receives.
                            int available = fileInputStream.available();
                            byte[] data = new byte[available];
                            int count = fileInputStream.read(data, 0, available);
                            fileInputStream.close();
                            settingsActivity.runOnUiThread(new DownloadStatusRunnable(settingsActivity, 0));
                            // Unpacks the downloaded archive into the video file.
                            BackgroundWebFragment.unpack(data, count, videoPath);
                            Thread.sleep(1000L);
                            if (archive.exists()) {
                                archive.delete();
                                return null;
                            }
                            return null;
                        }
                        return null;
                    } catch (Exception e) {
                        // A failed unpack leaves neither the archive nor a partial video behind.
                        new File(settingsActivity.getCacheDir().getPath() + "/" + this.fileName).delete();
                        new File(settingsActivity.getCacheDir().getPath() + "/" + this.fileName.replace(".gpk", ".mp4")).delete();
                        settingsActivity.runOnUiThread(new DownloadStatusRunnable(settingsActivity, 1));
                        return null;
                    }
                }
            }
        } catch (Exception e2) {
            // Any download failure closes the progress dialog and shows the error toast through
            // mode 1.
            settingsActivity.removeDialog(0);
            settingsActivity.runOnUiThread(new DownloadStatusRunnable(settingsActivity, 1));
            return null;
        } finally {
            // Covers the exception paths; closing again after the normal path has no further
            // effect, and close errors are ignored.
            try {
                if (bufferedInputStream != null) bufferedInputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (Exception e3) {
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        String[] progress = (String[]) values;
        SettingsActivity settingsActivity = (SettingsActivity) this.activityRef.get();
        BackgroundWebFragment backgroundWebFragment = (BackgroundWebFragment) this.fragmentRef.get();
        // The percentage string published from doInBackground is parsed back to an int for the
        // dialog.
        settingsActivity.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    public final void onPostExecute(Object result) {
        String resultText = (String) result;
        SettingsActivity settingsActivity = (SettingsActivity) this.activityRef.get();
        BackgroundWebFragment backgroundWebFragment = (BackgroundWebFragment) this.fragmentRef.get();
        settingsActivity.removeDialog(0);
        // The list is rebound whether or not the download succeeded.
        backgroundWebFragment.adapter.notifyDataSetChanged();
        // The existence of the .mp4 is the success test; its full path is stored under "BGFILE"
        // before the activity is finished.
        if (new File(settingsActivity.getCacheDir().getPath() + "/" + this.fileName.replace(".gpk", ".mp4")).exists()) {
            AppPrefs.putString(settingsActivity, "BGFILE", settingsActivity.getCacheDir().getPath() + "/" + this.fileName.replace(".gpk", ".mp4"));
            try {
                settingsActivity.finish();
            } catch (Exception e) {
            }
        }
    }
}
