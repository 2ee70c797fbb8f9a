/* Stand-in for a library preference dialog that only DialogClickListener's unused default case
 * touches: it carries just the members that case names, so that the class compiles. */
package preference;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public abstract class PreferenceDialog extends Fragment implements DialogInterface.OnClickListener {
    public int clickedIndex;
}
