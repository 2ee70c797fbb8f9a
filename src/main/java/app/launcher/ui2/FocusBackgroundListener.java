/*
 * Focus listener shared by two lists and switched on mode. Mode 0 animates a launcher card and
 * records its position in CardAdapter; any other mode swaps the background of a SelectAdapter row.
 * owner and payload are cast according to mode, so a mode 0 instance needs a CardHolder and a
 * View, and other modes need a SelectAdapter and an AppItem.
 */
package app.launcher.ui2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import ixmeno.dgtvlauncher.R;

import models.AppItem;

import androidx.core.content.ContextCompat;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
	public final int mode;
	public final Object owner;
	public final Object payload;

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (this.mode) {
			case 0:
				CardHolder cardHolder = (CardHolder)this.owner;
				View itemView = (View)this.payload;
				CardAdapter cardAdapter = cardHolder.adapter;
				TextView label = cardHolder.label;
				Context context;
				if (hasFocus) {
					cardAdapter.focusedPosition = cardHolder.getAbsoluteAdapterPosition();
					context = cardAdapter.context;
					Animation focusAnim = AnimationUtils.loadAnimation(context, R.anim.item_focused);
					itemView.startAnimation(focusAnim);
					// setFillAfter() keeps the animation's end state on the card after it
					// finishes, instead of letting it snap back.
					focusAnim.setFillAfter(true);
					// 0 is View.VISIBLE. The selected state is what starts a marquee label
					// scrolling, if the layout sets one.
					if (label.getVisibility() == 0) {
						label.setSelected(true);
					}

					// From API 22 on, the card keeps whatever background it has; only older
					// versions swap in the focused and unfocused drawables.
					if (Build.VERSION.SDK_INT >= 22) {
						return;
					}

					v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_focused));
				} else {
					Animation anim = AnimationUtils.loadAnimation(cardAdapter.context, R.anim.item_unfocused);
					itemView.startAnimation(anim);
					anim.setFillAfter(true);
					if (label.getVisibility() == 0) {
						label.setSelected(false);
					}

					if (Build.VERSION.SDK_INT >= 22) {
						return;
					}

					context = cardAdapter.context;
					v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_unfocused));
				}
				break;
			default:
				SelectAdapter selectAdapter = (SelectAdapter)this.owner;
				AppItem appItem = (AppItem)this.payload;
				Context selectContext = selectAdapter.context;
				if (hasFocus) {
					v.setBackground(ContextCompat.getDrawable(selectContext, R.drawable.selitem_focused));
				} else {
					v.setBackground(ContextCompat.getDrawable(selectContext, R.drawable.selitem_unfocused));
					v.setBackgroundColor(appItem.selected ? Color.parseColor("#5A808080") : Color.BLACK);
				}
		}
	}

	public FocusBackgroundListener(Object obj, int mode, Object payload) {
		this.mode = mode;
		this.owner = obj;
		this.payload = payload;
	}
}
