package split;

import app.text.matcher.AbstractCharMatcher;

/**
 * How a Splitter cuts its input: at each character that the separator matcher matches.
 */
public final class SplitStrategy {
    public final AbstractCharMatcher separator;

    public SplitStrategy(AbstractCharMatcher separator) {
        this.separator = separator;
    }
}
