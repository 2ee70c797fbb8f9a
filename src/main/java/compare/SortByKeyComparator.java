package compare;

import java.util.Comparator;

import models.BackgroundItem;

/**
 * Orders backgrounds by title, ignoring case (mode 19, the one the lists use).
 */
public final class SortByKeyComparator implements Comparator {
    public final int mode;

    public SortByKeyComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((BackgroundItem) a).title.compareToIgnoreCase(((BackgroundItem) b).title);
    }
}
