/*
 * Shares one immutable empty List, typed raw, for callers needing an empty value.
 */
package collect;

import java.util.Collections;
import java.util.List;

public final class EmptyListHolder {
    public static final List INSTANCE = Collections.emptyList();
}
