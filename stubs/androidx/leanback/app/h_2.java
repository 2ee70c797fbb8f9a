/* Stand-in for leanback's BackgroundManager under its machine name: g (field) is
 * autoReleaseOnStop, a(view) attaches to a view, f() applies g, g(drawable) sets the background. */
package androidx.leanback.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class h_2 {
    public final BackgroundManager manager;
    public boolean g = true;

    public h_2(Activity activity) {
        this.manager = BackgroundManager.getInstance(activity);
    }

    public final void a(View view) {
        manager.setAutoReleaseOnStop(g);
        manager.attachToView(view);
    }

    public final void f() {
        manager.setAutoReleaseOnStop(g);
    }

    public final void g(Drawable drawable) {
        manager.setDrawable(drawable);
    }
}
