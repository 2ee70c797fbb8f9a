/* Stand-in for ViewCompat's elevation getter and setter under their machine names. */
package i0;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class k0_2 {
    public static float i(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void s(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
