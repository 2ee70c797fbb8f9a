package app.launcher.settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.preference.Preference;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.SettingsActivity;

import contract.StartActivityContract;
import preference.PreferenceFragment;

public class BackgroundSettingsFragment extends PreferenceFragment {
    public static final int RESULT_CODE = 0;
    public final ActivityResultLauncher imagePicker;
    public final BackgroundPickerListener selectImageListener;
    public final BackgroundPickerListener selectVideoListener;
    public final BackgroundPickerListener selectResListener;
    public final BackgroundPickerListener selectWebListener;
    public final BackgroundPickerListener clearListener;

    @Override
    public final void onCreatePreferences(String rootKey) {
        try {
            ((SettingsActivity) E()).setActionBarTitle(" " + "Background");
            ((SettingsActivity) E()).setHomeIconResource(R.drawable.outline_image_24);
        } catch (Exception e) {
        }
        setPreferencesFromResource(R.xml.background_settings, rootKey);
        Preference imagePref = preferenceManager.preferenceScreen.z("selectimage");
        if (imagePref != null) {
            imagePref.k = selectImageListener;
        }
        Preference videoPref = preferenceManager.preferenceScreen.z("selectvideo");
        if (videoPref != null) {
            videoPref.k = selectVideoListener;
        }
        Preference resPref = preferenceManager.preferenceScreen.z("selectres");
        if (resPref != null) {
            resPref.k = selectResListener;
        }
        Preference clearBGPref = preferenceManager.preferenceScreen.z("clearbackground");
        if (clearBGPref != null) {
            clearBGPref.k = clearListener;
        }
        Preference webPref = preferenceManager.preferenceScreen.z("selectweb");
        if (webPref != null) {
            webPref.k = selectWebListener;
        }
    }

    public BackgroundSettingsFragment() {
        StartActivityContract contract = new StartActivityContract();
        imagePicker = D(new BackgroundPickerListener(this, 0), contract);
        selectImageListener = new BackgroundPickerListener(this, 1);
        selectVideoListener = new BackgroundPickerListener(this, 2);
        selectResListener = new BackgroundPickerListener(this, 3);
        selectWebListener = new BackgroundPickerListener(this, 4);
        clearListener = new BackgroundPickerListener(this, 5);
    }
}
