/*
 * A one-method test on an object; apply tells whether it holds.
 */
package app.text.matcher;

public interface Predicate {
    boolean apply(Object t);
}
