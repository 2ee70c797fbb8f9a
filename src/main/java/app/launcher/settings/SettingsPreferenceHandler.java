/*
 * One handler class serves several settings preferences and picks its behaviour from the mode
 * fixed at construction. On click, modes 0, 2, 4 and any other value replace the contents of
 * fragment_container with the background, app list, about or theme fragment, each under its own
 * tag. Mode 1 opens the system settings, and mode 3 asks for this app to become the home app,
 * first through an info dialog when AppPrefs reports that home settings are needed. The change
 * callback ignores the mode and stores the new value as the boolean "SMALLUI".
 */
package app.launcher.settings;

import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import prefs.AppPrefs;
import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.R;

public final class SettingsPreferenceHandler implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public final int mode;
    public final SettingsFragment settings;

    public SettingsPreferenceHandler(SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.settings = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int i = this.mode;
        SettingsFragment settingsFragment = this.settings;
        switch (i) {
            case 0: {
                FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // No back-stack entry is added, so the fragment manager cannot pop this replace;
                // the tag names the fragment in the manager.
                transaction.replace(R.id.fragment_container, new BackgroundSettingsFragment(), "BG_FRAG");
                transaction.commit();
                return true;
            }
            case 1: {
                // getClass() only forces a NullPointerException when settingsFragment is null.
                settingsFragment.getClass();
                settingsFragment.startActivity(new Intent("android.settings.SETTINGS"));
                return true;
            }
            case 2: {
                FragmentManager supportFragmentManager2 = settingsFragment.getParentFragmentManager();
                FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
                transaction.replace(R.id.fragment_container, new AppListFragment(), "SEL_FRAG");
                transaction.commit();
                return true;
            }
            case 3: {
                // When home settings are needed, an explanatory dialog is shown instead, and
                // HomeInfoClickListener sends the user on when it is closed.
                if (AppPrefs.needsHomeSettings(settingsFragment.requireContext())) {
                    Dialog dialog = new Dialog(settingsFragment.requireContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.homeinfo_dialog);
                    Button button = (Button) dialog.findViewById(R.id.btncls);
                    // The close button takes focus so it is selected as soon as the dialog opens.
                    button.requestFocus();
                    button.setOnClickListener(new HomeInfoClickListener(settingsFragment, dialog));
                    // A transparent window background lets the layout's own shape show, and the
                    // screen behind is dimmed to 90 percent once the dialog is shown.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    dialog.getWindow().setDimAmount(0.9f);
                    return true;
                }
                Intent intent;
                // On API 29 and above the role service ("role") builds the system request to hold
                // the home role.
                if (Build.VERSION.SDK_INT >= 29) {
                    intent = ((RoleManager) settingsFragment.requireActivity().getSystemService("role")).createRequestRoleIntent(RoleManager.ROLE_HOME);
                } else {
                    // Below API 29 the plain home intent is used, and the code checks which
                    // package currently resolves as the default home.
                    intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
                    PackageManager packageManager = settingsFragment.requireActivity().getPackageManager();
                    if (!packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName.equals(settingsFragment.requireActivity().getPackageName())) {
                        // Toggling the launcher component makes the system ask for the home app again.
                        ComponentName componentName = new ComponentName(settingsFragment.requireActivity(), MainActivity.class);
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        // Runs only when another package is the default; the resolve result
                        // between the disable and enable calls is not used.
                        packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Both branches end here, so the fragment's result callback sees the outcome of
                // either request.
                settingsFragment.resultLauncher.launch(intent);
                return true;
            }
            case 4: {
                FragmentManager supportFragmentManager3 = settingsFragment.getParentFragmentManager();
                FragmentTransaction transaction = supportFragmentManager3.beginTransaction();
                transaction.replace(R.id.fragment_container, new AboutFragment(), "ABT_FRAG");
                transaction.commit();
                return true;
            }
            default: {
                FragmentManager supportFragmentManager4 = settingsFragment.getParentFragmentManager();
                FragmentTransaction transaction = supportFragmentManager4.beginTransaction();
                transaction.replace(R.id.fragment_container, new ThemeFragment(), "TB_FRAG");
                transaction.commit();
                return true;
            }
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        this.settings.getClass();
        // Only a value whose text is exactly "true" stores true: Boolean.TRUE gives "true", and
        // anything else stores false.
        AppPrefs.putBoolean(this.settings.requireContext(), "SMALLUI", newValue.toString().equals("true"));
        // Returning true lets the preference keep the new value as well.
        return true;
    }
}
