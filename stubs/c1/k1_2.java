/* Stand-in for RecyclerView.ViewHolder under its machine name: a is the item view, c() and d()
 * are the holder's adapter and layout positions. */
package c1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class k1_2 extends RecyclerView.ViewHolder {
    public final View a;

    public k1_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int c() {
        return getAbsoluteAdapterPosition();
    }

    public final int d() {
        return getLayoutPosition();
    }
}
