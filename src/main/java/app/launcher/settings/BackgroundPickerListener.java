/*
 * Handles every background action on the background settings screen. The same class serves as the
 * activity-result callback for the file picker (mode 0) and as the click listener for each
 * preference (modes 1 to 5). Image and video clicks check the read permission for the API level,
 * then either launch a chooser through the fragment's shared imagePicker or show a dialog whose
 * buttons are DialogClickListener instances. List and web clicks swap the fragment container, and
 * any other mode clears the stored background. When a pick returns, onActivityResult turns the
 * content Uri into a file path through provider-specific branches, stores it under BGFILE with
 * AppPrefs and closes SettingsActivity.
 */
package app.launcher.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.SettingsActivity;
import ixmeno.dgtvlauncher.fragments.BackgroundWebFragment;

import prefs.AppPrefs;

public final class BackgroundPickerListener implements ActivityResultCallback, Preference.OnPreferenceClickListener {
    /**
     * Set by BackgroundSettingsFragment's constructor: 0 for the picker result callback, 1 image,
     * 2 video, 3 BackgroundListFragment, 4 BackgroundWebFragment, 5 clear. onPreferenceClick
     * switches on it; onActivityResult ignores it.
     */
    public final int mode;
    /**
     * Supplies the context, the imagePicker launcher and the parent fragment manager. Its
     * requireContext and requireActivity calls throw if the fragment is no longer attached.
     */
    public final BackgroundSettingsFragment fragment;

    // Resolves the picked content uri to a file path and stores it as the background
    @Override
    public final void onActivityResult(Object o) {
        // The launcher is registered with StartActivityForResult, so the callback argument is an
        // ActivityResult.
        ActivityResult result = (ActivityResult) o;
        BackgroundSettingsFragment fragment = this.fragment;
        // A cancelled picker, or one that returns no data Intent, leaves the stored background
        // unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent resultData = result.getData();
            if (resultData != null) {
                Uri data = resultData.getData();
                Context context = fragment.getContext();
                int sdk = Build.VERSION.SDK_INT;
                Cursor cursor = null;
                Uri uri = null;
                String path;
                // Every branch in this block either assigns path and breaks out or runs to its end
                // with path assigned. A null or empty path at the store step means nothing is
                // saved.
                resolved: {
                    // From API 19, document-provider Uris are decoded by authority. Older releases
                    // get only the plain content or file handling in the else branch.
                    if (sdk >= 19) {
                        if ("com.android.externalstorage.documents".equals(data.getAuthority())) {
                            // External-storage document ids have the form volume:relative/path.
                            // For example, primary:Pictures/bg.jpg gives type primary and
                            // relativePath /Pictures/bg.jpg. An id without a colon makes split[1]
                            // throw.
                            String[] split = DocumentsContract.getDocumentId(data).split(":");
                            String type = split[0];
                            String relativePath = "/" + split[1];
                            // Candidates are tried in order. First comes the primary external
                            // storage directory, used only for primary ids whose file exists. Next
                            // is the SECONDARY_STORAGE variable, then EXTERNAL_STORAGE, and that
                            // last candidate is kept whether or not its file exists.
                            found: {
                                if ("primary".equalsIgnoreCase(type)) {
                                    path = Environment.getExternalStorageDirectory() + relativePath;
                                    if (new File(path).exists()) {
                                        break found;
                                    }
                                }
                                path = System.getenv("SECONDARY_STORAGE") + relativePath;
                                if (!new File(path).exists()) {
                                    path = System.getenv("EXTERNAL_STORAGE") + relativePath;
                                    new File(path).exists();
                                }
                            }
                            if (path.equals("")) {
                                path = null;
                            }
                        } else {
                            if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                                String documentId;
                                // On API 23 and later the display name is looked up first and the
                                // file is assumed to sit in the public Download folder, so a name
                                // of clip.mp4 gives the external storage directory plus
                                // /Download/clip.mp4.
                                if (sdk >= 23) {
                                    queried: {
                                        boolean empty;
                                        try {
                                            cursor = context.getContentResolver()
                                                    .query(data, new String[]{"_display_name"}, null, null, null);
                                            // A null cursor or an empty result skips the name
                                            // guess and falls back to parsing the document id
                                            // below.
                                            if (cursor == null || !cursor.moveToFirst()) {
                                                break queried;
                                            }
                                            String fileName = cursor.getString(0);
                                            path = Environment.getExternalStorageDirectory().toString() + "/Download/"
                                                    + fileName;
                                            empty = TextUtils.isEmpty(path);
                                        } catch (Throwable e) {
                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                            throw e;
                                        }
                                        // The directory prefix is never empty, so a row with a
                                        // name always ends resolution here.
                                        if (!empty) {
                                            cursor.close();
                                            break resolved;
                                        }
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    documentId = DocumentsContract.getDocumentId(data);
                                    if (!TextUtils.isEmpty(documentId)) {
                                        if (!documentId.startsWith("raw:")) {
                                            try {
                                                path = AppPrefs.getDataColumn(context,
                                                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                        Long.parseLong(documentId)), null, null);
                                                break resolved;
                                            } catch (NumberFormatException e) {
                                                path = data.getPath().replaceFirst("^/document/raw:", "")
                                                        .replaceFirst("^raw:", "");
                                                break resolved;
                                            }
                                        }
                                        path = documentId.replaceFirst("raw:", "");
                                        break resolved;
                                    }
                                    // An empty document id leaves this branch without a result.
                                    // Control continues past the media-documents check into the
                                    // generic handling below.
                                    uri = null;
                                } else {
                                    // Before API 23 there is no display-name guess. Raw ids are
                                    // stripped and numeric ids are looked up; a non-numeric id
                                    // logs its stack trace and falls through to the generic
                                    // handling.
                                    documentId = DocumentsContract.getDocumentId(data);
                                    if (documentId.startsWith("raw:")) {
                                        path = documentId.replaceFirst("raw:", "");
                                        break resolved;
                                    }
                                    Uri contentUri;
                                    try {
                                        contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                Long.parseLong(documentId));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        contentUri = null;
                                    }
                                    if (contentUri != null) {
                                        path = AppPrefs.getDataColumn(context, contentUri, null, null);
                                        break resolved;
                                    }
                                }
                            }
                            if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                                // Media document ids look like image:1234. The type picks the
                                // MediaStore collection and the number is matched against _id. For
                                // any other type, uri is still null when it is passed to
                                // getDataColumn.
                                String[] split = DocumentsContract.getDocumentId(data).split(":");
                                String type = split[0];
                                if ("image".equals(type)) {
                                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                } else if ("video".equals(type)) {
                                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else if ("audio".equals(type)) {
                                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                }
                                path = AppPrefs.getDataColumn(context, uri, "_id=?", new String[]{split[1]});
                            } else {
                                // Uris for which AppPrefs.shouldCopyToCache returns false are
                                // resolved by scheme and authority here. The rest skip straight to
                                // the cache copy below.
                                if (!AppPrefs.shouldCopyToCache(data)) {
                                    // WhatsApp media is copied into a folder named whatsapp by
                                    // AppPrefs.copyFileToFolder, and the path of that copy is
                                    // used.
                                    if ("com.whatsapp.provider.media".equals(data.getAuthority())) {
                                        path = AppPrefs.copyFileToFolder(context, data, "whatsapp");
                                        break resolved;
                                    }
                                    // A file Uri already holds the path. Any scheme other than
                                    // content or file yields null, so nothing is stored.
                                    if (!"content".equalsIgnoreCase(data.getScheme())) {
                                        if ("file".equalsIgnoreCase(data.getScheme())) {
                                            path = data.getPath();
                                            break resolved;
                                        }
                                        path = null;
                                        break resolved;
                                    }
                                    // For this Google Photos authority, the last path segment is
                                    // taken as the path.
                                    if ("com.google.android.apps.photos.content".equals(data.getAuthority())) {
                                        path = data.getLastPathSegment();
                                        break resolved;
                                    }
                                    if (!AppPrefs.shouldCopyToCache(data)) {
                                        // From API 29 the content is copied into a userfiles
                                        // folder; earlier releases read the _data column directly.
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            path = AppPrefs.copyFileToFolder(context, data, "userfiles");
                                            break resolved;
                                        }
                                        path = AppPrefs.getDataColumn(context, data, null, null);
                                        break resolved;
                                    }
                                }
                                // Copy the content into the cache directory and use that file
                                Cursor nameCursor = context.getContentResolver().query(data, null, null, null, null);
                                int nameIndex = nameCursor.getColumnIndex("_display_name");
                                nameCursor.moveToFirst();
                                // getName keeps only the last path component, so a name like
                                // a/b.jpg is written as b.jpg directly in the cache directory.
                                String fileName = new File(nameCursor.getString(nameIndex)).getName();
                                nameCursor.close();
                                File file = new File(context.getCacheDir(), fileName);
                                // Try-with-resources closes both streams whether the copy succeeds
                                // or fails.
                                try (InputStream input = context.getContentResolver().openInputStream(data);
                                     FileOutputStream output = new FileOutputStream(file)) {
                                    // The buffer size is available() capped at 1 MiB, with 1 MiB
                                    // used when available() reports 0. For example, 4096 available
                                    // bytes give a 4096-byte buffer. The loop reads until read
                                    // returns -1, so the whole stream is copied whatever the
                                    // buffer size.
                                    int bufferSize = Math.min(input.available(), 1048576);
                                    byte[] buffer = new byte[bufferSize > 0 ? bufferSize : 1048576];
                                    while (true) {
                                        int read = input.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        output.write(buffer, 0, read);
                                    }
                                    Log.e("File Size", "Size " + file.length());
                                    Log.e("File Path", "Path " + file.getPath());
                                    Log.e("File Size", "Size " + file.length());
                                } catch (Exception e) {
                                    Log.e("Exception", e.getMessage());
                                    // A copy that failed is not set as the background.
                                    path = null;
                                    break resolved;
                                }
                                // Reached only after the copy loop finishes; the cached file's
                                // path becomes the background.
                                path = file.getPath();
                            }
                        }
                    } else if (!"com.whatsapp.provider.media".equals(data.getAuthority())) {
                        if ("content".equalsIgnoreCase(data.getScheme())) {
                            String[] projection = {"_data"};
                            path = null;
                            try {
                                ContentResolver contentResolver = context.getContentResolver();
                                Cursor dataCursor = contentResolver.query(data, projection, null, null, null);
                                int dataIndex = dataCursor.getColumnIndexOrThrow("_data");
                                if (dataCursor.moveToFirst()) {
                                    path = dataCursor.getString(dataIndex);
                                }
                                dataCursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            path = null;
                        }
                    } else {
                        path = AppPrefs.copyFileToFolder(context, data, "whatsapp");
                    }
                }
                // Only a non-empty path is saved under BGFILE. After the toast the settings
                // activity is finished; if the host is a different activity, the cast failure is
                // caught.
                if (path != null && !path.isEmpty()) {
                    AppPrefs.putString(fragment.requireContext(), "BGFILE", path);
                    Toast.makeText(fragment.requireContext(), "Background Set", Toast.LENGTH_SHORT).show();
                    try {
                        ((SettingsActivity) fragment.requireActivity()).finish();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int mode = this.mode;
        // This is the fallback for releases before API 33, where media access is covered by
        // READ_EXTERNAL_STORAGE.
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        BackgroundSettingsFragment fragment = this.fragment;
        switch (mode) {
            case 1:
                {
                    if (fragment.requireContext().checkCallingOrSelfPermission(
                            Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : permission)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                                .addCategory(Intent.CATEGORY_OPENABLE)
                                .setType("image/*");
                        Intent chooser = Intent.createChooser(intent, "Select image");
                        fragment.imagePicker.launch(chooser);
                    } else {
                        // Without the permission, a dialog offers Settings (DialogClickListener
                        // mode 1, which opens this app's details page) or Cancel (mode 0). Tapping
                        // outside the dialog does not close it.
                        new AlertDialog.Builder(fragment.requireContext())
                                .setTitle("Permission Required")
                                .setMessage("To set images as backgrounds you need to allow storage access.")
                                .setPositiveButton("Settings", new DialogClickListener(1, fragment))
                                .setNegativeButton("Cancel", new DialogClickListener(0, fragment)).show().setCanceledOnTouchOutside(false);
                    }
                    // Returning true tells the preference framework the click was handled, whether
                    // or not permission was granted.
                    return true;
                }
            case 2:
                {
                    if (fragment.requireContext().checkCallingOrSelfPermission(
                            Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : permission)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                                .addCategory(Intent.CATEGORY_OPENABLE)
                                .setType("video/*");
                        Intent chooser = Intent.createChooser(intent, "Select video");
                        fragment.imagePicker.launch(chooser);
                    } else {
                        new AlertDialog.Builder(fragment.requireContext())
                                .setTitle("Permission Required")
                                .setMessage("To set videos as backgrounds you need to allow storage access.")
                                .setPositiveButton("Settings", new DialogClickListener(3, fragment))
                                .setNegativeButton("Cancel", new DialogClickListener(2, fragment)).show().setCanceledOnTouchOutside(false);
                    }
                    return true;
                }
            case 3:
                {
                    // Replaces the settings container with BackgroundListFragment under the tag
                    // BGS_FRAG; the transaction is not added to the back stack.
                    FragmentManager manager = fragment.getParentFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, new BackgroundListFragment(), "BGS_FRAG");
                    transaction.commit();
                    return true;
                }
            case 4:
                {
                    FragmentManager manager = fragment.getParentFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Performs the same swap with BackgroundWebFragment under the tag BGW_FRAG.
                    transaction.replace(R.id.fragment_container, new BackgroundWebFragment(), "BGW_FRAG");
                    transaction.commit();
                    return true;
                }
            default:
                {
                    // Mode 5, and any mode not listed, stores an empty BGFILE and then finishes
                    // the settings activity. onActivityResult never writes an empty value because
                    // it skips empty paths.
                    AppPrefs.putString(fragment.requireContext(), "BGFILE", "");
                    Toast.makeText(fragment.requireContext(), "Background reset", Toast.LENGTH_SHORT).show();
                    try {
                        ((SettingsActivity) fragment.requireActivity()).finish();
                    } catch (Exception e) {
                    }
                    return true;
                }
        }
    }

    public BackgroundPickerListener(BackgroundSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
