/*
 * Multi-select list of AppItem rows. Each bind shows the item's name, package, icon, selection
 * colour and checkbox, and attaches a SelectClickListener bound to that item and holder, which
 * toggles AppItem.selected and redraws the row. The selection lives in the AppItem objects
 * themselves, so it can be read back from the list passed in.
 */
package app.launcher.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.AppItem;

import androidx.core.content.ContextCompat;

import ixmeno.dgtvlauncher.R;

public final class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final ArrayList items;
	public final Context context;

	public final int getItemCount() {
		ArrayList list = this.items;
		// A null list is treated as empty.
		int size = list == null ? 0 : list.size();
		return size;
	}

	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SelectHolder selectHolder = (SelectHolder)holder;
		AppItem appItem = (AppItem)this.items.get(position);
		String label = appItem.label;
		TextView appNameView = selectHolder.appName;
		appNameView.setText(label);
		String pkgName = appItem.packageName;
		TextView pkgNameView = selectHolder.pkgName;
		pkgNameView.setText(pkgName);
		Drawable icon = appItem.icon;
		ImageView launcherIcon = selectHolder.icon;
		launcherIcon.setImageDrawable(icon);
		int backgroundColor;
		if (appItem.selected) {
			backgroundColor = Color.parseColor("#5A808080");
		} else {
			backgroundColor = Color.BLACK;
		}
		View root = selectHolder.container;
		root.setBackgroundColor(backgroundColor);
		// The checkbox is first reset to the empty box because holders are recycled, then switched
		// to the checked box for selected items.
		Context context = this.context;
		Drawable drawable = ContextCompat.getDrawable(context, R.drawable.twotone_check_box_outline_blank_24);
		ImageView selectIcon = selectHolder.selectIcon;
		selectIcon.setImageDrawable(drawable);
		if (appItem.selected) {
			drawable = ContextCompat.getDrawable(context, R.drawable.twotone_check_box_24);
			selectIcon.setImageDrawable(drawable);
		}
		// A fresh listener on each bind replaces the one from the holder's previous item, so a
		// click always toggles the item now shown.
		SelectClickListener listener = new SelectClickListener(this, appItem, selectHolder);
		root.setOnClickListener(listener);
		if (Build.VERSION.SDK_INT < 23) {
			// Mode 1 makes FocusBackgroundListener swap the selection drawables and set the item's
			// selection colour when focus is lost.
			FocusBackgroundListener backgroundListener = new FocusBackgroundListener(this, 1, appItem);
			root.setOnFocusChangeListener(backgroundListener);
		}
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View selectView = inflater.inflate(R.layout.item_select, parent, false);
		return new SelectHolder(selectView);
	}

	public SelectAdapter(Context context, ArrayList list) {
		this.items = list;
		this.context = context;
	}
}
