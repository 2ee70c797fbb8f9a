/* Stand-in for a library type that only DispatchTask's unused library cases touch: it carries
 * just the members those cases name, so that the merged class compiles. Nothing creates it. */
package player;

import java.util.ArrayList;

public class PlayerImpl {
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int pendingPlayWhenReadyReason;
    public PlaybackInfo playbackInfo;
    public int maskingWindowIndex;
    public long maskingPositionMs;
    public final ArrayList sourceHolders = new ArrayList();
    public final Period period = new Period();
    public Object analytics;
    public ListenerSet listenerSet;

    public void updatePlaybackInfo(PlaybackInfo info, int changeReason, int playWhenReadyReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs) {
    }

    public static class ListenerSet {
        public void sendEvent(int eventFlag, Object event) {
        }
    }
}
