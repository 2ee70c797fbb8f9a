/* Stand-in for AppCompat's window action bar: toolbarWidget is its toolbar wrapper. */
package app.dispatch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import widget.ToolbarController;

public final class DecorActionBar {
    public final Object toolbarWidget;

    public DecorActionBar(ActionBar bar, Toolbar toolbar) {
        this.toolbarWidget = new ToolbarController(bar, toolbar);
    }
}
