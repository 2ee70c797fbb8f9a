/*
 * Grid adapter that shows each AppItem as a card with its icon and a label whose visibility comes
 * from the item. Its holders are CardHolder instances, which route input back through the two
 * AppLauncher fields and, through their focus listener, write focusedPosition.
 * pendingFocusPosition lets a caller ask for one card to take focus the next time it is bound.
 */
package app.launcher.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.launcher.ui.AppLauncher;

import models.AppItem;

import prefs.AppPrefs;

import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.R;

/**
 * Grid adapter for AppItem cards; items must not be null since getItemCount() reads its size directly.
 */
public final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final Context context;
	public final ArrayList<AppItem> items;
	public AppLauncher clickListener;
	public AppLauncher longClickListener;
	/**
	 * -1 means no request. onBindViewHolder() focuses the card at this position once and then
	 * resets it, so later rebinds of that card do not pull focus back.
	 */
	public int pendingFocusPosition = -1;
	public int focusedPosition = 0;

	public final int getItemCount() {
		return this.items.size();
	}

	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CardHolder cardHolder = (CardHolder)holder;
		ArrayList list = this.items;
		Drawable icon = ((AppItem)list.get(position)).icon;
		cardHolder.icon.setImageDrawable(icon);
		String label = ((AppItem)list.get(position)).label;
		TextView labelView = cardHolder.label;
		labelView.setText(label);
		labelView.setVisibility(((AppItem)list.get(position)).visibility);
		if (this.pendingFocusPosition == position) {
			View root = cardHolder.itemView;
			root.requestFocus();
			this.pendingFocusPosition = -1;
		}
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = this.context;
		// The SMALLUI preference is read for each created holder, so changing it affects only
		// cards inflated afterwards.
		boolean small = AppPrefs.getBoolean(context, "SMALLUI", false);
		int layout = R.layout.item_card;
		if (small) {
			layout = R.layout.item_cards;
		}

		LayoutInflater inflate = LayoutInflater.from(context);
		View view = inflate.inflate(layout, parent, false);
		return new CardHolder(this, view);
	}

	public CardAdapter(MainActivity context, ArrayList items) {
		this.context = (Context)context;
		this.items = items;
	}
}
