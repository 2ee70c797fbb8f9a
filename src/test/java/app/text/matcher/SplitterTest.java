/*
 * Tests Splitter with a single-character separator: it yields the text between separators, keeping
 * empty and space-padded pieces. Its iterator, the matchers' toString forms and their indexOf
 * search are checked as well.
 */
package app.text.matcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.junit.Test;

import split.SplitStrategy;

public class SplitterTest {
    private static Splitter on(char separator) {
        return new Splitter(new SplitStrategy(new SingleCharMatcher(separator)));
    }

    @Test
    public void splitsBetweenSeparatorsKeepingEmptyPieces() {
        assertEquals(Arrays.asList("a", "b", "", "c"), on(',').split("a,b,,c"));
        assertEquals(Arrays.asList(" x ", " y "), on(',').split(" x , y "));
    }

    @Test
    public void endsOfInput() {
        // Empty input gives one empty piece, and a separator at either end gives an empty piece on
        // that side, so ",a," splits into "", "a", "".
        assertEquals(Arrays.asList(""), on(',').split(""));
        assertEquals(Arrays.asList("", "a", ""), on(',').split(",a,"));
        assertEquals(Arrays.asList("abc"), on(',').split("abc"));
    }

    @Test
    public void iteratorIsReadOnlyAndEnds() {
        // After the two pieces of "p;q", hasNext is false, next throws NoSuchElementException and
        // remove is not supported.
        Iterator pieces = new SplitterIterator(new SplitStrategy(new SingleCharMatcher(';')), on(';'), "p;q");
        assertEquals("p", pieces.next());
        assertEquals("q", pieces.next());
        assertFalse(pieces.hasNext());
        assertThrows(NoSuchElementException.class, pieces::next);
        assertThrows(UnsupportedOperationException.class, pieces::remove);
    }

    @Test
    public void matchersPrintThemselves() {
        assertEquals("CharMatcher.is('\\u002C')", new SingleCharMatcher(',').toString());
        assertEquals("CharMatcher.none()", NoneMatcher.NONE.toString());
        assertEquals("Predicates.and(CharMatcher.is('\\u0061'),CharMatcher.none())",
                new AndPredicate(Arrays.asList(new SingleCharMatcher('a'), NoneMatcher.NONE)).toString());
    }

    @Test
    public void matchersSearchFromAValidPosition() {
        // Searching from 3 in "ab,,c" skips the comma at 2 and finds the one at 3; a start of 4 on
        // the three-character "abc" is out of range.
        assertEquals(3, new SingleCharMatcher(',').indexOf(3, "ab,,c"));
        assertEquals(-1, NoneMatcher.NONE.indexOf(0, "abc"));
        assertThrows(IndexOutOfBoundsException.class, () -> new SingleCharMatcher(',').indexOf(4, "abc"));
        // The and-predicate fails for 'a' because the none matcher matches no character.
        assertFalse(new AndPredicate(Arrays.asList(new SingleCharMatcher('a'), NoneMatcher.NONE)).apply('a'));
    }
}
