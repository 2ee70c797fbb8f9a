package app.launcher.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemActionListener;

import ixmeno.dgtvlauncher.R;

/**
 * Row of a type 1 MixedItemAdapter list; its views are filled in onBindViewHolder().
 */
public final class WebBackgroundHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final MixedItemAdapter adapter;
	public final ImageView icon;
	public final ImageView downloadIcon;
	public final TextView fileName;
	public final TextView name;
	public final TextView uri;

	public final void onClick(View v) {
		ItemActionListener listener = adapter.clickListener;
		// Passes the clicked view and getLayoutPosition() to the listener, or does nothing when none is set.
		if (listener != null) {
			listener.onItemClick(v, this.getLayoutPosition());
		}
	}

	public WebBackgroundHolder(MixedItemAdapter mixedItemAdapter, View itemView) {
		super(itemView);
		this.adapter = mixedItemAdapter;
		itemView.setOnClickListener(this);
		this.name = itemView.findViewById(R.id.bgname);
		this.uri = itemView.findViewById(R.id.bguri);
		this.icon = itemView.findViewById(R.id.icon);
		this.downloadIcon = itemView.findViewById(R.id.dicon);
		this.fileName = itemView.findViewById(R.id.bgfilename);
	}
}
