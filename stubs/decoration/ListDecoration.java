/* Stand-in for the list divider: RecyclerView's DividerItemDecoration, vertical. */
package decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

public final class ListDecoration extends DividerItemDecoration {
    public ListDecoration(Context context) {
        super(context, VERTICAL);
    }
}
