package app.text.matcher;

import split.SplitStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Splitter {
    public final SplitStrategy strategy;
    public final AbstractCharMatcher matcher;
    public final int limit;

    public Splitter(SplitStrategy strategy_) {
        super();
        AbstractCharMatcher none = NoneMatcher.NONE;
        strategy = strategy_;
        matcher = none;
        limit = 0x7fffffff;
    }

    public final List split(CharSequence charsequence) {
        charsequence.getClass();
        SplitStrategy splitstrategy = strategy;
        splitstrategy.getClass();
        AbstractSplitterIterator abstractiterator = new SplitterIterator(splitstrategy, this, charsequence);
        ArrayList arraylist = new ArrayList();
        while(abstractiterator.advance())
            arraylist.add((String) abstractiterator.extractNext());
        return Collections.unmodifiableList(arraylist);
    }
}
