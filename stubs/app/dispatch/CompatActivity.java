/* Stand-in for AppCompatActivity as the screens name it: its support action bar, wrapped with the
 * toolbar that shows it. */
package app.dispatch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class CompatActivity extends AppCompatActivity {
    public final DecorActionBar getCompatActionBar() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new DecorActionBar(bar, findViewById(androidx.appcompat.R.id.action_bar));
    }
}
