package app.text.matcher;

import split.SplitStrategy;

public final class SplitterIterator extends AbstractSplitterIterator {

    public final SplitStrategy strategy;

    public SplitterIterator(SplitStrategy splitstrategy, Splitter splitter, CharSequence charsequence) {
        super(splitter, charsequence);
        strategy = splitstrategy;
    }
}
