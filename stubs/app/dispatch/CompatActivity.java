/* Stand-in for AppCompatActivity as the screens name it: its support action bar, wrapped with the
 * toolbar that shows it, and its support fragment manager. */
package app.dispatch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class CompatActivity extends AppCompatActivity {
    public final DecorActionBar getCompatActionBar() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new DecorActionBar(bar, findViewById(androidx.appcompat.R.id.action_bar));
    }

    public final FragmentManager getCompatFragmentManager() {
        return getSupportFragmentManager();
    }
}
