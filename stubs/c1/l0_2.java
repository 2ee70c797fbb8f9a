/* Stand-in for RecyclerView.Adapter under its machine name: the item count, binding and holder
 * creation are handed to the subclass's a(), d(..) and e(..). */
package c1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class l0_2 extends RecyclerView.Adapter<k1_2> {
    public abstract int a();

    public abstract void d(k1_2 holder, int position);

    public abstract k1_2 e(RecyclerView parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(k1_2 holder, int position) {
        d(holder, position);
    }

    @Override
    public final k1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return e((RecyclerView) parent, viewType);
    }
}
