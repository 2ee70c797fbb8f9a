/*
 * View holder for a launcher card that turns input into launch and reorder actions on the
 * adapter's AppLauncher listeners. Touchscreen events go through a GestureDetector, and other
 * input goes through the view's own click and long-click handling. A mode 0
 * FocusBackgroundListener animates the card on focus changes.
 */
package app.launcher.ui2;

import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.ui.AppLauncher;

import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.R;

/**
 * Card in the launcher grid; taps, clicks and long presses all report the holder's getAbsoluteAdapterPosition() value to
 * the AppLauncher listeners on the adapter.
 */
public final class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {
	public final CardAdapter adapter;
	public final ImageView icon;
	public final TextView label;
	public final GestureDetector gestureDetector;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only touchscreen events reach the gesture detector, which consumes them so that a tap
		// launches once; remote and keypad input goes through onClick.
		if (event.getSource() == InputDevice.SOURCE_TOUCHSCREEN) {
			return this.gestureDetector.onTouchEvent(event);
		}
		return false;
	}

	public final void onClick(View v) {
		CardAdapter cardAdapter = this.adapter;
		AppLauncher listener = cardAdapter.clickListener;
		if (listener != null) {
			int pos = this.getAbsoluteAdapterPosition();
			listener.launchApp(pos);
		}
	}

	public final boolean onLongClick(View v) {
		AppLauncher listener = this.adapter.longClickListener;
		if (listener != null) {
			int pos = this.getAbsoluteAdapterPosition();
			MainActivity activity = listener.activity;
			// a long press starts moving the card when there is more than one
			try {
				if (activity.adapter.getItemCount() > 1) {
					activity.reordering = true;
					activity.selectedIndex = pos;
					// findViewHolderForAdapterPosition() returns null for a card that is not laid
					// out, so only a visible card is dimmed to 30% opacity.
					RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(pos);
					if (holder != null) {
						holder.itemView.setAlpha(0.3F);
					}
				}
			} catch (Exception e) {
			}
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	public final boolean onDown(MotionEvent event) {
		// Accepting the down event lets the detector keep tracking the gesture and later report
		// onSingleTapUp().
		return true;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * This is left empty. The view's own long-press check starts on a down event that onTouch()
	 * has already consumed, so a touchscreen long press does nothing and reordering starts only
	 * from other input.
	 */
	public final void onLongPress(MotionEvent e) {
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public final void onShowPress(MotionEvent e) {
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		CardAdapter cardAdapter = this.adapter;
		AppLauncher listener = cardAdapter.clickListener;
		if (listener != null) {
			int pos = this.getAbsoluteAdapterPosition();
			View root = this.itemView;
			root.getRootView();
			// The tap launches here rather than through onClick(), because the consumed down event
			// keeps the view from producing its own click.
			listener.launchApp(pos);
		}
		return true;
	}

	public CardHolder(CardAdapter cardAdapter, View itemView) {
		super(itemView);
		this.adapter = cardAdapter;
		this.icon = itemView.findViewById(R.id.icon);
		this.label = itemView.findViewById(R.id.label);
		itemView.setOnClickListener(this);
		itemView.setOnLongClickListener(this);
		itemView.setOnTouchListener(this);
		View root = this.itemView;
		this.gestureDetector = new GestureDetector(root.getContext(), this);
		// Mode 0 makes the listener treat this holder as its owner and the item view as the view
		// to animate.
		itemView.setOnFocusChangeListener(new FocusBackgroundListener(this, 0, itemView));
	}
}
