/* Stand-in for ViewCompat.setAccessibilityPaneTitle. */
package view;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewSupport {
    public static void setPaneTitle(View view, CharSequence title) {
        ViewCompat.setAccessibilityPaneTitle(view, title);
    }
}
