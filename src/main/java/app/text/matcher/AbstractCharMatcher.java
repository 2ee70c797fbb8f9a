/*
 * Base for single-character predicates. Subclasses define matches, and indexOf scans forward from
 * start for the first character that matches.
 */
package app.text.matcher;

import common.Preconditions;

public abstract class AbstractCharMatcher implements Predicate
{
    public abstract boolean matches(char c);

    public int indexOf(int start, CharSequence sequence) {
        int length = sequence.length();
        Preconditions.checkPositionIndex(start, length);
        // If start equals the length, the loop does not run and -1 is returned.
        for (int i = start; i < length; i++)
            if (matches(sequence.charAt(i)))
                return i;

        return -1;
    }

    @Override
    public final boolean apply(Object t) {
        // The argument is unboxed, so it must be a Character.
        return matches((Character) t);
    }
}
