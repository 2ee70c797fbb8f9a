/*
 * Base for matchers whose toString is always the fixed text CharMatcher.none().
 */
package app.text.matcher;

public abstract class ConstantMatcher extends AbstractCharMatcher {

    public final String description;

    public ConstantMatcher() {
        description = "CharMatcher.none()";
    }

    @Override
    public final String toString() {
        return description;
    }
}
