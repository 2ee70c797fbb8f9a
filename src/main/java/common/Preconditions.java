package common;

public final class Preconditions {
    /**
     * A position in a sequence of size elements lies in 0..size; anything else throws.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in 0.." + size);
        }
        return index;
    }
}
