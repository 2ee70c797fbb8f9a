/*
 * Single-method mapping from one object to another; callers may ignore the result.
 */
package app.text.matcher;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

public interface Transform {

    @CanIgnoreReturnValue
    Object apply(Object object);
}
