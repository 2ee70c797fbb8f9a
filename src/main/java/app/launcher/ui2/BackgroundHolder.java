/*
 * View holder for the rows a type 0 MixedItemAdapter creates, with a title and an icon that the
 * adapter's bind fills in. The whole row view is its click target. The adapter's clickListener is
 * read at click time, so a listener assigned after the rows were built still receives clicks.
 */
package app.launcher.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemActionListener;

import ixmeno.dgtvlauncher.R;

public final class BackgroundHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final MixedItemAdapter adapter;
	public final ImageView icon;
	public final TextView title;

	public final void onClick(View v) {
		MixedItemAdapter itemAdapter = this.adapter;
		ItemActionListener listener = itemAdapter.clickListener;
		// The clicked view is passed along with getAbsoluteAdapterPosition(); nothing happens when no listener is set.
		if (listener != null) {
			listener.onItemClick(v, this.getAbsoluteAdapterPosition());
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
