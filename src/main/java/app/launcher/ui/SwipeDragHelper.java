/*
 * Lets the user drag app cards to new places through ItemTouchHelper callbacks. Starting a drag
 * sets activity.pending and dims the card, and each onMove swaps entries of adapter.items and
 * reports the move. When the helper clears the card, its elevation, offset and alpha are restored;
 * if pending was set, ListInitRunnable mode 0 saves the new order on a new thread. During the
 * drag, drawChild raises and moves the card, and computeScrollDistance sets how fast the list
 * scrolls while the card is held past its edge.
 */
package app.launcher.ui;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.R;

/**
 * Drag interaction callbacks for the app list items.
 */
public final class SwipeDragHelper extends ItemTouchHelper.Callback
{
    public final MainActivity activity;
    /**
     * Shared by all instances: the time curve starts slow and speeds up, while the distance curve
     * rises fast and then flattens.
     */
    public static final Interpolator timeInterpolator;
    public static final Interpolator distanceInterpolator;
    /**
     * -1 marks the cap as not yet loaded; computeScrollDistance reads it from a dimension resource
     * once and keeps it.
     */
    public int maxScrollPerFrame;

    public SwipeDragHelper(MainActivity activity)
    {
        this.activity = activity;
        this.maxScrollPerFrame = -1;
    }

    static {
        timeInterpolator = new AccelerateInterpolator(2.5f);
        distanceInterpolator = new DecelerateInterpolator(2.5f);
    }

    /**
     * Runs when a card's interaction ends. It puts back the elevation that drawChild saved in the
     * tag, then empties the tag so the next drag saves a fresh value, and finally removes the drag
     * offset.
     */
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        View view = viewHolder.itemView;
        if (Build.VERSION.SDK_INT >= 21) {
            Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag instanceof Float) {
                float floatValue = ((Float)tag).floatValue();
                if (Build.VERSION.SDK_INT >= 21) {
                    ViewCompat.setElevation(view, floatValue);
                }
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, (Object)null);
        }
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        MainActivity activity = this.activity;
        // Clearing pending here means the order is saved once per drag and not again on a later
        // clearView.
        if (activity.pending) {
            activity.pending = false;
            viewHolder.itemView.setAlpha(1.0f);
            // A touch drag has ended: the new order is saved, as a D-pad reorder's commit does.
            new Thread(new ListInitRunnable(activity, 0)).start();
        }
    }

    /**
     * Cards are dragged in every direction once there is more than one; they are never swiped.
     */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        int directions = activity.adapter != null && activity.adapter.getItemCount() > 1 ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(directions, 0);
    }

    /**
     * A dragged card lifts off dimmed, as a long-pressed one does; clearView restores it.
     */
    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            activity.pending = true;
            viewHolder.itemView.setAlpha(0.3f);
        }
    }

    /**
     * Moves the dragged card to the target's slot one swap at a time, as onKeyUp moves a held card.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        // Positions are read before any swap. Moving from 1 to 4 swaps 1-2, 2-3 and 3-4, which
        // leaves the dragged item at 4 and shifts the items between back by one.
        int from = viewHolder.getAbsoluteAdapterPosition();
        int to = target.getAbsoluteAdapterPosition();
        for (int i = from; i != to; i += from < to ? 1 : -1) {
            Collections.swap(activity.adapter.items, i, from < to ? i + 1 : i - 1);
        }
        // That chain of swaps equals removing at from and inserting at to, which is what this
        // single notification reports.
        activity.adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        drawChild(recyclerView, viewHolder, dX, dY, isCurrentlyActive);
    }

    @Override
    public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll)
    {
        return computeScrollDistance(recyclerView, viewSize, viewSizeOutOfBounds, msSinceStartScroll);
    }

    /**
     * On the first active frame, while the tag is empty, it stores the card's own elevation in the
     * tag. It then lifts the card to one above the highest other visible child so the card draws
     * on top; neighbours at 2 and 4 put it at 5. Later frames find the tag set and only move the
     * card.
     */
    public static void drawChild(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float translationX, final float translationY, final boolean active)
    {
        final View itemView = viewHolder.itemView;
        if (Build.VERSION.SDK_INT >= 21 && active && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            float elevation;
            if (Build.VERSION.SDK_INT >= 21) {
                elevation = ViewCompat.getElevation(itemView);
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
                        childElevation = ViewCompat.getElevation(child);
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
                ViewCompat.setElevation(itemView, 1.0f + maxElevation);
            }
            itemView.setTag(R.id.item_touch_helper_previous_elevation, (Object)elevation);
        }
        // The offset is applied whether or not the drag is active, so the card also follows the
        // helper's settle animation after release.
        itemView.setTranslationX(translationX);
        itemView.setTranslationY(translationY);
    }

    /**
     * Scales the cap first by how far out the card is, then by how long it has been out. With a 20
     * px cap, a 200 px view 50 px out gives a ratio of 0.25, eased to about 0.76, so 15 px. At
     * 1000 ms the time ratio 0.5 eases to about 0.031, so 0 px, which the final check turns into
     * 1.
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
        // The time factor reaches full strength at 2000 ms and stays there.
        if (elapsedMillis <= 2000L) {
            timeRatio = elapsedMillis / 2000.0f;
        }
        else {
            timeRatio = 1.0f;
        }
        int result = (int)(SwipeDragHelper.timeInterpolator.getInterpolation(timeRatio) * cappedScroll);
        // A zero result becomes one pixel, positive for a positive overflow and negative
        // otherwise, so the list keeps moving.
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
