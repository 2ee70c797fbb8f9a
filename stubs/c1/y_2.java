/* Stand-in for the two auto-scroll interpolators of ItemTouchHelper.Callback under their machine
 * name: mode 0 shapes by elapsed time, mode 1 caps by how far the drag is out of bounds. */
package c1;

import android.view.animation.Interpolator;

public final class y_2 implements Interpolator {
    public final int mode;

    public y_2(int mode) {
        this.mode = mode;
    }

    @Override
    public float getInterpolation(float t) {
        if (mode == 0) {
            return t * t * t * t * t;
        }
        float u = t - 1.0f;
        return u * u * u * u * u + 1.0f;
    }
}
