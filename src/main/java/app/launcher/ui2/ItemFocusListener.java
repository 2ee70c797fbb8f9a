/*
 * Swaps a MixedItemAdapter row's background between the focused and unfocused selection drawables
 * as focus moves, loading both from the adapter's context; the adapter attaches it only below API
 * 23.
 */
package app.launcher.ui2;

import android.content.Context;
import android.view.View;

import ixmeno.dgtvlauncher.R;

import androidx.core.content.ContextCompat;

public final class ItemFocusListener implements View.OnFocusChangeListener {
	public final MixedItemAdapter adapter;

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		Context context = this.adapter.context;
		if (hasFocus) {
			v.setBackground(ContextCompat.getDrawable(context, R.drawable.selitem_focused));
			return;
		}

		v.setBackground(ContextCompat.getDrawable(context, R.drawable.selitem_unfocused));
	}

	public ItemFocusListener(MixedItemAdapter adapter) {
		this.adapter = adapter;
	}
}
