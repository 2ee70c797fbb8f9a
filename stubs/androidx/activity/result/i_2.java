/* Stand-in for a library type that only DispatchTask's unused library cases touch: it carries
 * just the members those cases name, so that the merged class compiles. Nothing creates it. */
package androidx.activity.result;

import android.graphics.Typeface;

public class i_2 {
    public void f(Typeface typeface) {
    }
}
