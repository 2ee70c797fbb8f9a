/*
 * Cuts a character sequence into strings at separator characters, one piece at a time, as an
 * Iterator. advance computes the next piece once and caches it in nextValue. extractNext hands
 * that piece out and resets the state so the following call computes again; hasNext and next just
 * delegate to these two. The separator comes from the SplitterIterator subclass's strategy, while
 * trimming and the piece limit come from the Splitter.
 */
package app.text.matcher;

import java.util.Iterator;
import java.util.NoSuchElementException;

import state.SplitState;

public abstract class AbstractSplitterIterator implements Iterator {

    // 1 = value ready, 2 = value needed, 3 = finished, 4 = computing
    public int state;
    public int offset;
    public int limit;
    public final boolean omitEmptyStrings;
    public final CharSequence toSplit;
    public String nextValue;
    public final AbstractCharMatcher delimiterMatcher;

    public AbstractSplitterIterator(Splitter splitter, CharSequence sequence) {
        super();
        state = 2;
        offset = 0;
        delimiterMatcher = splitter.matcher;
        omitEmptyStrings = false;
        limit = splitter.limit;
        toSplit = sequence;
    }

    public final boolean advance() {
        // State 4 is set while a piece is being computed, so finding it here throws
        // IllegalStateException.
        if(state == 4){
            throw new IllegalStateException();
        }
        switch(SplitState.ordinal(state)){
            case 0://value ready
                return true;
            case 2://finished
                return false;
            default:
                state = 4;

            // Example with separator ',': "a,b" yields a (offset becomes 2), then b (offset
            // becomes -1), then state 3. "a," yields a and then an empty trailing piece, and an
            // empty input yields one empty string.
            loop1:
                while(true){
                    int start = offset;
                    String value;
                    while(true){
                        if(offset == -1){
                            state = 3;
                            value = null;
                            break;
                        }
                        SplitterIterator iterator = (SplitterIterator) this;
                        int end = ((AbstractCharMatcher) iterator.strategy.separator).indexOf(offset, toSplit);
                        if(end == -1) {
                            end = toSplit.length();
                            offset = -1;
                        } else
                            offset = end + 1;
                        if(offset == start){
                            offset++;
                            if(offset > toSplit.length())
                                offset = -1;
                            continue;
                        }
                        // Trims leading and trailing delimiterMatcher characters from the piece.
                        // With the NoneMatcher that Splitter supplies, nothing is trimmed.
                        AbstractCharMatcher matcher = delimiterMatcher;
                        while(start < end && matcher.matches(toSplit.charAt(start)))
                            start++;
                        while(end > start && matcher.matches(toSplit.charAt(end - 1)))
                            end--;
                        if(omitEmptyStrings && start == end){
                            continue loop1;
                        }
                        // limit counts the pieces still allowed. At 1, the last piece runs to the
                        // end of the input, separators included, and the scan ends. Splitter sets
                        // the limit to Integer.MAX_VALUE.
                        int remaining = limit;
                        if(remaining == 1){
                            end = toSplit.length();
                            offset = -1;
                            while(end > start && matcher.matches(toSplit.charAt(end - 1)))
                                end--;
                        }else{
                            limit = remaining - 1;
                        }
                        value = toSplit.subSequence(start, end).toString();
                        break;
                    }
                    nextValue = value;
                    break;
                }
        }

        if(state != 3){
            state = 1;
        }
        return state == 1;
    }

    public final Object extractNext() {
        if(!advance()){
            throw new NoSuchElementException();
        }
        // Resetting to 2 makes the next advance compute a fresh piece. nextValue is cleared so the
        // iterator no longer holds the returned string.
        state = 2;
        String s = nextValue;
        nextValue = null;
        return s;
    }

    public final void throwUnsupported(){
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return advance();
    }

    @Override
    public final Object next() {
        return extractNext();
    }

    @Override
    public final void remove() {
        throwUnsupported();
    }
}
