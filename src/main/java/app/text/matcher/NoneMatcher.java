/*
 * Matcher that accepts no character. NONE is the shared instance, and indexOf only validates start
 * before returning -1.
 */
package app.text.matcher;

import common.Preconditions;

public final class NoneMatcher extends ConstantMatcher {

    public static final NoneMatcher NONE = new NoneMatcher();

    @Override
    public final boolean matches(char c) {
        return false;
    }

    @Override
    public final int indexOf(int start, CharSequence sequence) {
        Preconditions.checkPositionIndex(start, sequence.length());
        return -1;
    }
}
