/*
 * Shares one immutable empty Map, typed raw, for callers needing an empty value.
 */
package collect;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapHolder {
    public static final Map INSTANCE = Collections.emptyMap();
}
