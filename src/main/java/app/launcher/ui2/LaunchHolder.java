/*
 * View holder for the AppItem rows that a MixedItemAdapter of any type other than 0 or 1 creates.
 * It holds the name, package name and icon views plus the row itself, whose background the adapter
 * colours.
 */
package app.launcher.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemActionListener;

import ixmeno.dgtvlauncher.R;

public final class LaunchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final MixedItemAdapter adapter;
	public final View container;
	public final TextView appName;
	public final TextView pkgName;
	public final ImageView icon;

	public final void onClick(View v) {
		ItemActionListener listener = adapter.clickListener;
		if (listener != null) {
			// The position comes from getAbsoluteAdapterPosition(), and a missing listener makes
			// the click a no-op.
			listener.onItemClick(v, this.getAbsoluteAdapterPosition());
		}
	}

	public LaunchHolder(MixedItemAdapter mixedItemAdapter, View itemView) {
		super(itemView);
		this.adapter = mixedItemAdapter;
		itemView.setOnClickListener(this);
		this.container = itemView;
		this.appName = itemView.findViewById(R.id.appname);
		this.pkgName = itemView.findViewById(R.id.pkgname);
		this.icon = itemView.findViewById(R.id.icon);
	}
}
