/*
 * Adapter that serves three kinds of rows from one untyped item list, picking the holder class,
 * layout and binding by the type fixed in the constructor rather than by viewType. Background rows
 * show a title and a drawable. Web background rows show text fields and a download or check marker
 * derived from cache files and a preference, and they start an image load. Launch rows show an
 * AppItem and its selection colour. Each holder's clicks go to the shared clickListener.
 */
package app.launcher.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import listeners.ItemActionListener;
import models.AppItem;
import models.BackgroundItem;
import prefs.AppPrefs;
import tasks.ImageLoadTask;

import ixmeno.dgtvlauncher.R;

/**
 * One adapter for three row kinds chosen by type: 0 is BackgroundItem rows, 1 is web background
 * rows, any other value is AppItem launch rows. getItemCount(), onBindViewHolder() and onCreateViewHolder() must
 * keep the same mapping.
 */
public final class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final int type;
	public final ArrayList items;
	public final Context context;
	/**
	 * All three holder classes read this at click time; it may stay null, in which case clicks do
	 * nothing.
	 */
	public ItemActionListener clickListener;

	public final int getItemCount() {
		// case 1 sits after default in the source, yet Java still picks it for type 1; default
		// covers every other value. Only the default branch tolerates a null list.
		switch (this.type) {
			case 0:
				return this.items.size();
			default:
				ArrayList list = this.items;
				int size = list == null ? 0 : list.size();
				return size;
			case 1:
				return this.items.size();
		}
	}

	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (this.type) {
			case 0:
				BackgroundHolder backgroundHolder = (BackgroundHolder)holder;
				ArrayList list2 = this.items;
				backgroundHolder.title.setText(((BackgroundItem)list2.get(position)).title);
				list2 = this.items;
				Drawable iconDrawable = ContextCompat.getDrawable(this.context, ((BackgroundItem)list2.get(position)).drawableResId);
				backgroundHolder.icon.setImageDrawable(iconDrawable);
				break;
			default:
				LaunchHolder launchHolder = (LaunchHolder)holder;
				ArrayList list1 = this.items;
				String label = ((AppItem)list1.get(position)).label;
				TextView appNameView = launchHolder.appName;
				appNameView.setText(label);
				list1 = this.items;
				String pkgName = ((AppItem)list1.get(position)).packageName;
				TextView pkgNameView = launchHolder.pkgName;
				pkgNameView.setText(pkgName);
				list1 = this.items;
				Drawable appIcon = ((AppItem)list1.get(position)).icon;
				ImageView icon = launchHolder.icon;
				icon.setImageDrawable(appIcon);
				// Selected items get a translucent grey and others black, the same colours
				// SelectAdapter and SelectClickListener use.
				int colour = (((AppItem)list1.get(position)).selected ? Color.parseColor("#5A808080") : Color.BLACK);
				View root = launchHolder.container;
				root.setBackgroundColor(colour);
				// Below API 23 the focus listener swaps the row's background drawable; from 23 on,
				// no focus listener is set here.
				if (Build.VERSION.SDK_INT < 23) {
					ItemFocusListener focus = new ItemFocusListener(this);
					root.setOnFocusChangeListener(focus);
				}
				break;
			case 1:
				WebBackgroundHolder webHolder = (WebBackgroundHolder)holder;
				// A handler on the main looper is given to the image task, so whatever the task
				// posts through it runs on the UI thread.
				Handler handler = new Handler(Looper.getMainLooper());
				ArrayList applicationItems = this.items;
				String name = ((BackgroundItem)applicationItems.get(position)).title;
				TextView nameView = webHolder.name;
				nameView.setText(name);
				applicationItems = this.items;
				String uri = ((BackgroundItem)applicationItems.get(position)).videoPath;
				TextView uriView = webHolder.uri;
				uriView.setText(uri);
				applicationItems = this.items;
				String fileName = ((BackgroundItem)applicationItems.get(position)).fileName;
				TextView fileNameView = webHolder.fileName;
				fileNameView.setText(fileName);
				// Holders are recycled, so the icon is reset to a blank drawable and the marker to
				// a visible download icon before anything row-specific is decided.
				Drawable drawableResources = ContextCompat.getDrawable(this.context, R.drawable.blank);
				webHolder.icon.setImageDrawable(drawableResources);
				drawableResources = ContextCompat.getDrawable(this.context, R.drawable.download);
				ImageView imageView = webHolder.downloadIcon;
				imageView.setImageDrawable(drawableResources);
				imageView.setVisibility(View.VISIBLE);
				applicationItems = this.items;
				String webFile = ((BackgroundItem)applicationItems.get(position)).fileName;
				// Null, empty, the literal "null" and a single space all count as no file, and the
				// download icon stays shown.
				if (webFile != null && !webFile.isEmpty()) {
					webFile = ((BackgroundItem)this.items.get(position)).fileName;
					if (!webFile.equals("null")) {
						webFile = ((BackgroundItem)this.items.get(position)).fileName;
						if (!webFile.equals(" ")) {
							File cacheDir = this.context.getCacheDir();
							String cacheDirName = cacheDir.getPath();
							applicationItems = this.items;
							webFile = ((BackgroundItem)applicationItems.get(position)).fileName;
							String fileBgFile = ".gpk";
							// the downloaded video is cached as .mp4
							String newFileName = webFile.replace(fileBgFile, ".mp4");
							webFile = cacheDirName + "/" + newFileName;
							File bgFile = new File(webFile);
							// An existing cached file hides the download marker.
							if (bgFile.exists()) {
								imageView.setVisibility(View.GONE);
							} else {
								imageView.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				applicationItems = this.items;
				String bgFileName = ((BackgroundItem)applicationItems.get(position)).fileName;
				if (bgFileName != null) {
					// With no saved BGFILE, the default "null" never equals a cache path, so no
					// check appears. A match replaces the marker with a visible check even when
					// the cached file does not exist.
					String savedBgFile = AppPrefs.getString(this.context, "BGFILE", "null");
					String mp4Name = bgFileName.replace(".gpk", ".mp4");
					// The current background is the row's video in the cache, as the download saves it.
					boolean isCurrent = savedBgFile.equals(this.context.getCacheDir().getPath() + "/" + mp4Name);
					if (isCurrent) {
						drawableResources = ContextCompat.getDrawable(this.context, R.drawable.check);
						imageView.setImageDrawable(drawableResources);
						imageView.setVisibility(View.VISIBLE);
					}
				}
				String imageUrl = ((BackgroundItem)this.items.get(position)).imageUrl;
				if (imageUrl != null) {
					imageUrl = ((BackgroundItem)this.items.get(position)).imageUrl;
					if (!imageUrl.isEmpty()) {
						imageUrl = ((BackgroundItem)this.items.get(position)).imageUrl;
						if (!imageUrl.equals("null")) {
							imageUrl = ((BackgroundItem)this.items.get(position)).imageUrl;
							if (!imageUrl.equals(" ")) {
								// Each bind of a row with a usable image URL starts a new thread,
								// so scrolling a row back into view loads its image again.
								ImageLoadTask task = new ImageLoadTask(this, (BackgroundItem)this.items.get(position), handler, webHolder, 3);
								new Thread(task).start();
							}
						}
					}
				}
		}
	}

	/**
	 * viewType is ignored: every holder matches the adapter's type, which is what the casts in
	 * onBindViewHolder() rely on.
	 */
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (this.type) {
			case 0:
				LayoutInflater bgResInflater = LayoutInflater.from(parent.getContext());
				View bgScreenView = bgResInflater.inflate(R.layout.item_bgres, parent, false);
				return new BackgroundHolder(this, bgScreenView);
			default:
				LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
				View launchView = layoutInflater.inflate(R.layout.item_launch, parent, false);
				return new LaunchHolder(this, launchView);
			case 1:
				LayoutInflater bgWebInflater = LayoutInflater.from(parent.getContext());
				View bgWebHolderView = bgWebInflater.inflate(R.layout.item_bgweb, parent, false);
				return new WebBackgroundHolder(this, bgWebHolderView);
		}
	}

	/**
	 * items may be null only when type is neither 0 nor 1, since the count for those two types
	 * reads its size directly.
	 */
	public MixedItemAdapter(int type, Context context, ArrayList items) {
		this.type = type;
		this.items = items;
		this.context = context;
	}

}
