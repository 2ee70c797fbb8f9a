/*
 * Click listener that SelectAdapter creates for each bound row. It flips the item's selected flag
 * and repaints the row's background colour and checkbox directly, instead of asking the adapter to
 * rebind.
 */
package app.launcher.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import models.AppItem;

import androidx.core.content.ContextCompat;

import ixmeno.dgtvlauncher.R;

/**
 * Toggles one AppItem's selection and updates its row at once, matching what SelectAdapter.onBindViewHolder()
 * would bind.
 */
public final class SelectClickListener implements View.OnClickListener {
	public final SelectAdapter adapter;
	public final SelectHolder holder;
	public final AppItem item;

	@Override
	public final void onClick(View v) {
		SelectAdapter adapter = this.adapter;
		AppItem item = this.item;
		// XOR with true negates the flag; for example, a selected item gives false and its row
		// turns black with the empty box.
		boolean selected = item.selected ^ true;
		SelectHolder holder = this.holder;
		int checkRes = R.drawable.twotone_check_box_outline_blank_24;
		if (selected) {
			holder.container.setBackgroundColor(Color.parseColor("#5A808080"));
			item.selected = true;
			checkRes = R.drawable.twotone_check_box_24;
		} else {
			holder.container.setBackgroundColor(Color.BLACK);
			item.selected = false;
		}

		Context context = adapter.context;
		Drawable drawable = ContextCompat.getDrawable(context, checkRes);
		holder.selectIcon.setImageDrawable(drawable);
		int sdk = Build.VERSION.SDK_INT;
		// Below API 23 a focused row gets the focused drawable back, because setBackgroundColor()
		// above replaced its background.
		if (sdk < 23) {
			boolean focused = v.hasFocus();
			if (focused) {
				v.setBackground(ContextCompat.getDrawable(context, R.drawable.selitem_focused));
			}
		}
	}

	public SelectClickListener(SelectAdapter adapter, AppItem item, SelectHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}
}
