/* Stand-in for AppCompat's toolbar wrapper of the action bar: display options, title and home
 * icon, handed on to the real ActionBar and Toolbar. The screens set their titles themselves, so
 * the title counts as set (as the wrapper's setTitle marks it) and the window title keeps off it. */
package widget;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarController {
    public final ActionBar bar;
    public final Toolbar toolbar;
    public int displayOptions;
    public boolean titleSet;
    public CharSequence title;
    public Drawable homeIcon;

    public ToolbarController(ActionBar bar, Toolbar toolbar) {
        this.bar = bar;
        this.toolbar = toolbar;
        this.displayOptions = bar.getDisplayOptions();
        bar.setTitle(bar.getTitle());
    }

    public final void setDisplayOptions(int options) {
        displayOptions = options;
        bar.setDisplayOptions(options);
    }

    public final void updateHomeIcon() {
        bar.setIcon(homeIcon);
    }
}
