package app.launcher.ui;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c1.k1_2;
import c1.y_2;

import i0.k0_2;
import i0.w0_2;

import java.util.WeakHashMap;

import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.R;

/**
 * Drag interaction callbacks for the app list items.
 */
public final class SwipeDragHelper
{
    public final MainActivity activity;
    /**
     * Shape the auto-scroll step by elapsed time and by how far the drag is out of bounds.
     */
    public static final y_2 timeInterpolator;
    public static final y_2 distanceInterpolator;
    public int maxScrollPerFrame;

    public SwipeDragHelper(MainActivity activity)
    {
        this.activity = activity;
        // -1 means not read yet; the resource is loaded on the first scroll computation.
        this.maxScrollPerFrame = -1;
    }

    static {
        timeInterpolator = new y_2(0);
        distanceInterpolator = new y_2(1);
    }

    /**
     * Restores the elevation saved by drawChild, clears the tag so the next drag saves afresh, and
     * zeroes the drag offset. If the activity's pending flag is set, it is cleared and full
     * opacity restored.
     */
    public final void clearView(k1_2 viewHolder)
    {
        View view = viewHolder.a;
        if (Build.VERSION.SDK_INT >= 21) {
            Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag instanceof Float) {
                float floatValue = ((Float)tag).floatValue();
                WeakHashMap viewMap = w0_2.a;
                if (Build.VERSION.SDK_INT >= 21) {
                    k0_2.s(view, floatValue);
                }
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, (Object)null);
        }
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        MainActivity activity = this.activity;
        if (activity.pending) {
            activity.pending = false;
            viewHolder.a.setAlpha(1.0f);
        }
    }

    /**
     * Raises the active item once per drag: only while no elevation is saved does it store the
     * current one and lift the item to 1 above the highest sibling, e.g. siblings at 0 and 4 give
     * 5.
     */
    public static void drawChild(final RecyclerView recyclerView, final k1_2 viewHolder, final float translationX, final float translationY, final boolean active)
    {
        final View itemView = viewHolder.a;
        if (Build.VERSION.SDK_INT >= 21 && active && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            final WeakHashMap viewMap = w0_2.a;
            float elevation;
            if (Build.VERSION.SDK_INT >= 21) {
                elevation = k0_2.i(itemView);
            }
            else {
                elevation = 0.0f;
            }
            final int childCount = recyclerView.getChildCount();
            float maxElevation = 0.0f;
            for (int j = 0; j < childCount; ++j) {
                final View child = recyclerView.getChildAt(j);
                if (child != itemView) {
                    float childElevation;
                    if (Build.VERSION.SDK_INT >= 21) {
                        childElevation = k0_2.i(child);
                    }
                    else {
                        childElevation = 0.0f;
                    }
                    if (childElevation > maxElevation) {
                        maxElevation = childElevation;
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                k0_2.s(itemView, 1.0f + maxElevation);
            }
            itemView.setTag(R.id.item_touch_helper_previous_elevation, (Object)elevation);
        }
        itemView.setTranslationX(translationX);
        itemView.setTranslationY(translationY);
    }

    /**
     * The out-of-bounds share of the view, capped at 1, scales the per-frame maximum; elapsed time
     * then scales that. The sign follows outOfBounds and the result is never 0: it becomes 1 or
     * -1, and -1 when outOfBounds is 0.
     */
    public final int computeScrollDistance(final RecyclerView recyclerView, final int viewSize, int outOfBounds, final long elapsedMillis)
    {
        final int maxScrollPerFrame = this.maxScrollPerFrame;
        if (maxScrollPerFrame == -1) {
            this.maxScrollPerFrame = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        final int maxScrollPerFrame2 = this.maxScrollPerFrame;
        final int abs = Math.abs(outOfBounds);
        final int direction = (int)Math.signum(outOfBounds);
        final float outOfBoundsRatio = abs * 1.0f / viewSize;
        final int cappedScroll = (int)(SwipeDragHelper.distanceInterpolator.getInterpolation(Math.min(1.0f, outOfBoundsRatio)) * (direction * maxScrollPerFrame2));
        float timeRatio;
        // Full speed is reached at 2000 ms, e.g. 500 ms gives a ratio of 0.25.
        if (elapsedMillis <= 2000L) {
            timeRatio = elapsedMillis / 2000.0f;
        }
        else {
            timeRatio = 1.0f;
        }
        int result = (int)(SwipeDragHelper.timeInterpolator.getInterpolation(timeRatio) * cappedScroll);
        if (result == 0) {
            if (outOfBounds > 0) {
                result = 1;
            }
            else {
                result = -1;
            }
        }
        return result;
    }
}
