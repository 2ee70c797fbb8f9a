/*
 * Shows a static About screen inside the settings activity. onCreateView inflates the layout, sets
 * the host's action bar title and icon, and caches the text view. onViewCreated then fills that
 * cached view with HTML covering the launcher, the default-home caveat and the permissions it
 * uses, so it relies on onCreateView having run first.
 */
package app.launcher.settings;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.SettingsActivity;

public class AboutFragment extends Fragment {
    /**
     * Both fields are assigned in onCreateView; aboutText must be set before onViewCreated writes
     * into it.
     */
    public View view;
    public TextView aboutText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frag_about, container, false);
        // The casts assume the host is SettingsActivity. With any other host the
        // ClassCastException is caught, the title and icon stay unchanged, and the view is still
        // returned.
        try {
            ((SettingsActivity) requireActivity()).setActionBarTitle(" " + "About");
            ((SettingsActivity) requireActivity()).setHomeIconResource(R.drawable.outline_info_24);
        } catch (Exception e) {
        }
        aboutText = (TextView) view.findViewById(R.id.about_text);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Html.fromHtml turns the markup into styled text: headings become bold italic coloured
        // lines, font tags set colours, each br becomes a line break, and the bullets are given as
        // Unicode escapes.
        aboutText.setText(Html.fromHtml(
                "<b><em><h3><font color=#A9CCE3>DG-TV Launcher</font></h3></em></b><br>" +
                        "This launcher is designed for android tv media players and other android powered media devices.<br>" +
                        "The main design of this launcher is to provide a simple user interface to launch your favourite media/steaming apps.<br>" +
                        "Backgrounds can be set using images or videos and you can select which apps to show on screen and change the order of the apps by long pressing the app tile." +
                        "<br><br><br><b><em><h3><font color=#A9CCE3>Default Home</font></h3></em></b>" +
                        "<br>You can set this launcher as the default launcher in the settings but on some android tv devices the default setting is ignored and you will need to search for a guide to \'<font color=#01C6DB>disable the default launcher on android tv</font>\' if you wish to have this launcher load on boot." +
                        "<br><br><br><b><em><h3><font color=#A9CCE3>Permissions</font></h3></em></b>" +
                        "<br>This application uses the following permissions:" +
                        "<br><br>\u2022 \'<font color=#00ff00>query all packages</font>\', allows application to list all installed apps to allow user to add them to the home screen" +
                        "<br>\u2022 \'<font color=#00ff00>read external storage</font>\', allows application to read the storage of the device to load background images/videos." +
                        "<br>\u2022 \'<font color=#00ff00>internet</font>\', allows application to list web resources for backgrounds" +
                        "<br>\u2022 \'<font color=#00ff00>expand status bar</font>\', allows application to expand or collapse the status bar." +
                        "<br><br><br>" +

                        ""));
    }
}
