/* Stand-in for a library type that only DispatchTask's unused library cases touch: it carries
 * just the members those cases name, so that the merged class compiles. Nothing creates it. */
package drm;

import android.os.Looper;

import java.util.HashSet;

import player.SourceFormat;

public class SessionManager {
    public int prepareCount;
    public Looper looper;
    public final HashSet references = new HashSet();

    public Object acquireSession(Looper looper, Object eventDispatcher, SourceFormat format, boolean placeholder) {
        return null;
    }
}
