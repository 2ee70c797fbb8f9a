package state;

/**
 * The splitter iterator's states 1 (value ready), 2 (value needed) and 3 (finished) as ordinals
 * 0, 1 and 2.
 */
public final class SplitState {
    public static int ordinal(int state) {
        return state - 1;
    }
}
