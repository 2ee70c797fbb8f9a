/*
 * Iterator subclass that carries the SplitStrategy whose separator
 * AbstractSplitterIterator.advance casts to AbstractCharMatcher.
 */
package app.text.matcher;

import split.SplitStrategy;

public final class SplitterIterator extends AbstractSplitterIterator {

    public final SplitStrategy strategy;

    public SplitterIterator(SplitStrategy splitStrategy, Splitter splitter, CharSequence sequence) {
        super(splitter, sequence);
        strategy = splitStrategy;
    }
}
