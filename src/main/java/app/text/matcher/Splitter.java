/*
 * Splits text into an unmodifiable list of strings at the strategy's separator, with no trimming
 * and no practical piece limit. split drives a SplitterIterator until it is exhausted and collects
 * each piece.
 */
package app.text.matcher;

import split.SplitStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Splitter {
    public final SplitStrategy strategy;
    public final AbstractCharMatcher matcher;
    public final int limit;

    public Splitter(SplitStrategy splitStrategy) {
        super();
        AbstractCharMatcher none = NoneMatcher.NONE;
        strategy = splitStrategy;
        matcher = none;
        limit = 0x7fffffff;
    }

    public final List split(CharSequence sequence) {
        // The getClass calls make a null sequence or strategy fail with NullPointerException
        // before any work is done.
        sequence.getClass();
        SplitStrategy splitterStrategy = strategy;
        splitterStrategy.getClass();
        AbstractSplitterIterator iterator = new SplitterIterator(splitterStrategy, this, sequence);
        ArrayList pieces = new ArrayList();
        while(iterator.advance())
            pieces.add((String) iterator.extractNext());
        return Collections.unmodifiableList(pieces);
    }
}
