package app.launcher.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c1.k1_2;

import listeners.ItemActionListener;

import ixmeno.dgtvlauncher.R;

/**
 * Row of a type 0 MixedItemAdapter list, one BackgroundItem.
 */
public final class BackgroundHolder extends k1_2 implements View.OnClickListener {
	public final MixedItemAdapter adapter;
	public final ImageView icon;
	public final TextView title;

	public final void onClick(View v) {
		MixedItemAdapter itemAdapter = this.adapter;
		ItemActionListener listener = itemAdapter.clickListener;
		// The clicked view is passed along with c(); nothing happens when no listener is set.
		if (listener != null) {
			listener.onItemClick(v, this.c());
		}
	}

	public BackgroundHolder(MixedItemAdapter mixedItemAdapter, View itemView) {
		super(itemView);
		this.adapter = mixedItemAdapter;
		itemView.setOnClickListener(this);
		this.title = itemView.findViewById(R.id.bgname);
		this.icon = itemView.findViewById(R.id.icon);
	}
}
