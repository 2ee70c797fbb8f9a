/*
 * View holder for SelectAdapter rows that looks up its name, package, icon and checkbox views
 * once. It sets no listeners itself; SelectAdapter attaches click and focus listeners to container
 * on each bind.
 */
package app.launcher.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixmeno.dgtvlauncher.R;

public final class SelectHolder extends RecyclerView.ViewHolder {
	public final TextView appName;
	public final TextView pkgName;
	public final ImageView icon;
	public final ImageView selectIcon;
	public final View container;

	public SelectHolder(View itemView) {
		super(itemView);
		this.container = itemView;
		this.appName = itemView.findViewById(R.id.appname);
		this.pkgName = itemView.findViewById(R.id.pkgname);
		this.icon = itemView.findViewById(R.id.icon);
		this.selectIcon = itemView.findViewById(R.id.selicon);
	}
}
