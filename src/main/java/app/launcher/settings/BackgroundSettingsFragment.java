/*
 * Preference screen for choosing the launcher background. The constructor registers one
 * activity-result launcher whose callback is a mode-0 BackgroundPickerListener, and builds one
 * listener for each action. onCreatePreferences then inflates background_settings and attaches
 * those listeners to the preferences by key. Image and video clicks both launch imagePicker, so
 * every pick returns to that single callback.
 */
package app.launcher.settings;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.SettingsActivity;

import androidx.activity.result.contract.ActivityResultContracts;

public class BackgroundSettingsFragment extends PreferenceFragmentCompat {
    public static final int RESULT_CODE = 0;
    /**
     * Shared by the image and video pickers; its result callback is the mode-0 listener created in
     * the constructor.
     */
    public final ActivityResultLauncher imagePicker;
    public final BackgroundPickerListener selectImageListener;
    public final BackgroundPickerListener selectVideoListener;
    public final BackgroundPickerListener selectResListener;
    public final BackgroundPickerListener selectWebListener;
    public final BackgroundPickerListener clearListener;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // If the host is not SettingsActivity, the cast failure is caught and the title and icon
        // stay as they were.
        try {
            ((SettingsActivity) requireActivity()).setActionBarTitle(" " + "Background");
            ((SettingsActivity) requireActivity()).setHomeIconResource(R.drawable.outline_image_24);
        } catch (Exception e) {
        }
        setPreferencesFromResource(R.xml.background_settings, rootKey);
        // Each key is optional in the XML; a missing preference is skipped rather than
        // dereferenced.
        Preference imagePref = findPreference("selectimage");
        if (imagePref != null) {
            imagePref.setOnPreferenceClickListener(selectImageListener);
        }
        Preference videoPref = findPreference("selectvideo");
        if (videoPref != null) {
            videoPref.setOnPreferenceClickListener(selectVideoListener);
        }
        Preference resPref = findPreference("selectres");
        if (resPref != null) {
            resPref.setOnPreferenceClickListener(selectResListener);
        }
        Preference clearBGPref = findPreference("clearbackground");
        if (clearBGPref != null) {
            clearBGPref.setOnPreferenceClickListener(clearListener);
        }
        Preference webPref = findPreference("selectweb");
        if (webPref != null) {
            webPref.setOnPreferenceClickListener(selectWebListener);
        }
    }

    public BackgroundSettingsFragment() {
        // registerForActivityResult must be called before the fragment is created, so it runs in
        // the constructor rather than in onCreatePreferences. Each listener keeps a reference back
        // to this fragment.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        imagePicker = registerForActivityResult(contract, new BackgroundPickerListener(this, 0));
        selectImageListener = new BackgroundPickerListener(this, 1);
        selectVideoListener = new BackgroundPickerListener(this, 2);
        selectResListener = new BackgroundPickerListener(this, 3);
        selectWebListener = new BackgroundPickerListener(this, 4);
        clearListener = new BackgroundPickerListener(this, 5);
    }
}
