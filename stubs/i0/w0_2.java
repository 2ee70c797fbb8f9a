/* Stand-in for ViewCompat's map of views under its machine name; only read, never used. */
package i0;

import java.util.WeakHashMap;

public final class w0_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
