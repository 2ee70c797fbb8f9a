/* Stand-in for a library type that only DispatchTask's unused library cases touch: it carries
 * just the members those cases name, so that the merged class compiles. Nothing creates it. */
package audio;

import java.util.concurrent.ExecutorService;

public class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
